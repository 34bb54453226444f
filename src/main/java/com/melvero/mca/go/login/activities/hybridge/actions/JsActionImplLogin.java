/*
 * Lists the three login bridge actions and binds each to the task class that runs it. The
 * constructor sets the class once, and getTask reads it back.
 */
package com.melvero.mca.go.login.activities.hybridge.actions;

import com.melvero.hybridge.JsAction;
import com.melvero.mca.go.login.activities.hybridge.tasks.RegisterAutologinTask;
import com.melvero.mca.go.login.activities.hybridge.tasks.RegisterCloseTask;
import com.melvero.mca.go.login.activities.hybridge.tasks.RegisterWelcomeTask;

public enum JsActionImplLogin implements JsAction {
	REGISTER_CLOSE (RegisterCloseTask.class),
	REGISTER_WELCOME (RegisterWelcomeTask.class),
	REGISTER_AUTOLOGIN (RegisterAutologinTask.class);

	private Class task;

	private JsActionImplLogin (Class task) {
		setTask(task);
	}

	@Override
	public final void setTask(Class task) {
		this.task = task;
	}

	@Override
	public final Class getTask() {
		return task;
	}
}

package com.melvero.hybridge;

/**
 * An action the web page can ask the app for, bound to the task class that carries it out. The
 * task class must have a constructor taking an Activity.
 */
public interface JsAction {

	/**
	 * A raw Class, so the compiler does not check that the class has the required Activity
	 * constructor.
	 */
	void setTask(Class task);

	Class getTask();
}

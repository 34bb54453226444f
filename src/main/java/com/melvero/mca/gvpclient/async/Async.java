package com.melvero.mca.gvpclient.async;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.g_2;

/**
 * AsyncTask-like helper
 */
public class Async {
	private static final String CLASS_NAME = "a";

	/**
	 * Executes a {@link Task2} on background and returns the result in UI thread when ready
	 * @param task    Task to execute
	 * @param listener The listener to notify for success or error, in UI Thread
	 * @param <T>     Return type
	 */
    public static <T> void execute(Task2<T> task, ResultListener<T> listener) {
		// The task runs on the scheduler passed to b() and results are delivered on the Android
		// main thread through AsyncObserver.
		g_2.a(new TaskCallable(task))
                .b(io.reactivex.g.a_2.a())
                .a(AndroidSchedulers.mainThread())
                .a(new AsyncObserver(listener));
    }


}

package com.melvero.mca.gvpclient.async;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * AsyncTask-like helper
 */
public class Async {
	private static final String CLASS_NAME = "a";

	/**
	 * Executes a {@link Task} on background and returns the result in UI thread when ready
	 * @param task    Task to execute
	 * @param listener The listener to notify for success or error, in UI Thread
	 * @param <T>     Return type
	 */
    public static <T> void execute(Task<T> task, ResultListener<T> listener) {
		// The task runs on the scheduler passed to subscribeOn() and results are delivered on the Android
		// main thread through AsyncObserver.
		Single.fromCallable(new TaskCallable(task))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AsyncObserver(listener));
    }


}

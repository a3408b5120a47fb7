/*
 * Runs HTTP requests asynchronously on one shared executor. getInstance lazily creates a single
 * runner, submit wraps each request and its callback in a RequestTask for that executor, and start
 * and stop pass straight through to it.
 */
package com.oracle.cx.mobilesdk;

import java.util.concurrent.Callable;

import com.oracle.cx.mobilesdk.request.ExecutorProvider;
import com.oracle.cx.mobilesdk.request.HttpRequest;
import com.oracle.cx.mobilesdk.request.RequestCallback;

public class AsyncTaskRunner {
    private static AsyncTaskRunner instance = null;
    private static final Object lock = new Object();
    private ExecutorProvider.TaskExecutor executor = ExecutorProvider.newTaskExecutor();

    public static synchronized AsyncTaskRunner getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AsyncTaskRunner();
            }
        }
        return instance;
    }

    public void submit(HttpRequest request, RequestCallback callback) {
        if (request == null) {
            // A null request is rejected before any task is built, while a null callback is passed
            // on as is.
            throw new IllegalArgumentException();
        }

        RequestTask task = new RequestTask(request, callback);
        executor.submit((Callable) task);
    }

    public void start() {
        executor.start();
    }

    public void stop() {
        executor.stop();
    }
}

/*
 * Each TaskExecutor owns one single-thread executor, created lazily, so the tasks it is given run
 * one at a time in submission order. submit calls start first, so submitting after stop makes a
 * fresh executor.
 */
package com.oracle.cx.mobilesdk.request;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Supplies the executor that runs the SDK's HTTP requests one after another.
 */
public final class ExecutorProvider {

    private ExecutorProvider() {
    }

    public static TaskExecutor newTaskExecutor() {
        return new TaskExecutor();
    }

    public static final class TaskExecutor {
        private ExecutorService service;

        public synchronized void start() {
            // A shut-down executor accepts no tasks, so it is replaced.
            if (service == null || service.isShutdown()) {
                service = Executors.newSingleThreadExecutor();
            }
        }

        public synchronized void stop() {
            if (service != null) {
                // shutdown lets queued tasks finish; the field is kept so the next start sees
                // isShutdown and replaces it.
                service.shutdown();
            }
        }

        public synchronized <T> Future<T> submit(Callable<T> task) {
            // Both calls run under the same lock, so the task goes to the executor that start just
            // ensured.
            start();
            return service.submit(task);
        }
    }
}

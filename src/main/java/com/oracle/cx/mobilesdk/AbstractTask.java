package com.oracle.cx.mobilesdk;

import java.util.concurrent.Callable;

/**
 * A unit of work of the analytics SDK, run on its scheduler or directly through runTask2.
 */
public abstract class AbstractTask implements Runnable, Callable<Object> {

    public abstract Object runTask2();

    @Override
    public void run() {
        runTask2();
    }

    @Override
    public Object call() {
        return runTask2();
    }
}

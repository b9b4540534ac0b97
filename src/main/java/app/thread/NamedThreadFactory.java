/*
 * Makes threads through the platform's default factory, wrapping each task in a WrappedRunnable
 * first.
 */
package app.thread;

import threading.WrappedRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final ThreadFactory defaultFactory;

    public NamedThreadFactory(String threadName) {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        WrappedRunnable wrapped = new WrappedRunnable(runnable, 1);
        Thread thread = defaultFactory.newThread(wrapped);
        // Every thread from one factory gets the same name, because no counter is appended.
        thread.setName(threadName);

        return thread;
    }
}

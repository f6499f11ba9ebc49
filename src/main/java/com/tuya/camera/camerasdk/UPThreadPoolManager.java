/*
 * Runs submitted Runnables one at a time, in submission order, on a single-thread executor owned
 * by a process-wide singleton. shutDown stops the executor and nulls the singleton, so the next
 * getInstance builds a new manager with a new executor, while callers still holding the old
 * reference keep a shut-down one.
 */
package com.tuya.camera.camerasdk;

import com.tuya.smart.android.common.utils.L;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UPThreadPoolManager {
    private static UPThreadPoolManager mInstance = new UPThreadPoolManager();
    private ExecutorService executor;
    private int corePoolSize;
    private int maximumPoolSize;
    private long keepAliveTime = 3;
    private TimeUnit unit = TimeUnit.MINUTES;
    private CountDownLatch latch = new CountDownLatch(2);
    long currentTimeMillis = System.currentTimeMillis();

    /**
     * Synchronized so that two threads which both see null after shutDown cannot create two
     * managers.
     */
    public final static synchronized UPThreadPoolManager getInstance() {
        if (mInstance == null) {
            mInstance = new UPThreadPoolManager();
        }
        return mInstance;
    }

    private UPThreadPoolManager() {
        L.d("toco", "start time " + currentTimeMillis);
        corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        maximumPoolSize = corePoolSize;
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Null tasks, and tasks given after shutdown, are dropped without an error.
     */
    public void execute(Runnable runnable) {
        if (runnable != null) {
            if (!executor.isShutdown()) {
                executor.execute(runnable);
            }
        }
    }

    public void remove(Runnable runnable) {
    }

    /**
     * Waits 2 seconds for queued tasks, then interrupts running ones with shutdownNow and polls
     * every second until they are done; the finally block logs the time since construction and
     * clears mInstance even on failure.
     */
    public void shutDown() {
        try {
            if (executor == null) {
                return;
            }
            executor.shutdown();
            if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
            while (!executor.awaitTermination(1, TimeUnit.SECONDS)) {
                L.d("toco", "所有线程执行没有完毕-------");
            }

            L.d("toco", "所有线程执行完毕-------");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            L.d("toco", "耗时 " + (System.currentTimeMillis() - currentTimeMillis));
            mInstance = null;
        }


    }

    /**
     * Blocks until the executor has terminated, which needs shutdown to have been requested,
     * logging every 2 seconds.
     */
    public void awaitExecuter() throws InterruptedException {
        while (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
            L.d("toco", "所有线程执行没有完毕-------");
        }

        L.d("toco", "所有线程执行完毕-------");
    }

}

package com.lorrovia.sdk.android.common.threadPoolExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared thread pools of the SDK. The light-weight pool runs short network tasks such as pings,
 * one thread per processor core.
 */
public final class DefaultExecutorSupplier {

    private static DefaultExecutorSupplier instance;

    private final ThreadPoolExecutor lightWeightBackgroundTasks;

    private DefaultExecutorSupplier() {
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        lightWeightBackgroundTasks = new ThreadPoolExecutor(cores, cores, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        lightWeightBackgroundTasks.allowCoreThreadTimeOut(true);
    }

    public static synchronized DefaultExecutorSupplier getInstance() {
        if (instance == null) {
            instance = new DefaultExecutorSupplier();
        }
        return instance;
    }

    public ThreadPoolExecutor forLightWeightBackgroundTasks() {
        return lightWeightBackgroundTasks;
    }
}

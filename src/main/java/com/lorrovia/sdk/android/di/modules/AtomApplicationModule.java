package com.lorrovia.sdk.android.di.modules;

import android.app.Application;
import android.content.Context;

import javax.inject.Singleton;

/**
 * Provides the host application and its context to the SDK component.
 */
public class AtomApplicationModule {

    private final Application application;

    public AtomApplicationModule(Application application) {
        this.application = application;
    }

    @Singleton
    public Application application() {
        return application;
    }

    @Singleton
    public Context context() {
        return application.getApplicationContext();
    }
}

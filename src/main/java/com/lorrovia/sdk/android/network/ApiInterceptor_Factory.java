/*
 * Dagger factory for ApiInterceptor. Each get builds a new interceptor from the context provider,
 * so any scoping comes from the component that wraps this factory.
 */
package com.lorrovia.sdk.android.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ApiInterceptor from the component's context; nothing is cached here.
 */
public final class ApiInterceptor_Factory implements Factory<ApiInterceptor> {
    private final Provider<Context> contextProvider;

    public ApiInterceptor_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ApiInterceptor get() {
        // The context is fetched on every call rather than at creation, so the provider runs once
        // per interceptor.
        return new ApiInterceptor(contextProvider.get());
    }

    public static ApiInterceptor_Factory create(Provider<Context> contextProvider) {
        return new ApiInterceptor_Factory(contextProvider);
    }
}

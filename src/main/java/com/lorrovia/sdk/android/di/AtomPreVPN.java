package com.lorrovia.sdk.android.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the bindings of the pre-VPN network chain (S3 client, its interceptors and Retrofit), kept
 * apart from the main API chain of AtomNetworkModule.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface AtomPreVPN {
}

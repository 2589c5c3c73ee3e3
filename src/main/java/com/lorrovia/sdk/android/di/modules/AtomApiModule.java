/*
 * Supplies the network API and the remote data source built on it: the AtomApi that Retrofit
 * creates is passed, with a Context, into AtomRemoteDataSourceImpl.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import retrofit2.Retrofit;

import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.remote.AtomApiDataSource;
import com.lorrovia.sdk.android.data.remote.AtomRemoteDataSourceImpl;
import javax.inject.Singleton;

public class AtomApiModule {

    @Singleton
    public AtomApi atomApi(Retrofit retrofit) {
        // Retrofit builds a proxy implementing AtomApi from the interface's annotated methods.
        return retrofit.create(AtomApi.class);
    }
    @Singleton
    public AtomApiDataSource atomApiDataSource(Context context,AtomApi atomApi) {
        return  new AtomRemoteDataSourceImpl( context,atomApi);
    }
}

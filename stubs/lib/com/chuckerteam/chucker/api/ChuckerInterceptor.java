// Stand-in for Chucker's ChuckerInterceptor (com.github.chuckerteam.chucker, release "library-no-op"
// flavour): an OkHttp interceptor that passes every request on unchanged.
package com.chuckerteam.chucker.api;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ChuckerInterceptor implements Interceptor {
  private ChuckerInterceptor() {}

  @Override
  public Response intercept(Chain chain) throws IOException {
    return chain.proceed(chain.request());
  }

  public static final class Builder {
    public Builder(Context context) {}

    public Builder collector(ChuckerCollector collector) {
      return this;
    }

    public Builder redactHeaders(String... headerNames) {
      return this;
    }

    public ChuckerInterceptor build() {
      return new ChuckerInterceptor();
    }
  }
}

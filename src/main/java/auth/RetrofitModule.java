package auth;

/**
 * Module instance for the Retrofit and OkHttp bindings of the generated graph (app.di.DaggerAppComponent). It holds no
 * state: the graph only passes it to the provider functions in app.di.AppModule.
 */
public final class RetrofitModule {
}

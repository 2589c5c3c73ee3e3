package auth;

/**
 * Module instance for the FirebaseAuth and Firestore bindings of the generated graph (app.di.DaggerAppComponent). It holds no
 * state: the graph only passes it to the provider functions in app.di.AppModule.
 */
public final class FirebaseModule {
}

package modules;

/**
 * Module instance of the storage and notification providers in app.di.AppModule (persistence,
 * encrypted storage, notification manager and helper). It holds no state: the generated graph
 * passes it as the first argument of those provider functions.
 */
public final class SdkModule {
}

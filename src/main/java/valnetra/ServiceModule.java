package valnetra;

/**
 * Module instance for the analytics providers of the generated graph (app.di.AppModule:
 * analytics settings, analytics manager, app info). It holds no state: the graph only passes it
 * to those provider functions.
 */
public final class ServiceModule {
}

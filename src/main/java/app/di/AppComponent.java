/*
 * The root of the dependency graph. Its abstract members are implemented by DaggerAppComponent.
 * Its final methods are bridges: each interface that Hilt or the widgets read resolves to one of
 * these abstract accessors. The bridge names do not match the types they return. For example, the
 * widget's getServerRepository yields the NotificationHelper2 from getNotificationHelper. Retained
 * components start here: Hilt asks retainedComponentBuilder for a builder, and that builder
 * produces the per-activity graph.
 */
package app.di;

import com.google.gson.Gson;
import com.valtavo.App;
import com.valtavo.broadcast.appupdate.AppUpdateBroadReceiver;
import com.valtavo.broadcast.boot.BootReceiver;
import com.valtavo.core.atom.Atom;
import com.valtavo.core.data.CoroutinesDispatcherProvider;
import com.valtavo.core.data.authenticate.oauth.AccessTokenRepository;
import com.valtavo.core.data.experiment.UserExperiments;
import com.valtavo.core.data.inventory.LocationRepository;
import com.valtavo.core.data.ipaddress.IpAddressManager;
import com.valtavo.core.data.login.LoginRepository;
import com.valtavo.core.data.switchserver.SwitchServerRepository;

import java.util.Set;

import analytics.EventTracker;
import app.config.DeviceHelper;
import app.connection.ConnectionSettings;
import app.preferences.AppState;
import app.profile.UserProfileHandler;
import app.widget.ConnectionWidget;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import notification.NotificationHelper2;
import notification.PushNotificationHandler;
import rating.UserSession;

/**
 * The application-wide (singleton) component: the root of the graph. It hands out the retained
 * component builder for activities, the entry points that widgets read, and injects the App and
 * the receivers. DaggerAppComponent is its one implementation.
 */
public abstract class AppComponent
    implements SingletonComponent,
        GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        ConnectionWidget.Dependencies,
        app.widget.WidgetInjector {

  /**
   * Members injection for the application object. It is implemented by the generated component, as
   * are the receiver injectors below.
   */
  public abstract void injectApp(App app);

  public abstract void injectBootReceiver(BootReceiver bootReceiver);

  public abstract void injectAppUpdateReceiver(AppUpdateBroadReceiver appUpdateBroadReceiver);

  /**
   * retainedComponentBuilder below delegates to this builder, not to newComponentBuilder.
   */
  public abstract ComponentBuilder createComponentBuilder();

  public abstract ComponentBuilder newComponentBuilder();

  /**
   * This set backs getDisableFragmentGetContextFix below.
   */
  public abstract Set<Boolean> getEmptyFlagSet();

  public abstract UserSession getUserManager();

  /**
   * getTracker and getAnalyticsTracker both return an EventTracker. Whether they give the same
   * instance is decided by DaggerAppComponent.
   */
  public abstract EventTracker getTracker();

  public abstract Atom getAtom();

  public abstract AppState getApplicationState();

  public abstract IpAddressManager getIpAddressManager();

  /**
   * getDispatcherProvider and getAppDispatcherProvider both return a CoroutinesDispatcherProvider.
   */
  public abstract CoroutinesDispatcherProvider getDispatcherProvider();

  public abstract Gson getGson();

  public abstract LocationRepository getLocationRepository();

  /**
   * getNotificationHelper and getVpnStateStore both return a NotificationHelper2. The widget
   * bridge getServerRepository uses this one.
   */
  public abstract NotificationHelper2 getNotificationHelper();

  public abstract ConnectionSettings getConnectionSettings();

  public abstract SwitchServerRepository getSwitchServerRepository();

  public abstract PushNotificationHandler getNotificationStateManager();

  public abstract AccessTokenRepository getAccessTokenRepository();

  public abstract DeviceHelper getDeviceHelper();

  public abstract CoroutinesDispatcherProvider getAppDispatcherProvider();

  public abstract EventTracker getAnalyticsTracker();

  public abstract LoginRepository getLoginRepository();

  public abstract UserExperiments getUserExperiments();

  public abstract UserProfileHandler getSessionRepository();

  public abstract NotificationHelper2 getVpnStateStore();

  public abstract void onStartup();

  public abstract void onShutdown();

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Hilt's retained-component manager calls this for each retained component it creates.
    // ComponentBuilder keeps its savedStateHandleHolder in a mutable field, so one shared builder
    // would let two activities overwrite each other's holder.
    return createComponentBuilder();
  }

  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    // Hilt reads this set to decide whether the fragment getContext fix is turned off.
    return getEmptyFlagSet();
  }

  // ConnectionWidget.Dependencies (Kotlin properties, read through getters).

  @Override
  public final AppState getPreferences() {
    // The widget reads its preferences as the AppState.
    return getApplicationState();
  }

  @Override
  public final NotificationHelper2 getServerRepository() {
    // getServerRepository resolves to the notification helper, not to a server repository type.
    return getNotificationHelper();
  }

  @Override
  public final UserSession getStateRepository() {
    // getStateRepository resolves to the user session.
    return getUserManager();
  }

  @Override
  public final EventTracker getConnectionRepository() {
    // getConnectionRepository returns the event tracker through getTracker, not through
    // getAnalyticsTracker.
    return getTracker();
  }

  @Override
  public final ConnectionSettings getLocationCache() {
    // getLocationCache resolves to the connection settings.
    return getConnectionSettings();
  }

  /**
   * The widgets' injector (HiltWidgetProvider): they read their dependencies through
   * ConnectionWidget.Dependencies, so nothing is set on the provider itself.
   */
  @Override
  public final void inject() {}
}

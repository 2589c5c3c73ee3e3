/*
 * The Robolectric runner for the tests and the start command: starts the local server stand-in (once per
 * JVM, outside the sandbox, so every test and the app share it) before the app's Application is created.
 */
package stubhost;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class HostTestRunner extends RobolectricTestRunner {

    public HostTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            LocalServer.start();
            AndroidKeyStoreProvider.install();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubhost.")
                .doNotAcquirePackage("okhttp3.mockwebserver.")
                .doNotAcquirePackage("okhttp3.tls.")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return ProcessLifecycle.class;
    }

    /**
     * Each test stands for a new start of the app's process: App.onCreate initializes WorkManager, which
     * a process does once, so the WorkManager the last test's Application set up is let go after it.
     */
    public static class ProcessLifecycle extends DefaultTestLifecycle {
        @Override
        public void afterTest(java.lang.reflect.Method method) {
            super.afterTest(method);
            try {
                Class.forName("androidx.work.impl.WorkManagerImpl", true, Thread.currentThread().getContextClassLoader())
                        .getMethod("setDelegate", Class.forName("androidx.work.impl.WorkManagerImpl", false,
                                Thread.currentThread().getContextClassLoader()))
                        .invoke(null, (Object) null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Nor does a new process hold the last test's activities: AppCompat's list of live activity
            // delegates (every one of which a night-mode change recreates) is let go as well.
            try {
                java.lang.reflect.Field delegates = Class.forName("androidx.appcompat.app.AppCompatDelegate", true,
                        Thread.currentThread().getContextClassLoader()).getDeclaredField("sActivityDelegates");
                delegates.setAccessible(true);
                ((java.util.Collection<?>) delegates.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

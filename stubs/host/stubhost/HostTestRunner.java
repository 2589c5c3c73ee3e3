/*
 * The Robolectric runner for the tests and the start command: starts the local server stand-in (once per
 * JVM, outside the sandbox, so every test and the app share it) before the app's Application is created.
 */
package stubhost;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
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
}

/*
 * Stand-in for Retrofit's Android platform: on a device (whose VM names itself Dalvik) Retrofit hands the
 * callbacks of enqueued calls to the main thread; this JVM has another name, so Retrofit would hand them
 * over on OkHttp's threads. The platform is chosen as on this JVM, then given Android's main-thread executor.
 */
package hostshadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected static void __staticInitializer__() {
        ClassLoader loader = ShadowRetrofitPlatform.class.getClassLoader();
        Class<?> platform = ReflectionHelpers.loadClass(loader, "retrofit2.Platform");
        Shadow.directInitialize(platform);
        ReflectionHelpers.setStaticField(platform, "callbackExecutor",
                ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(loader, "retrofit2.AndroidMainExecutor")));
    }
}

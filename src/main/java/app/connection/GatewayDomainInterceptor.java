package app.connection;

import com.valtavo.core.data.domainfronting.DomainProvider;

import java.io.IOException;

import collection.RetryQueue;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import app.preferences.AppState;
import app.config.VpnUtils;

/**
 * Retries the request against each host from gatewayDomains(), replacing only the URL host, and
 * saves the queue once one host answers.
 */
public final class GatewayDomainInterceptor implements Interceptor {
    public final DomainProvider domainProvider;
    public final AppState persistenceStorage;

    public GatewayDomainInterceptor(DomainProvider domainProvider2, AppState appState) {
        Intrinsics.checkNotNullParameter(domainProvider2, "domainProvider");
        Intrinsics.checkNotNullParameter(appState, "persistenceStorage");
        this.domainProvider = domainProvider2;
        this.persistenceStorage = appState;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        VpnUtils.logMessage("interceptor = " + GatewayDomainInterceptor.class.getSimpleName());
        RetryQueue<String> queue = new RetryQueue<>();
        for (String add : this.domainProvider.gatewayDomains()) {
            queue.add(add);
        }
        int maxTries = queue.getMaxTries();
        VpnUtils.logMessage("max tries = " + maxTries);
        Response response = null;
        int i = 0;
        while (true) {
            // True only on the first check, and only if maxTries is negative, since i stops at
            // maxTries. No request is sent in that case.
            if (maxTries < i) {
                break;
            }
            VpnUtils.log("while start", "");
            String next = queue.next();
            VpnUtils.logMessage("trying resolve " + next);
            Request build = chain.request().newBuilder().url(chain.request().url().newBuilder().host(next).build()).build();
            try {
                VpnUtils.log("request process", "");
                response = chain.proceed(build);
                // Re-adds the host that answered to the queue handed to
                // updateSuccessfulGatewayDomains.
                queue.add(next);
                VpnUtils.log("request success", "");
                this.domainProvider.updateSuccessfulGatewayDomains(queue);
                break;
            } catch (IOException e) {
                VpnUtils.logMessage("request exception " + e.getMessage());
                // Removes the failing host so it is left out of any queue saved later in this
                // call.
                queue.remove(next);
                String message = e.getMessage();
                // The test is case-sensitive. Cancelled calls skip the retries and rethrow
                // immediately.
                if (message == null || !StringsKt.contains(message, "Cancelled", false)) {
                    if (i < maxTries) {
                        try {
                            // The first retry has no delay, and each later one adds 500 ms. With
                            // maxTries 3 the waits are 0, 500 and 1000 ms, and the fourth failure
                            // rethrows.
                            Thread.sleep(500 * ((long) i));
                            i++;
                            VpnUtils.logMessage(String.valueOf(i));
                        } catch (InterruptedException e2) {
                            VpnUtils.logMessage("throw exception " + e2.getMessage());
                            // Rethrows InterruptedException as is, although intercept() only
                            // declares IOException.
                            throw sneakyThrow(e2);
                        }
                    } else {
                        VpnUtils.log("max retry reach", "");
                        throw e;
                    }
                } else {
                    VpnUtils.logMessage("request cancelled: " + e.getMessage());
                    throw e;
                }
            }
        }
        if (response != null) {
            VpnUtils.logMessage("at response " + response);
            return response;
        }
        Intrinsics.throwUninitializedPropertyAccessException("response");
        throw null;
    }

    // Rethrows a checked exception that intercept() does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

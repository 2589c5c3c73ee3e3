package app.connection;

import com.valtavo.core.data.domainfronting.DomainProvider;

import java.io.IOException;

import collection.RetryQueue;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import app.config.VpnUtils;

/**
 * Retries the request against each host from faAuthDomains(), changing only the URL host, and
 * saves the queue after the first success.
 */
public final class FaAuthDomainInterceptor implements Interceptor {
    public final DomainProvider domainProvider;

    public FaAuthDomainInterceptor(DomainProvider domainProvider2) {
        Intrinsics.checkNotNullParameter(domainProvider2, "domainProvider");
        this.domainProvider = domainProvider2;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        VpnUtils.logMessage("interceptor = " + FaAuthDomainInterceptor.class.getSimpleName());
        RetryQueue<String> queue = new RetryQueue<>();
        for (String add : this.domainProvider.faAuthDomains()) {
            queue.add(add);
        }
        int maxTries = queue.getMaxTries();
        VpnUtils.logMessage("max tries = " + maxTries);
        Response response = null;
        int i = 0;
        while (true) {
            // True only on entry when maxTries is negative, because i never passes maxTries; no
            // request is made then.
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
                // Puts the working host back into the queue that is saved on the next lines.
                queue.add(next);
                VpnUtils.log("request success", "");
                this.domainProvider.updateSuccessfulFADomains(queue);
                break;
            } catch (IOException e) {
                VpnUtils.logMessage("request exception " + e.getMessage());
                // Drops the failed host so a later success does not save it.
                queue.remove(next);
                String message = e.getMessage();
                // The match is case-sensitive. A cancelled call is rethrown at once and not
                // retried.
                if (message == null || !StringsKt.contains(message, "Cancelled", false)) {
                    if (i < maxTries) {
                        try {
                            // The wait grows by 500 ms per failure and starts at zero. With
                            // maxTries 2 the waits are 0 ms and then 500 ms, and the third failure
                            // is rethrown.
                            Thread.sleep(500 * ((long) i));
                            i++;
                            VpnUtils.logMessage(String.valueOf(i));
                        } catch (InterruptedException e2) {
                            VpnUtils.logMessage("throw exception " + e2.getMessage());
                            // Passes InterruptedException up unchanged even though intercept()
                            // does not declare it.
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

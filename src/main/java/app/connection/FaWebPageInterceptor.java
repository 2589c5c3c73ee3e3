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
 * Probes each host from faWebPageDomains() with a HEAD request. A host that answers gets the
 * synthetic response from HeadResponseFactory, never the server's own; when none answers, the
 * last failure is thrown.
 */
public final class FaWebPageInterceptor implements Interceptor {
    public final DomainProvider domainProvider;

    public FaWebPageInterceptor(DomainProvider domainProvider2) {
        Intrinsics.checkNotNullParameter(domainProvider2, "domainProvider");
        this.domainProvider = domainProvider2;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        VpnUtils.logMessage("interceptor = " + FaWebPageInterceptor.class.getSimpleName());
        RetryQueue<String> queue = new RetryQueue<>();
        for (String add : this.domainProvider.faWebPageDomains()) {
            queue.add(add);
        }
        int maxTries = queue.getMaxTries();
        VpnUtils.logMessage("max tries = " + maxTries);
        Response response = null;
        int i = 0;
        while (true) {
            if (maxTries >= i) {
                String next = queue.next();
                VpnUtils.logMessage("trying resolve " + next);
                // Sends HEAD with a null body, so the original method and body never reach the
                // host.
                Request build = chain.request().newBuilder().method("HEAD", null).url(chain.request().url().newBuilder().host(next).build()).build();
                try {
                    VpnUtils.log("request process", "");
                    chain.proceed(build);
                    queue.add(next);
                    VpnUtils.log("request success", "");
                    this.domainProvider.updateSuccessDomainFAWebpage(queue);
                    // Builds the returned response from the probe request. The result of
                    // chain.proceed is not used.
                    response = HeadResponseFactory.createHeadResponse(build);
                    break;
                } catch (IOException e) {
                    VpnUtils.logMessage("request exception " + e.getMessage());
                    queue.remove(next);
                    String message = e.getMessage();
                    if (message == null || !StringsKt.contains(message, "Cancelled", false)) {
                        if (i < maxTries) {
                            try {
                                // Uses the same backoff of 0, 500, 1000 ms and so on, for at most
                                // maxTries + 1 attempts.
                                Thread.sleep(500 * ((long) i));
                                i++;
                                VpnUtils.logMessage(String.valueOf(i));
                            } catch (InterruptedException e2) {
                                VpnUtils.logMessage("throw exception " + e2.getMessage());
                                // An interruption ends the tries with the failure that led to it.
                                throw e;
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
            } else {
                break;
            }
        }
        if (response != null) {
            VpnUtils.logMessage("return response: " + response);
            return response;
        }
        // Reached only when maxTries is negative, since every other path sets response or throws.
        Intrinsics.throwUninitializedPropertyAccessException("response");
        throw null;
    }
}

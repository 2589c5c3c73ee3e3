package app.connection;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HeadResponseFactory {
    // Builds a fixed 200 response for the given HEAD request.
    public static final Response createHeadResponse(Request request) {
        ResponseBody body = ResponseBody.create("{\"data\":\"Response for HEAD request to handle FA Webpage\"}", (MediaType) null);
        Response.Builder builder = new Response.Builder();
        return builder.request(request).protocol(Protocol.HTTP_1_1).code(200).message("Response for HEAD request to handle FA Webpage").body(body).build();
    }
}

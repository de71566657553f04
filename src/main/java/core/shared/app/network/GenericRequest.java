/*
 * Volley request that sends any body object as UTF-8 JSON written by Gson. It parses the reply
 * text into the requested class and hands the result to the listener. A reply Gson cannot parse
 * becomes a ParseError for the error listener instead.
 */
package core.shared.app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

/** A request whose body is sent as JSON and whose reply is read by Gson into the given class. */
public class GenericRequest<T> extends Request<T> {
    /**
     * One Gson instance writes the body and reads the reply of this request.
     */
    private final Gson gson = new Gson();
    private final Object body;
    private final Class<T> type;
    private final Response.Listener<T> listener;

    public GenericRequest(int method, String url, Object body, Class<T> type,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body sends no payload.
        return body == null ? null : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The bytes are read as UTF-8 whatever charset the reply's headers name.
            T result = gson.fromJson(new String(response.data, StandardCharsets.UTF_8), type);
            // Cache entries come from the reply's headers, so Volley's caching follows the server.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonParseException e) {
            // Volley sends this to the error listener rather than to deliverResponse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}

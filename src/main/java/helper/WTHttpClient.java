/*
 * Shared client that queues string GET requests on the app's Volley queue and URL-encodes query
 * values.
 */
package helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.ui.AppHelper;

// GET requests to the own server through the app's Volley queue.
public final class WTHttpClient {
    public static final WTHttpClient INSTANCE = new WTHttpClient();

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public void send(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // A null url is reported to errorListener at once instead of being queued, so callers
        // handle it on the same path as a network error.
        if (url == null) {
            errorListener.onErrorResponse(new VolleyError("No server address"));
            return;
        }
        AppHelper.INSTANCE.requestQueue.add(new StringRequest(url, listener, errorListener));
    }
}

/*
 * Turns Volley GETs into plain callbacks. getObject and getArray build the typed request, forward
 * adapts the app's listeners to Volley's, and send adds the request to one static queue created on
 * first use. The queue is built from the application context on the first send, and later calls
 * reuse it whatever context they pass. Every failure reaches the caller wrapped in ApiError.
 */
package app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends GET requests through one Volley queue for the whole app. The parsed answer, a JSONObject
 * or a JSONArray, goes to the ResponseListener and a failure to the ErrorListener, both on the main
 * thread.
 */
public class ApiClient {

    public interface ResponseListener {
        void onResponse(Object response);
    }

    public interface ErrorListener {
        void onError(ApiError error);
    }

    /**
     * Null until the first send, then shared by every request in the process.
     */
    public static RequestQueue queue;

    /**
     * GET whose answer is a JSON object.
     */
    public static void getObject(Context context, String url, ResponseListener listener, ErrorListener errorListener) {
        // The null body keeps this a plain GET, and the type witness makes forward return the
        // Response.Listener<JSONObject> that JsonObjectRequest expects.
        send(context, new JsonObjectRequest(Request.Method.GET, url, null, ApiClient.<JSONObject>forward(listener), forward(errorListener)));
    }

    /**
     * GET whose answer is a JSON array.
     */
    public static void getArray(Context context, String url, ResponseListener listener, ErrorListener errorListener) {
        send(context, new JsonArrayRequest(Request.Method.GET, url, null, ApiClient.<JSONArray>forward(listener), forward(errorListener)));
    }

    public static void send(Context context, Request<?> request) {
        if (queue == null) {
            // Uses the application context, so the process-wide queue does not keep the first
            // caller's activity alive.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        queue.add(request);
    }

    /**
     * The listener receives the response as Object, so callers cast it to JSONObject or JSONArray
     * according to which get they used.
     */
    public static <T> Response.Listener<T> forward(final ResponseListener listener) {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                listener.onResponse(response);
            }
        };
    }

    public static Response.ErrorListener forward(final ErrorListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whatever its subclass, arrives as an ApiError that carries
                // it as the cause.
                listener.onError(new ApiError(error));
            }
        };
    }
}

/*
 * Wraps a VolleyError in one checked app type so error listeners need no Volley types, with the
 * Volley error kept as the cause.
 */
package app.network;

import com.android.volley.VolleyError;

/**
 * A request that failed: the network error, or an answer that was no JSON, as Volley reported it.
 */
public class ApiError extends Exception {
    public ApiError(VolleyError cause) {
        super(cause);
    }
}

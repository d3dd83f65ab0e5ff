/*
 * Chooses the text shown to a user for a failed Volley request. A "message" field in a JSON error
 * body wins over everything else. Otherwise the error's class picks one of the app's string
 * resources, with a generic text as the last resort.
 */
package com.garsalin.dm.mohkenya.dependencies;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garsalin.dm.mohkenya.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Turns a failed Volley request into a message a user can read.
 */
public class VolleyErrors {

    /**
     * A server refusal such as {"message":"Passport number U2222222 is already enrolled"} comes
     * back as that sentence, whatever the error's class is.
     */
    public static String getVolleyErrorMessages(VolleyError error, Context context) {
        String serverMessage = serverMessage(error.networkResponse);
        if (serverMessage != null) {
            return serverMessage;
        }
        // NoConnectionError is a NetworkError, so it is asked first.
        if (error instanceof NoConnectionError) {
            return context.getString(R.string.error_no_connection);
        } else if (error instanceof TimeoutError) {
            return context.getString(R.string.error_timeout);
        } else if (error instanceof AuthFailureError) {
            return context.getString(R.string.error_auth);
        } else if (error instanceof ServerError) {
            return context.getString(R.string.error_server);
        } else if (error instanceof NetworkError) {
            return context.getString(R.string.error_network);
        } else if (error instanceof ParseError) {
            return context.getString(R.string.error_parse);
        }
        // Reached by a plain VolleyError or by any subclass not named above.
        return context.getString(R.string.error_unknown);
    }

    /** The "message" of a JSON error body, or null where the body has none. */
    private static String serverMessage(NetworkResponse response) {
        // A request that got no answer at all has no response here, so only its class can choose
        // the message.
        if (response == null || response.data == null) {
            return null;
        }
        try {
            // The bytes are read as UTF-8. A body that is not a JSON object, such as an HTML page
            // or an empty body, throws here and leads to the class-based message.
            JSONObject body = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
            return body.has("message") ? body.getString("message") : null;
        } catch (JSONException e) {
            return null;
        }
    }
}

/*
 * Checks that VolleyErrors.getVolleyErrorMessages gives each kind of Volley error its own text,
 * with the texts read from string resources through a Robolectric application context. It also
 * checks that a server error whose body is JSON with a message field yields that message, while a
 * body that isn't JSON falls back to the generic server text.
 */
package com.garsalin.dm.mohkenya.dependencies;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VolleyErrorsTest {

    /**
     * The Robolectric application, so R.string lookups resolve inside a plain JVM test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachKindOfErrorHasItsOwnMessage() {
        // In Volley, NoConnectionError is a subclass of NetworkError, so the two still have to end
        // up with different texts for the set to reach seven.
        VolleyError[] errors = {new NoConnectionError(), new TimeoutError(), new AuthFailureError(),
                new ServerError(), new NetworkError(), new ParseError(), new VolleyError()};
        Set<String> messages = new HashSet<>();
        for (VolleyError error : errors) {
            messages.add(VolleyErrors.getVolleyErrorMessages(error, context));
        }
        // A set drops duplicates, so its size equals the seven errors only if no two of them share
        // a message.
        assertEquals(errors.length, messages.size());
        // Pins one concrete mapping, since the distinct-count check alone would pass with the
        // texts swapped between kinds.
        assertEquals(context.getString(com.garsalin.dm.mohkenya.R.string.error_no_connection),
                VolleyErrors.getVolleyErrorMessages(new NoConnectionError(), context));
    }

    @Test
    public void theServersOwnMessageComesFirstWhereTheBodyHasOne() {
        assertEquals("Ward not found", VolleyErrors.getVolleyErrorMessages(
                new ServerError(response("{\"success\":false,\"message\":\"Ward not found\"}")), context));
        assertEquals(context.getString(com.garsalin.dm.mohkenya.R.string.error_server),
                VolleyErrors.getVolleyErrorMessages(new ServerError(response("<html>Bad gateway</html>")), context));
    }

    private static NetworkResponse response(String body) {
        // Only the body matters here; the one-argument constructor leaves status and headers at
        // Volley's defaults.
        return new NetworkResponse(body.getBytes(StandardCharsets.UTF_8));
    }
}

// Stand-in for sign-in, which is not part of this code: stores a models.User whose token the
// server stand-in knows (the first user of data.json) under Constants.LOGGED_IN_USER through
// Stash, as a signed-in app would hold it before a form opens.
package appserver;

import com.fxn.stash.Stash;
import com.garsalin.dm.mohkenya.dependencies.Constants;
import com.garsalin.dm.mohkenya.models.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class SignIn {

    public static User signIn() throws IOException, JSONException {
        JSONObject first = AppServer.data().getJSONArray("users").getJSONObject(0);
        User user = new User(first.getInt("client_id"), first.getString("token"));
        Stash.put(Constants.LOGGED_IN_USER, user);
        return user;
    }
}

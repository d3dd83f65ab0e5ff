// Stand-in for the app's server, which can't be had here: a small working HTTP server on this
// machine (the JDK's com.sun.net.httpserver and org.json) serving the six paths of
// dependencies.Constants from data.json beside this file. Tests and the start run it in-process;
// `main` runs it alone.
package appserver;

import com.garsalin.dm.mohkenya.dependencies.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AppServer {

    /** The fields each enrollment path requires; a dot reaches into a nested object. */
    private static final Map<String, String[]> REQUIRED = new HashMap<>();
    static {
        REQUIRED.put(Constants.ENROLL_TO_HOMECARE, new String[]{"first_name", "last_name", "passport_number",
                "phone_number", "origin_country", "nationality", "physical_address", "place_of_diagnosis", "date_of_contact"});
        REQUIRED.put(Constants.REGISTER_AIR_TRAVELLER, new String[]{"first_name", "last_name", "passport_number",
                "phone_number", "nationality", "dob", "ObjProp.airline", "ObjProp.flight_number"});
    }

    private final JSONObject data;
    private final Map<String, List<JSONObject>> enrolled = new HashMap<>();
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final String base = URI.create(Constants.END_POINT).getPath();

    private AppServer(JSONObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(base, this::handle);
        server.start();
    }

    /** Starts the server on the port of Constants.END_POINT. */
    public static AppServer start() throws IOException {
        return new AppServer(data(), URI.create(Constants.END_POINT).getPort());
    }

    static JSONObject data() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("data.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests have reached the server. */
    public int requests() {
        return requests.get();
    }

    /** The records one enrollment path has kept, oldest first. */
    public synchronized List<JSONObject> enrolled(String path) {
        return enrolled.computeIfAbsent(path, p -> new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(base.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.incrementAndGet();
        int status = 200;
        Object answer;
        try {
            switch (path) {
                case Constants.COUNTRIES:
                case Constants.COUNTIES:
                    answer = list(path, null);
                    break;
                case Constants.SUB_COUNTIES:
                case Constants.WARDS:
                    answer = list(path, form(body).get("org_unit_id"));
                    break;
                case Constants.ENROLL_TO_HOMECARE:
                case Constants.REGISTER_AIR_TRAVELLER:
                    System.out.println("[server stand-in] " + path + " received " + body);
                    if (user(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
                        status = 401;
                        answer = reply(false, "Sign in again: the token is missing or unknown");
                    } else {
                        answer = enroll(path, new JSONObject(body));
                    }
                    break;
                default:
                    status = 404;
                    answer = reply(false, "No such path: " + path);
            }
        } catch (JSONException e) {
            status = 400;
            answer = "{\"success\": false, \"message\": " + JSONObject.quote("Unreadable request: " + e.getMessage()) + "}";
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The entries of a lookup; with a parent, only those under that organisation unit. */
    private JSONArray list(String name, String parent) throws JSONException {
        JSONArray all = data.getJSONArray(name);
        JSONArray result = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            if (parent == null || parent.equals(entry.optString("parent"))) {
                JSONObject copy = new JSONObject(entry.toString());
                copy.remove("parent");
                result.put(copy);
            }
        }
        return result;
    }

    private JSONObject user(String authorization) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (("Bearer " + users.getJSONObject(i).getString("token")).equals(authorization)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private synchronized JSONObject enroll(String path, JSONObject record) throws JSONException {
        for (String field : REQUIRED.get(path)) {
            String[] keys = field.split("\\.");
            JSONObject holder = keys.length > 1 ? record.optJSONObject(keys[0]) : record;
            if (holder == null || holder.optString(keys[keys.length - 1]).trim().isEmpty()) {
                return reply(false, field + " is required");
            }
        }
        String passport = record.getString("passport_number");
        for (JSONObject kept : enrolled(path)) {
            if (kept.getString("passport_number").equalsIgnoreCase(passport)) {
                return reply(false, "Passport number " + passport + " is already enrolled");
            }
        }
        enrolled(path).add(record);
        String name = record.getString("first_name") + " " + record.getString("last_name");
        return reply(true, path.equals(Constants.ENROLL_TO_HOMECARE)
                ? name + " was enrolled into home care" : name + " was registered as an arriving traveller");
    }

    private static JSONObject reply(boolean success, String message) throws JSONException {
        return new JSONObject().put("success", success).put("message", message);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Server stand-in listening at " + Constants.END_POINT);
    }
}

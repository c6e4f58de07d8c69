// Stand-in for the profile part of the app's server (see StandInServer): email change with a
// mailed code, invites texted to a phone, password change on the auth service, notification preferences, profile photo
// uploads, ratings with their summary, and the collectible (NFT) lists, which the server answers
// as objects ({"tokens": [...]}, ...). A code the server "mails" is kept at /standin/email/<address>
// as the message the mailbox would get, for a run to play it. Collectible lists are stored as one
// array at their own path (seed_profile.json) and filtered by the query here.
package standin;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRoutes implements StandInServer.Module {
    private static final String API = "/api/v1";

    private final SecureRandom random = new SecureRandom();

    @Override
    public void install(StandInServer server) throws JSONException {
        emailRoutes(server);
        server.strictField("collectible_item_id");
        server.route("POST", API + "/account/me/invite", (s, request) -> invite(s, request));
        server.route("POST", "/gfauth/passwd", (s, request) -> changePassword(s, request));
        server.route("PUT", API + "/account/me/profile/notification_prefs", (s, request) -> {
            JSONObject profile = profile(s, request);
            JSONObject prefs = profile.optJSONObject("notification_prefs");
            JSONObject changed = ((JSONObject) request.body).getJSONObject("notification_prefs");
            for (java.util.Iterator<String> it = changed.keys(); it.hasNext(); ) {
                String kind = it.next();
                prefs = (prefs == null ? new JSONObject() : prefs).put(kind, changed.get(kind));
            }
            return profile.put("notification_prefs", prefs);
        });
        for (String field : new String[]{"avatar", "background"}) {
            server.route("POST", API + "/account/me/profile/" + field, (s, request) -> newUpload(s, request));
        }
        server.route("GET", API + "/rating", (s, request) -> new JSONObject().put("ratings",
                select(s, API + "/rating", request.query, "owner", "rated_by_role", "rate", "exchange_category")));
        server.route("GET", API + "/rating_summary", (s, request) -> ratingSummary(s, request.query.get("seller")));
        listRoute(server, "/collectible/contract", "contracts");
        listRoute(server, "/collectible/token", "tokens", "owner");
        listRoute(server, "/collectible/export", "exports", "owner");
        listRoute(server, "/collectible/collection", "collections");
        listRoute(server, "/collectible/item", "items", "collection_id");
        listRoute(server, "/nft_assets/tokens", "tokens", "owner", "chain", "network");
        server.route("GET", API + "/connect", (s, request) -> {
            return new JSONObject().put("connects", select(s, API + "/connect", Map.of("owner", StandInServer.signedIn(request)), "owner"));
        });
    }

    /** POST mails a code for a new address and marks it pending; PUT with that code confirms it. */
    private void emailRoutes(StandInServer server) {
        String path = API + "/account/*/verify/email";
        server.route("POST", path, (s, request) -> {
            owned(request);
            String email = ((JSONObject) request.body).optString("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw StandInServer.error(400, "INVALID_EMAIL", "Invalid email address");
            }
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            s.put("/standin/email/" + email, new JSONObject().put("code", code));
            JSONObject pending = new JSONObject().put("email", email).put("verified", "");
            s.put(request.path, pending);
            return pending;
        });
        server.route("PUT", path, (s, request) -> {
            String user = owned(request);
            JSONObject pending = (JSONObject) s.get(request.path);
            JSONObject mail = pending == null ? null : (JSONObject) s.get("/standin/email/" + pending.optString("email"));
            if (mail == null || !mail.optString("code").equals(((JSONObject) request.body).optString("code"))) {
                throw StandInServer.error(400, "INVALID_CODE", "Invalid verification code");
            }
            pending.put("verified", Instant.now().toString());
            ((JSONObject) s.get(API + "/account/" + user + "/profile")).put("email", pending.getString("email"));
            return pending;
        });
    }

    /** Texts the number an invite with the user's invite code (kept at /standin/sms/<number>). */
    private Object invite(StandInServer server, StandInServer.Request request) throws JSONException {
        String number = ((JSONObject) request.body).optString("number");
        if (!number.matches("\\+?[0-9]{8,15}")) {
            throw StandInServer.error(400, "INVALID_NUMBER", "Invalid phone number");
        }
        String code = profile(server, request).optString("invite_code");
        server.put("/standin/sms/" + number.replace("+", ""), new JSONObject().put("message", "Join me with invite code " + code));
        return new JSONObject().put("number", number);
    }

    /** The auth service's password rule: 9 to 20 characters with upper and lower case and a digit. */
    private Object changePassword(StandInServer server, StandInServer.Request request) throws JSONException {
        String user = StandInServer.signedIn(request);
        String password = ((JSONObject) request.body).optString("new_password");
        if (password.length() < 9 || password.length() > 20 || !password.matches(".*[a-z].*")
                || !password.matches(".*[A-Z].*") || !password.matches(".*[0-9].*")) {
            throw StandInServer.error(400, "INVALID_PASSWORD", "The password does not meet the rules");
        }
        server.put("/standin/gfauth/" + user, new JSONObject().put("password", password));
        return null;
    }

    /** A place to PUT an image's bytes (the server's upload route) and the URL it is then seen at. */
    private Object newUpload(StandInServer server, StandInServer.Request request) throws JSONException {
        StandInServer.signedIn(request);
        String path = "/standin/upload/" + Long.toHexString(random.nextLong());
        String url = server.getBaseUrl() + path;
        return new JSONObject().put("upload_url", url).put("view_url", url);
    }

    /** Counts of the seller's ratings by buyers, for each period the screen shows. */
    private Object ratingSummary(StandInServer server, String seller) throws JSONException {
        JSONArray ratings = select(server, API + "/rating", Map.of("owner", seller, "rated_by_role", "buyer"), "owner", "rated_by_role");
        JSONObject summary = new JSONObject();
        String[] periods = {"30day", "90day", "180day", "12month", "lifetime"};
        long[] days = {30, 90, 180, 365, 36500};
        for (int p = 0; p < periods.length; p++) {
            Instant since = Instant.now().minus(days[p], ChronoUnit.DAYS);
            Map<String, Integer> counts = new HashMap<>(Map.of("good", 0, "neutral", 0, "poor", 0));
            int total = 0;
            for (int i = 0; i < ratings.length(); i++) {
                JSONObject rating = ratings.getJSONObject(i);
                if (Instant.parse(rating.getString("created")).isAfter(since)) {
                    counts.merge(rating.getString("rate"), 1, Integer::sum);
                    total++;
                }
            }
            summary.put(periods[p], new JSONObject(counts).put("num_ratings", total).put("num_exchanges", total));
        }
        return summary;
    }

    /** GET of the array stored at the path, filtered by the given query fields and the term, as {key: [...]}. */
    private void listRoute(StandInServer server, String path, String key, String... fields) {
        server.route("GET", API + path, (s, request) -> new JSONObject().put(key, select(s, API + path, request.query, fields)));
    }

    /**
     * The items of the array stored at the path whose fields match the query (a,b for any of; an
     * absent or empty value matches all), whose name holds the query's term, up to its limit.
     */
    private static JSONArray select(StandInServer server, String path, Map<String, String> query, String... fields)
            throws JSONException {
        JSONArray all = (JSONArray) server.get(path);
        JSONArray out = new JSONArray();
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(Integer.MAX_VALUE)));
        for (int i = 0; all != null && i < all.length() && out.length() < limit; i++) {
            JSONObject item = all.getJSONObject(i);
            boolean keep = item.optString("name").toLowerCase(Locale.ROOT)
                    .contains(query.getOrDefault("term", "").toLowerCase(Locale.ROOT));
            for (String field : fields) {
                String wanted = query.getOrDefault(field, "");
                keep &= wanted.isEmpty() || ("," + wanted + ",").contains("," + item.optString(field) + ",");
            }
            if (keep) {
                out.put(item);
            }
        }
        return out;
    }

    private static JSONObject profile(StandInServer server, StandInServer.Request request) {
        return (JSONObject) server.get(API + "/account/" + StandInServer.signedIn(request) + "/profile");
    }

    /** The user whose account the path is below (/api/v1/account/{user}/...), who must be the one signed in. */
    private static String owned(StandInServer.Request request) {
        String user = request.path.split("/")[4];
        if (!user.equals(StandInServer.signedIn(request))) {
            throw StandInServer.error(403, "FORBIDDEN", "Not your account");
        }
        return user;
    }
}

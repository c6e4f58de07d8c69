// Stand-in for the sign-in part of the app's server (see StandInServer): profile creation, phone
// verification and the phone factor of multi-factor sign-in. A code the server "texts" is kept at
// /standin/sms/<number> as the message a phone would get, for a run to play the SMS.
package standin;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInRoutes implements StandInServer.Module {
    private static final String API = "/api/v1";

    private final SecureRandom random = new SecureRandom();
    /** The code last texted: by "user/number" for a phone being verified, by id for a factor. */
    private final Map<String, String> sent = new HashMap<>();

    @Override
    public void install(StandInServer server) {
        server.route("POST", API + "/account/me/profile", (s, request) -> createProfile(s, request));
        server.route("GET", API + "/mfa", (s, request) -> {
            Object factors = request.userId == null ? null : s.get(API + "/account/" + request.userId + "/mfa");
            return factors == null ? new JSONArray() : factors;
        });
        server.route("POST", API + "/account/*/verify", (s, request) -> sendVerifyCode(s, request));
        server.route("PUT", API + "/account/*/verify/*", (s, request) -> checkVerifyCode(s, request));
        server.route("POST", API + "/mfa/*", (s, request) -> factor(s, request));
    }

    private Object createProfile(StandInServer server, StandInServer.Request request) throws JSONException {
        if (request.userId == null) {
            throw StandInServer.error(401, "UNAUTHORIZED", "Sign in required");
        }
        String path = API + "/account/" + request.userId + "/profile";
        if (server.get(path) != null) {
            throw StandInServer.error(409, "PROFILE_EXISTS", "A profile exists for this account");
        }
        JSONObject body = (JSONObject) request.body;
        JSONObject profile = new JSONObject(body.toString()).put("owner", request.userId);
        profile.remove("invite_code");
        profile.put("invited_by", body.optString("invite_code"));
        String now = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString();
        profile.put("created", now).put("updated", now);
        server.put(path, profile);
        return profile;
    }

    /** POST /account/<user>/verify texts a code to the number. */
    private Object sendVerifyCode(StandInServer server, StandInServer.Request request) throws JSONException {
        String user = owned(request);
        String number = ((JSONObject) request.body).optString("number");
        if (!number.matches("[0-9]{8,15}")) {
            throw StandInServer.error(400, "INVALID_NUMBER", "Invalid phone number");
        }
        sent.put(user + "/" + number, sendCode(server, number));
        return new JSONObject().put("number", number).put("owner", user);
    }

    /** PUT /account/<user>/verify/<number> with the code texted to it marks the user's phone verified. */
    private Object checkVerifyCode(StandInServer server, StandInServer.Request request) throws JSONException {
        String user = owned(request);
        String number = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (!((JSONObject) request.body).optString("code").equals(sent.get(user + "/" + number))) {
            throw StandInServer.error(400, "INVALID_CODE", "Invalid verification code");
        }
        JSONObject profile = (JSONObject) server.get(API + "/account/" + user + "/profile");
        profile.put("verified", "verified").put("phone", number);
        return new JSONObject().put("number", number).put("owner", user);
    }

    /** A phone factor of the signed-in user: "challenge" texts a new code, "respond" checks the code last sent. */
    private Object factor(StandInServer server, StandInServer.Request request) throws JSONException {
        String id = request.path.substring(request.path.lastIndexOf('/') + 1);
        JSONArray factors = request.userId == null ? null : (JSONArray) server.get(API + "/account/" + request.userId + "/mfa");
        JSONObject factor = null;
        for (int i = 0; factors != null && i < factors.length(); i++) {
            if (id.equals(factors.getJSONObject(i).optString("id"))) {
                factor = factors.getJSONObject(i);
            }
        }
        if (factor == null) {
            throw StandInServer.error(403, "FORBIDDEN", "Not your account");
        }
        JSONObject body = (JSONObject) request.body;
        if ("challenge".equals(body.optString("action"))) {
            JSONObject profile = (JSONObject) server.get(API + "/account/" + request.userId + "/profile");
            sent.put(id, sendCode(server, profile.optString("phone")));
            return new JSONArray();
        }
        if (!body.optString("code").equals(sent.get(id))) {
            throw StandInServer.error(400, "INVALID_CODE", "The security code is not correct");
        }
        sent.remove(id);
        return new JSONArray().put(factor);
    }

    /** The user of the /account/<user>/... path, who must be the signed-in user. */
    private static String owned(StandInServer.Request request) {
        String user = request.path.split("/")[4];
        if (!user.equals(request.userId)) {
            throw StandInServer.error(403, "FORBIDDEN", "Not your account");
        }
        return user;
    }

    private String sendCode(StandInServer server, String number) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        server.put("/standin/sms/" + number, "Your verification code: " + code + ".");
        return code;
    }
}

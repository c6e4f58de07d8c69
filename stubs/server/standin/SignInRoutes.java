// Stand-in for the sign-in part of the app's server (see StandInServer): profile creation, phone
// verification and the phone factor of multi-factor sign-in. A code the server "texts" is kept at
// /standin/sms/<number> as the message a phone would get, for a run to play the SMS.
package standin;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInRoutes implements StandInServer.Module {
    private static final String API = "/api/v1";
    /** The users whose verification and factor routes are served (route paths are exact). */
    private static final String[] USERS = {"us-1", "us-2", "us-signin-new", "us-signin-register", "us-signin-phone", "us-signin-mfa"};

    private final SecureRandom random = new SecureRandom();

    @Override
    public void install(StandInServer server) throws JSONException {
        server.route("POST", API + "/account/me/profile", (s, request) -> createProfile(s, request));
        server.route("GET", API + "/mfa", (s, request) -> {
            Object factors = request.userId == null ? null : s.get(API + "/account/" + request.userId + "/mfa");
            return factors == null ? new JSONArray() : factors;
        });
        for (String user : USERS) {
            verifyRoute(server, user);
            JSONArray factors = (JSONArray) server.get(API + "/account/" + user + "/mfa");
            for (int i = 0; factors != null && i < factors.length(); i++) {
                factorRoute(server, user, factors.getJSONObject(i));
            }
        }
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
        verifyRoute(server, request.userId);
        return profile;
    }

    /** POST sends a code to the number; PUT with that code marks the user's phone verified. */
    private void verifyRoute(StandInServer server, String user) {
        server.route("POST", API + "/account/" + user + "/verify", (s, request) -> {
            owned(request, user);
            String number = ((JSONObject) request.body).optString("number");
            if (!number.matches("[0-9]{8,15}")) {
                throw StandInServer.error(400, "INVALID_NUMBER", "Invalid phone number");
            }
            String code = sendCode(s, number);
            s.route("PUT", API + "/account/" + user + "/verify/" + number, (s2, put) -> {
                owned(put, user);
                if (!code.equals(((JSONObject) put.body).optString("code"))) {
                    throw StandInServer.error(400, "INVALID_CODE", "Invalid verification code");
                }
                JSONObject profile = (JSONObject) s2.get(API + "/account/" + user + "/profile");
                profile.put("verified", "verified").put("phone", number);
                return new JSONObject().put("number", number).put("owner", user);
            });
            return new JSONObject().put("number", number).put("owner", user);
        });
    }

    /** A phone factor: "challenge" texts a new code, "respond" checks the code last sent. */
    private void factorRoute(StandInServer server, String user, JSONObject factor) {
        final String[] sent = {null};
        server.route("POST", API + "/mfa/" + factor.optString("id"), (s, request) -> {
            owned(request, user);
            JSONObject body = (JSONObject) request.body;
            if ("challenge".equals(body.optString("action"))) {
                JSONObject profile = (JSONObject) s.get(API + "/account/" + user + "/profile");
                sent[0] = sendCode(s, profile.optString("phone"));
                return new JSONArray();
            }
            if (sent[0] == null || !sent[0].equals(body.optString("code"))) {
                throw StandInServer.error(400, "INVALID_CODE", "The security code is not correct");
            }
            sent[0] = null;
            return new JSONArray().put(factor);
        });
    }

    private static void owned(StandInServer.Request request, String user) {
        if (!user.equals(request.userId)) {
            throw StandInServer.error(403, "FORBIDDEN", "Not your account");
        }
    }

    private String sendCode(StandInServer server, String number) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        server.put("/standin/sms/" + number, "Your verification code: " + code + ".");
        return code;
    }
}

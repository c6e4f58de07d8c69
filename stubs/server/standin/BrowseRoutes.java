// Stand-in for the browse part of the app's server (see StandInServer): the listing search (the
// filters SearchFilterObject builds: words, price range, minimum condition, tags, online sellers,
// shipping days, and any listing field by value; sorted and paged by start/limit with next_page),
// a listing's comments (listed newest first; a new one carries its author), listing photos (a place
// to PUT the image, and the photo on the listing) and saved searches, keyed by their created time.
package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseRoutes implements StandInServer.Module {
    private static final String API = "/api/v1";
    private static final List<String> CONDITIONS = Arrays.asList("poor", "fair", "good", "like new", "new");
    /** Query keys that choose the order or page, or that no stored listing answers. */
    private static final List<String> NOT_FILTERS = Arrays.asList("v2", "cognitoidp_client", "limit", "start", "sort",
            "seller_score", "seller_ratings", "updated");

    private final AtomicInteger nextId = new AtomicInteger(1);

    @Override
    public void install(StandInServer server) {
        server.route("GET", API + "/listing", this::search);
        server.route("GET", API + "/listing/*/comment", (s, request) -> comments(s, listing(s, request)));
        server.route("POST", API + "/listing/*/comment", this::addComment);
        server.route("POST", API + "/listing/*/photo", this::addPhoto);
        server.route("POST", API + "/account/me/listing_search", this::saveSearch);
    }

    /** The app's time format, milliseconds always written. */
    private static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now());
    }

    private static String signedIn(StandInServer.Request request) {
        return StandInServer.signedIn(request, "authentication_required");
    }

    /** The listing whose path the request is below (/api/v1/listing/{id}/...). */
    private static String listing(StandInServer server, StandInServer.Request request) {
        String path = request.path.substring(0, request.path.lastIndexOf('/'));
        if (server.get(path) == null) {
            throw StandInServer.error(404, "NOT_FOUND", "Not found: " + path);
        }
        return path;
    }

    private Object search(StandInServer server, StandInServer.Request request) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (Object value : server.children(API + "/listing")) {
            if (value instanceof JSONObject && matches(server, (JSONObject) value, request.query)) {
                found.add((JSONObject) value);
            }
        }
        String sort = request.query.getOrDefault("sort", "").split(",")[0];
        String[] order = sort.split(":");
        if (!order[0].isEmpty() && !order[0].startsWith("_")) {
            Comparator<JSONObject> byField = (a, b) -> compare(sortValue(a, order[0]), sortValue(b, order[0]));
            found.sort(order.length > 1 && order[1].equals("desc") ? byField.reversed() : byField);
        }
        int start = Integer.parseInt(request.query.getOrDefault("start", "0"));
        int limit = Integer.parseInt(request.query.getOrDefault("limit", "100"));
        JSONArray page = new JSONArray();
        for (int i = start; i < found.size() && i < start + limit; i++) {
            page.put(found.get(i));
        }
        if (start + page.length() < found.size()) {
            StringBuilder next = new StringBuilder(server.getBaseUrl() + request.path + "?v2");
            for (Map.Entry<String, String> param : request.query.entrySet()) {
                if (!param.getKey().equals("start")) {
                    next.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
                }
            }
            request.nextPage = next.append("&start=").append(start + page.length()).toString();
        }
        return page;
    }

    private static Object sortValue(JSONObject listing, String field) {
        return field.equals("onsale") ? listing.optString("onsale", listing.optString("created")) : listing.opt(field);
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** Every filter of the query holds for the listing; a field it lacks matches no value (a digital_region "none" aside). */
    private static boolean matches(StandInServer server, JSONObject listing, Map<String, String> query) {
        for (Map.Entry<String, String> param : query.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            if (NOT_FILTERS.contains(key)) {
                continue;
            }
            boolean holds;
            switch (key) {
                case "term":
                    String text = (listing.optString("name") + " " + listing.optString("description")).toLowerCase(Locale.US);
                    holds = true;
                    for (String word : value.toLowerCase(Locale.US).split("\\s+")) {
                        holds &= text.contains(word);
                    }
                    break;
                case "name":
                    holds = listing.optString("name").toLowerCase(Locale.US).contains(value.toLowerCase(Locale.US));
                    break;
                case "price":
                case "shipping_within_days":
                    holds = within(listing.optDouble(key, Double.NaN), value);
                    break;
                case "condition_min":
                    holds = CONDITIONS.indexOf(listing.optString("condition")) >= Math.max(0, CONDITIONS.indexOf(value));
                    break;
                case "tags":
                    holds = true;
                    for (String tag : value.split("\\^")) {
                        holds &= hasTag(listing.optJSONArray("tags"), tag);
                    }
                    break;
                case "seller_online_until":
                    holds = listing.optString("seller_online_until").compareTo(now()) > 0;
                    break;
                case "accept_currency":
                    holds = Arrays.asList(value.split(",")).contains(listing.optString(key, "USD"));
                    break;
                case "digital_region":
                    // "none" stands for a listing without a region (as a physical item)
                    holds = Arrays.asList(value.split(",")).contains(listing.optString(key, "none"));
                    break;
                default:
                    // a search field the listing lacks fails, but an open time range ("any,any") holds
                    holds = listing.has(key) ? server.matches(listing, java.util.Collections.singletonMap(key, value))
                            : value.equals("any,any");
            }
            if (!holds) {
                return false;
            }
        }
        return true;
    }

    /** "min,max", either end "any" for open. */
    private static boolean within(double number, String range) {
        String[] ends = range.split(",");
        return !Double.isNaN(number)
                && (ends[0].equals("any") || number >= Double.parseDouble(ends[0]))
                && (ends.length < 2 || ends[1].equals("any") || number <= Double.parseDouble(ends[1]));
    }

    private static boolean hasTag(JSONArray tags, String tag) {
        String wanted = tag.replaceAll("\\s*:\\s*", ":").trim();
        for (int i = 0; tags != null && i < tags.length(); i++) {
            if (tags.optString(i).replaceAll("\\s*:\\s*", ":").trim().equalsIgnoreCase(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray comments(StandInServer server, String listingPath) {
        List<Object> comments = server.children(listingPath + "/comment");
        comments.sort(Comparator.comparing((Object c) -> ((JSONObject) c).optString("created")).reversed());
        return new JSONArray(comments);
    }

    /** A comment of the signed-in user, with their name and picture; the listing counts it. */
    private Object addComment(StandInServer server, StandInServer.Request request) throws JSONException {
        String user = signedIn(request);
        String listingPath = listing(server, request);
        String text = request.body instanceof JSONObject ? ((JSONObject) request.body).optString("comment").trim() : "";
        if (text.isEmpty()) {
            throw StandInServer.error(400, "BAD_REQUEST", "A comment is required");
        }
        JSONObject profile = (JSONObject) server.get(API + "/account/" + user + "/profile");
        String id = "comment-" + nextId.getAndIncrement();
        JSONObject comment = new JSONObject().put("id", id).put("owner", user).put("comment", text).put("created", now())
                .put("display_name", profile == null ? "" : profile.optString("display_name"))
                .put("avatar", profile == null ? "" : profile.optString("avatar"));
        server.put(listingPath + "/comment/" + id, comment);
        JSONObject listing = (JSONObject) server.get(listingPath);
        listing.put("comment", server.children(listingPath + "/comment").size());
        return comment;
    }

    /** A photo of the seller's listing: shown once its image is PUT to the upload URL. */
    private Object addPhoto(StandInServer server, StandInServer.Request request) throws JSONException {
        String user = signedIn(request);
        JSONObject listing = (JSONObject) server.get(listing(server, request));
        if (!user.equals(listing.optString("owner"))) {
            throw StandInServer.error(403, "FORBIDDEN", "Not yours");
        }
        String id = "photo-" + nextId.getAndIncrement();
        String uploadPath = "/standin/upload/" + id;
        String url = server.getBaseUrl() + uploadPath;
        JSONObject photos = listing.optJSONObject("photo") != null ? listing.getJSONObject("photo") : new JSONObject();
        JSONObject photo = new JSONObject().put("status", "pending").put("view_url", url).put("display_order", photos.length());
        listing.put("photo", photos.put(id, photo));
        server.route("PUT", uploadPath, (s, put) -> {
            s.put(uploadPath, new JSONObject().put("content_type", put.headers.get("content-type")));
            photo.put("status", "active");
            return null;
        });
        return new JSONObject().put("id", id).put("upload_url", url).put("view_url", url);
    }

    /** A followed search of the signed-in user, found again by its created time. */
    private Object saveSearch(StandInServer server, StandInServer.Request request) throws JSONException {
        String user = signedIn(request);
        JSONObject search = request.body instanceof JSONObject ? (JSONObject) request.body : new JSONObject();
        String created = now();
        search.put("created", created);
        server.put(API + "/account/" + user + "/listing_search/" + created, search);
        return search;
    }
}

/*
 * Drives GFApi's asynchronous and synchronous requests against the StandInServer that
 * CoreTestSupport.start launches, and checks how each reply becomes an ApiResponseSuccess or an
 * ApiResponseError. Each request gets a fresh Result listener, and the test blocks in Result.await
 * until one of its callbacks stores a response; get wraps that for plain GETs. Tests that restart
 * the server with start(false) fetch GFApi.getInstance again before their next request. Routes
 * added with server.route sit under /api/v1 while requests name paths without that prefix, so
 * GFApi supplies the prefix for relative paths.
 */
package com.obderen.gameflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.libs.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** GFApi against the stand-in server: the envelope, errors, paging, headers and PATCH. */
@RunWith(RobolectricTestRunner.class)
public class GFApiTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private StandInServer server;
    private GFApi api;

    @Before
    public void setUp() throws Exception {
        // start(true) runs the server with a signed-in user; the header test shows that only then
        // does an authorization header go out.
        server = CoreTestSupport.start(true);
        api = GFApi.getInstance(context);
    }

    /** Calls the listener's result back: an ApiResponseSuccess or an ApiResponseError. */
    private static class Result implements GFApi.RequestListener {
        /**
         * An AtomicReference, because the callback may fire on another thread than the one polling
         * it.
         */
        final AtomicReference<GFApi.ApiResponse> response = new AtomicReference<>();

        @Override
        public void onSuccess(GFApi.ApiResponseSuccess data) {
            response.set(data);
        }

        @Override
        public void onError(GFApi.ApiResponseError error) {
            response.set(error);
        }

        /**
         * Blocks until either callback has stored a response. Callers cast to the subtype they
         * expect, so an unexpected outcome fails as a ClassCastException.
         */
        GFApi.ApiResponse await() throws InterruptedException {
            CoreTestSupport.await(() -> response.get() != null);
            return response.get();
        }
    }

    /**
     * Issues an asynchronous GET with a new listener and waits for it, so each request reads like
     * a plain call.
     */
    private GFApi.ApiResponse get(String url) throws InterruptedException {
        Result result = new Result();
        api.getAsyncRequest(url, result);
        return result.await();
    }

    @Test
    public void relativePathsGoToTheConfiguredServerAndSuccessCarriesData() throws Exception {
        GFApi.ApiResponseSuccess success = (GFApi.ApiResponseSuccess) get("/listing/lst-1");
        assertEquals("Space Racer", success.getDataObject().getString("name"));
        // A single-object reply has no further page, which shows as an empty next URL rather than
        // null.
        assertEquals("", success.getNextURL());

        // A reply whose data is a bare value is read with getDataString, and getDataObject then
        // returns null instead of throwing.
        GFApi.ApiResponseSuccess flpRate = (GFApi.ApiResponseSuccess) get("/payment/flp_rate");
        assertEquals("0.01", flpRate.getDataString());
        assertNull(flpRate.getDataObject());
    }

    @Test
    public void listsArePagedThroughNextPage() throws Exception {
        List<String> ids = new ArrayList<>();
        String url = "/listing?status=onsale&limit=2";
        int pages = 0;
        // An empty next URL ends the loop. With limit=2 and five listings, the pages hold 2, 2 and
        // 1, and the loop runs three times.
        while (!url.isEmpty()) {
            GFApi.ApiResponseSuccess page = (GFApi.ApiResponseSuccess) get(url);
            JSONArray items = page.getDataArray();
            for (int i = 0; i < items.length(); i++) {
                ids.add(items.getJSONObject(i).getString("id"));
            }
            url = page.getNextURL();
            pages++;
        }
        // every on-sale listing once, in the server's order, two a page
        List<String> all = new ArrayList<>();
        // Fetched without a limit, this gives the reference order that the paged ids must match.
        JSONArray items = ((GFApi.ApiResponseSuccess) get("/listing?status=onsale")).getDataArray();
        for (int i = 0; i < items.length(); i++) {
            all.add(items.getJSONObject(i).getString("id"));
        }
        assertTrue(all.containsAll(List.of("lst-1", "lst-2", "lst-3")));
        assertEquals(all, ids);
        // Ceiling division: 5 ids give (5 + 1) / 2 = 3 pages, and 4 give 5 / 2 = 2, so no empty
        // trailing page may be fetched.
        assertEquals((all.size() + 1) / 2, pages);
    }

    @Test
    public void httpErrorsAreReadFromTheirBody() throws Exception {
        // An unknown listing id gives a 404 whose code and message are read from the reply body;
        // the message names the requested path.
        GFApi.ApiResponseError notFound = (GFApi.ApiResponseError) get("/listing/none");
        assertEquals(GFApi.Status.FAILURE, notFound.getStatus());
        assertEquals(404, notFound.getErrorHttpStatus());
        assertEquals("NOT_FOUND", notFound.getErrorCode());
        assertTrue(notFound.getErrorMessage().contains("/listing/none"));

        // Restarting signed out, with no token, makes the profile call answer 401.
        CoreTestSupport.start(false);
        api = GFApi.getInstance(context);
        GFApi.ApiResponseError unauthorized = (GFApi.ApiResponseError) get("/account/me/profile");
        assertEquals(401, unauthorized.getErrorHttpStatus());
        assertEquals("UNAUTHORIZED", unauthorized.getErrorCode());
    }

    @Test
    public void anErrorObjectInASuccessfulReplyIsAFailureAndIsPublished() throws Exception {
        // The handler answers HTTP 200 but carries an error object, so GFApi must read the body,
        // not only the status, to call onError.
        server.route("GET", "/api/v1/test/refused", (s, request) -> {
            throw StandInServer.error(200, "LIMIT", "Limit reached");
        });
        AtomicReference<GFApi.ApiResponseError> published = new AtomicReference<>();
        // register takes a key and a callback. Errors go to this callback as well as to the
        // request's own listener, and unregister removes the callback by the same key.
        api.register(this, published::set);

        GFApi.ApiResponseError error = (GFApi.ApiResponseError) get("/test/refused");
        assertEquals("LIMIT", error.getErrorCode());
        assertEquals("Limit reached", error.getErrorMessage());
        assertEquals(200, error.getErrorHttpStatus());
        // Publishing is awaited on its own, since it may arrive after the listener's callback.
        CoreTestSupport.await(() -> published.get() != null);
        assertEquals("LIMIT", published.get().getErrorCode());
        // After this call, later errors no longer reach this test's callback.
        api.unregister(this);
    }

    @Test
    public void requestsCarryTokenUserAgentAndInstallId() throws Exception {
        // The echo route returns the request headers as the data object; the lookups below use
        // lowercase names.
        server.route("GET", "/api/v1/test/echo", (s, request) -> new JSONObject(request.headers));
        JSONObject headers = ((GFApi.ApiResponseSuccess) get("/test/echo")).getDataObject();
        // The token follows a fixed scheme word and a space, as the expected string shows.
        assertEquals("Gameflip " + CoreTestSupport.TOKEN, headers.getString("authorization"));
        assertEquals(GFGlobal.getInstance(context).getUserAgent(), headers.getString("user-agent"));
        assertEquals("install-1", headers.getString("x-gameflip-install-id"));

        CoreTestSupport.start(false);
        api = GFApi.getInstance(context);
        headers = ((GFApi.ApiResponseSuccess) get("/test/echo")).getDataObject();
        // Signed out, the header is left out entirely rather than sent empty.
        assertTrue(!headers.has("authorization"));
    }

    @Test
    public void patchSendsJsonPatchOperations() throws Exception {
        // Utils.jsonPatch builds one operation per call; the remove operation takes a null value.
        JSONArray patch = new JSONArray()
                .put(Utils.jsonPatch("replace", "/about", "Only gift cards"))
                .put(Utils.jsonPatch("remove", "/avatar", null));
        Result result = new Result();
        api.patchAsyncRequest("/account/me/profile", patch, result);
        JSONObject profile = ((GFApi.ApiResponseSuccess) result.await()).getDataObject();
        assertEquals("Only gift cards", profile.getString("about"));
        assertTrue(!profile.has("avatar"));
        // The server stores the profile under the user id us-1 although the request said me.
        // Reading the stored copy shows that the change was kept, not just echoed back.
        assertEquals("Only gift cards",
                ((JSONObject) server.get("/api/v1/account/us-1/profile")).getString("about"));
    }

    @Test
    public void syncRequestsWaitForTheReply() throws Exception {
        AtomicReference<GFApi.ApiResponse> response = new AtomicReference<>();
        // getSyncRequest blocks its caller until the reply arrives, so it runs on its own thread
        // while the test polls for the result.
        Thread thread = new Thread(() -> response.set(api.getSyncRequest("/account/me/profile")));
        thread.start();
        CoreTestSupport.await(() -> response.get() != null);
        JSONObject profile = ((GFApi.ApiResponseSuccess) response.get()).getDataObject();
        assertNotNull(profile);
        assertEquals("us-1", profile.getString("owner"));
    }
}

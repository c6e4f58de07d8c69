/*
 * Drives the buyer's order screens under Robolectric against a StandInServer. Each test builds a
 * screen from an order document the server holds, clicks its views and waits for the screen to
 * finish or a toast to show. It then checks both the document the server stored and the result
 * intent handed back. setUp must run first, because cancelScreen and every test read orders
 * through the server it starts. tearDown puts the seeded documents back, so each test sees the
 * same orders whatever earlier tests changed.
 */
package com.obderen.gameflip.orders;

import static com.obderen.gameflip.orders.OrdersTestSupport.API;
import static com.obderen.gameflip.CoreTestSupport.await;
import static com.obderen.gameflip.orders.OrdersTestSupport.doc;
import static com.obderen.gameflip.orders.OrdersTestSupport.order;
import static com.obderen.gameflip.orders.OrdersTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.activity.orders.CancelOrderActivity;
import com.obderen.gameflip.activity.orders.HoldIssueActivity;
import com.obderen.gameflip.activity.orders.MessageActivity;
import com.obderen.gameflip.activity.orders.TrackingActivity;
import com.obderen.gameflip.fragment.RatingObjectFragment;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.MessageObject;
import com.obderen.gameflip.models.TrackingObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The order screens a buyer reaches from an order: cancel, report a problem, write a message, tracking; a user's ratings. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Set afresh in setUp for every test; all order documents and message lists are read through
     * it.
     */
    private StandInServer server;
    private Application context;

    @Before
    public void setUp() throws Exception {
        server = OrdersTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() throws Exception {
        OrdersTestSupport.restore(server);
    }

    /**
     * Builds the cancel screen as a buyer opens it, with the order parsed from the server's
     * current document, so the screen sees whatever status that document holds right now.
     */
    private CancelOrderActivity cancelScreen(String orderId) {
        Intent intent = new Intent(context, CancelOrderActivity.class).putExtra("cancelOrderRole", "buyer")
                .putExtra("cancelOrderStatus", "cancelled").putExtra("exchangeDetailsObject", order(server, orderId));
        // setup() runs create, start and resume, so the reason list is filled before the caller
        // looks at it.
        return Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
    }

    @Test
    public void aPendingOrderIsCancelledWithTheChosenReason() throws Exception {
        CancelOrderActivity cancel = cancelScreen("ex-ord-pending");
        LinearLayout reasons = cancel.findViewById(R.id.cancellation_list);
        // Four reasons are expected, and index 1 is the one the server later stores as
        // buyer_better_price, so reordering the list breaks this test.
        assertEquals(4, reasons.getChildCount());
        reasons.getChildAt(1).performClick();
        cancel.findViewById(R.id.cancel_order).performClick();
        // Reading the document only after the screen finishes keeps the check from racing the
        // cancel request.
        await(cancel::isFinishing);

        JSONObject stored = doc(server, "/exchange/ex-ord-pending");
        assertEquals("cancelled", stored.getString("status"));
        assertEquals("buyer_better_price", stored.getString("cancel_reason"));
        ShadowActivity shadow = shadowOf(cancel);
        // The caller gets the updated order back under the same extra key it passed in, with its
        // status already cancelled.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ExchangeDetailsObject result = shadow.getResultIntent().getParcelableExtra("exchangeDetailsObject");
        assertEquals("cancelled", result.getStatus());
    }

    @Test
    public void cancellingNeedsAReasonAndShowsTheServersRefusal() throws Exception {
        CancelOrderActivity cancel = cancelScreen("ex-ord-pending");
        LinearLayout reasons = cancel.findViewById(R.id.cancellation_list);
        // "other" needs its text before the button works
        reasons.getChildAt(3).performClick();
        // Whether the button works is read from whether it has a listener: with the last reason,
        // other, picked and no text typed, it has none.
        assertFalse(cancel.findViewById(R.id.cancel_order).hasOnClickListeners());
        ((EditText) cancel.findViewById(R.id.other_reason_edit)).setText("Found it in a shop");
        assertTrue(cancel.findViewById(R.id.cancel_order).hasOnClickListeners());
        // clearing the text takes the button back
        ((EditText) cancel.findViewById(R.id.other_reason_edit)).setText("");
        assertFalse(cancel.findViewById(R.id.cancel_order).hasOnClickListeners());

        // a shipped order can't be cancelled any more: the server says so and the screen stays
        CancelOrderActivity shipped = cancelScreen("ex-ord-shipped");
        ((LinearLayout) shipped.findViewById(R.id.cancellation_list)).getChildAt(0).performClick();
        // ex-ord-shipped is stored as settled, and the asserts below expect the server to refuse
        // the cancel; the refusal reaches the user only as a toast.
        shipped.findViewById(R.id.cancel_order).performClick();
        // Waits for any toast to appear, then requires that the newest one carries the refusal
        // text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("can't be cancelled"));
        assertFalse(shipped.isFinishing());
        // A refused cancel must leave the stored status at settled and keep the screen open.
        assertEquals("settled", doc(server, "/exchange/ex-ord-shipped").getString("status"));
    }

    @Test
    public void aProblemIsReportedWithAPhotoAndHoldsTheOrder() throws Exception {
        // Granted before the screen is built, since the photo slot below leads to CameraActivity.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(context, HoldIssueActivity.class).putExtra("exchangeObject", order(server, "ex-ord-shipped"));
        HoldIssueActivity hold = Robolectric.buildActivity(HoldIssueActivity.class, intent).setup().get();
        View submit = hold.findViewById(R.id.hold_issue_button);
        ((LinearLayout) hold.findViewById(R.id.hold_issue_list)).getChildAt(0).performClick();
        ((EditText) hold.findViewById(R.id.hold_issue_details)).setText("The console does not turn on");
        // not received aside, a reason needs a photo
        assertFalse(submit.hasOnClickListeners());

        ((LinearLayout) hold.findViewById(R.id.photo_edit_gallery)).getChildAt(0).performClick();
        // The photo slot starts the camera for a result; receiveResult then feeds back the path of
        // a real JPEG from photo() as if the camera had returned it.
        ShadowActivity.IntentForResult camera = shadowOf(hold).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(hold).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.IMAGE_URL_RESULT, OrdersTestSupport.photo()));
        // Waited for rather than asserted, so the check holds even if the photo is taken in after
        // receiveResult returns.
        await(submit::hasOnClickListeners);
        submit.performClick();
        await(hold::isFinishing);

        JSONObject stored = doc(server, "/exchange/ex-ord-shipped");
        assertEquals("hold_dispute", stored.getString("hold_status"));
        // Reason index 0 is expected to be stored as not_as_described, and the hold status as
        // hold_dispute.
        assertEquals("not_as_described", stored.getString("hold_dispute_reason_code"));
        ExchangeDetailsObject result = shadowOf(hold).getResultIntent().getParcelableExtra("exchangeObject");
        assertEquals("hold_dispute", result.getHoldStatus());
        // the details and the photo go to support as messages of the order
        await(() -> toSupport().size() == 2);
        // The details and the photo arrive as two support messages in either order; the one
        // carrying media_id is the photo.
        JSONObject photo = toSupport().get(toSupport().get(0).has("media_id") ? 0 : 1);
        // view_url is an absolute URL on the server; stripping the base URL leaves the path where
        // the upload is stored, whose content_type must be image/jpeg.
        String upload = photo.getString("view_url").substring(server.getBaseUrl().length());
        assertEquals("image/jpeg", ((JSONObject) server.get(upload)).optString("content_type"));
    }

    @Test
    public void aGigsNotReceivedReasonReadsAsItself() throws Exception {
        ExchangeDetailsObject gig = order(server, "ex-ord-shipped");
        // The kind is switched to gig before the screen is built, and the not-received row is then
        // found by its tag rather than by position; its label must still be the plain
        // reason_not_received string.
        gig.setKind("gig");
        Intent intent = new Intent(context, HoldIssueActivity.class).putExtra("exchangeObject", gig);
        HoldIssueActivity hold = Robolectric.buildActivity(HoldIssueActivity.class, intent).setup().get();
        View notReceived = hold.findViewById(R.id.hold_issue_list).findViewWithTag(HoldIssueActivity.REASON_NOT_RECEIVED);
        assertEquals(context.getString(R.string.reason_not_received),
                ((android.widget.TextView) notReceived.findViewById(R.id.checked_text_item)).getText().toString());
    }

    /**
     * Keeps only the order's messages whose audience is support; a message without that field
     * yields an empty string and is dropped. Each call reads the server again, so the photo lookup
     * sees the current list.
     */
    private java.util.List<JSONObject> toSupport() {
        java.util.List<JSONObject> sent = new java.util.ArrayList<>();
        for (Object message : server.children(API + "/exchange/ex-ord-shipped/message")) {
            if (((JSONObject) message).optString("audience").equals("support")) {
                sent.add((JSONObject) message);
            }
        }
        return sent;
    }

    @Test
    public void aMessageIsWrittenOnlyWithText() throws Exception {
        Intent intent = new Intent(context, MessageActivity.class).putExtra("exchangeDetailsObject", order(server, "ex-ord-shipped"));
        MessageActivity write = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        View send = write.findViewById(R.id.message_button);
        // The send button starts with no listener, and typing then clearing the text must take the
        // listener away again before the real send.
        assertFalse(send.hasOnClickListeners());
        EditText text = write.findViewById(R.id.message_text);
        text.setText("Thanks, it arrived");
        text.setText("");
        assertFalse(send.hasOnClickListeners());
        text.setText("Thanks, it arrived");
        send.performClick();
        await(write::isFinishing);

        MessageObject result = shadowOf(write).getResultIntent().getParcelableExtra(MessageActivity.MESSAGE_BUNDLE);
        assertEquals("Thanks, it arrived", result.getMessage());
        // The message must come back owned by us-1, the account whose alerts OrdersTestSupport
        // seeds.
        assertEquals("us-1", result.getOwner());
        // The sent text must also appear in the server's message list for the order, checked by
        // text only.
        assertTrue(server.children(API + "/exchange/ex-ord-shipped/message").toString().contains("Thanks, it arrived"));
    }

    @Test
    public void trackingShowsTheShipmentsHistory() throws Exception {
        // The screen gets its TrackingObject through the intent, built from the stored tracking
        // document.
        TrackingObject tracking = new TrackingObject(doc(server, "/exchange/ex-ord-shipped/tracking"));
        Intent intent = new Intent(context, TrackingActivity.class).putExtra("trackingObjectBundle", tracking);
        TrackingActivity screen = Robolectric.buildActivity(TrackingActivity.class, intent).setup().get();
        assertEquals("fedex", text(screen, R.id.carrier_info));
        assertEquals("7712 3456 7890", text(screen, R.id.tracking_code));
        TableLayout history = screen.findViewById(R.id.shipping_history_table);
        assertEquals(2, history.getChildCount());
        // The third cell of row 1 must hold the event description; the row's toString serves as
        // the failure message.
        assertTrue(history.getChildAt(1).toString(), ((android.widget.TextView) ((android.widget.TableRow) history.getChildAt(1))
                .getChildAt(2)).getText().toString().equals("Departed facility"));
    }

    @Test
    public void aUsersRatingsAreListed() throws Exception {
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once, so
        // rating_list exists before findViewById runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RatingObjectFragment.newInstance("us-1")).commitNow();
        ListView list = host.findViewById(R.id.rating_list);
        // The adapter fills later, so the count is waited for; the first item must be the rating
        // whose comment is Fast delivery.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Fast delivery", ((com.obderen.gameflip.models.RatingObject) list.getAdapter().getItem(0)).getComment());
    }
}

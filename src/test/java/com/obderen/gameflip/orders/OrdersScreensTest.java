/*
 * Exercises the drawer screens for alerts, messaging, purchases and listings, and the buyer's
 * order page through its cancel, hold, completion, rating and conversation flows, all against a
 * StandInServer seeded by OrdersTestSupport. Each test opens a screen directly or through
 * Robolectric, acts on its views or list rows, and then checks two sides: what the screen shows or
 * starts, and the documents the server now holds. Robolectric only records screens started for a
 * result. The tests therefore open the recorded intent themselves and feed the result back with
 * receiveResult. After each test, the server is handed back to OrdersTestSupport.restore.
 */
package com.obderen.gameflip.orders;

import static com.obderen.gameflip.orders.OrdersTestSupport.API;
import static com.obderen.gameflip.CoreTestSupport.await;
import static com.obderen.gameflip.orders.OrdersTestSupport.doc;
import static com.obderen.gameflip.orders.OrdersTestSupport.open;
import static com.obderen.gameflip.orders.OrdersTestSupport.order;
import static com.obderen.gameflip.orders.OrdersTestSupport.started;
import static com.obderen.gameflip.orders.OrdersTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.AlertActivity;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.MessagingActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.activity.buy.MyPurchasesActivity;
import com.obderen.gameflip.activity.orders.CompleteTransactionActivity;
import com.obderen.gameflip.activity.orders.HoldIssueActivity;
import com.obderen.gameflip.activity.orders.MessageActivity;
import com.obderen.gameflip.activity.orders.MyListingsActivity;
import com.obderen.gameflip.activity.orders.TrackingActivity;
import com.obderen.gameflip.activity.orders.UserConversationActivity;
import com.obderen.gameflip.activity.orders.ViewOrderActivity;
import com.obderen.gameflip.activity.profile.UserProfileEditActivity;
import com.obderen.gameflip.activity.sell.ListingDetailsActivity;
import com.obderen.gameflip.models.AlertObject;
import com.obderen.gameflip.models.ExchangeDetailsObject;
import com.obderen.gameflip.models.ExchangeObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.MessageObject;
import com.obderen.gameflip.models.TrackingObject;
import com.obderen.gameflip.profile.SettingsTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The drawer's alerts, messages, purchases and listings, and a buyer's order page with its steps and conversation. */
@RunWith(RobolectricTestRunner.class)
public class OrdersScreensTest {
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

    private static void tap(ListView list, int position) {
        // Builds the row view from the adapter and passes the position as both position and id,
        // which is what the list's item click listener receives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Finds a row by the field that identifies each item type: alert text, listing name, message
     * media id, and otherwise the exchange id.
     */
    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String name = item instanceof AlertObject ? ((AlertObject) item).getText()
                    : item instanceof ListingItem ? ((ListingItem) item).getName()
                    : item instanceof MessageObject ? ((MessageObject) item).getMediaId() : ((ExchangeObject) item).getId();
            if (name.equals(text)) {
                return i;
            }
        }
        // Returns -1 when no row matches, which tests use to assert that a row is gone.
        return -1;
    }

    private ViewOrderActivity orderPage(String id) {
        // order(server, id) builds the exchange details from the server's document, so the page
        // starts from the seeded order.
        return open(ViewOrderActivity.class, new Intent(context, ViewOrderActivity.class)
                .putExtra(ViewOrderActivity.VIEW_ORDER_BUNDLE, order(server, id)));
    }

    private static AlertDialog dialog() {
        // Cast without a check, so a latest dialog that is not an AlertDialog throws here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void alertsAreListedRefreshedAndOpenTheScreenTheirTypeNames() throws Exception {
        AlertActivity alerts = Robolectric.buildActivity(AlertActivity.class).setup().get();
        ListView list = alerts.findViewById(R.id.news_list);
        // Alerts load asynchronously. The seeded account has four.
        await(() -> list.getAdapter().getCount() == 4);

        // Tapping an alert marks it read on the server and then opens the screen that the alert's
        // type names.
        tap(list, row(list, "Your Retro Console has shipped"));
        await(() -> doc(server, "/account/us-1/alert/2025-03-10T10:00:00.000Z").optBoolean("is_read"));
        await(() -> shadowOf(alerts).peekNextStartedActivity() != null);
        // An alert about shipping opens the order page for the exchange its reference points at.
        ExchangeDetailsObject shown = started(alerts, ViewOrderActivity.class).getParcelableExtra(ViewOrderActivity.VIEW_ORDER_BUNDLE);
        assertEquals("ex-ord-shipped", shown.getId());
        tap(list, row(list, "Bea Buyer sent you a message"));
        await(() -> shadowOf(alerts).peekNextStartedActivity() != null);
        // A message alert opens the conversation screen.
        started(alerts, UserConversationActivity.class);
        tap(list, row(list, "See what's new this week"));
        // An alert that points at a page opens it in WebviewActivity, with the url and title
        // passed as extras.
        Intent page = started(alerts, WebviewActivity.class);
        assertEquals("https://help.marketplace.example/news", page.getStringExtra("url"));
        assertEquals("What's new", page.getStringExtra("title"));

        // a saved search that is gone takes its alert with it
        tap(list, row(list, "New listings match your search"));
        // Once the alert is deleted, the list drops from 4 rows to 3, and the server document is
        // gone too.
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals(null, doc(server, "/account/us-1/alert/2025-03-07T10:00:00.000Z"));

        server.put(API + "/account/us-1/alert/2025-03-11T10:00:00.000Z", new JSONObject().put("created", "2025-03-11T10:00:00.000Z")
                .put("ref_type", "balance").put("ref_id", "b-1").put("text", "Funds were added"));
        // Refreshing reloads from the server, which brings the count back to 4 with the new alert
        // among the rows.
        alerts.onRefresh();
        await(() -> list.getAdapter().getCount() == 4 && row(list, "Funds were added") >= 0);
    }

    @Test
    public void messagingStartsAChatSessionAndOpensItsPage() throws Exception {
        MessagingActivity messaging = Robolectric.buildActivity(MessagingActivity.class).setup().get();
        // The messaging screen only starts the chat page and then finishes.
        await(messaging::isFinishing);
        Intent page = started(messaging, WebviewActivity.class);
        String url = page.getStringExtra("url");
        // The address holds the server's base URL, the messaging path, the user's owner id and a
        // token.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/messaging?owner_id=us-1&token="));
        // The token after token= must not be empty.
        assertTrue(url.length() > (server.getBaseUrl() + "/messaging?owner_id=us-1&token=").length());
        assertTrue(page.getBooleanExtra("isMessaging", false));
        // 60 * 58 = 3480 is the interval extra that the chat page is opened with.
        assertEquals(60 * 58, page.getIntExtra("interval", 0));
        assertEquals(context.getString(R.string.messaging), page.getStringExtra("title"));
    }

    @Test
    public void anUnverifiedUserIsSentToVerifyBeforeMessaging() throws Exception {
        // Switches the signed-in user to us-2 in both preference files. The restart that follows
        // makes the app's global state read the new user.
        context.getSharedPreferences("com.obderen.gameflip.preferences", 0).edit()
                .putString("USER_ID", "us-2").putString("USER_ACCESS_TOKEN", "token-us-2").commit();
        context.getSharedPreferences("com.obderen.gameflip.profile", 0).edit().putString("owner", "us-2").commit();
        CoreTestSupport.restart();
        MessagingActivity messaging = Robolectric.buildActivity(MessagingActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        String message = ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString();
        // The dialog joins the requirement text with the reason code given by the server. The
        // message must start with the first and end with the second.
        assertTrue(message, message.startsWith(context.getString(R.string.messaging_requirement)) && message.endsWith("verification_required"));
        // Confirming sends the user to profile editing and closes the messaging screen.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(messaging::isFinishing);
        started(messaging, UserProfileEditActivity.class);
    }

    private ListView tab(FragmentActivity screen, String category) throws InterruptedException {
        // Tabs are told apart by their listingCat argument, not by their position in the pager.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (category.equals(fragment.requireArguments().getString("listingCat"))) {
                // requireView throws if the tab's fragment has not built its view yet. That is why
                // callers idle the main looper after switching pages.
                return fragment.requireView().findViewById(R.id.listings_list);
            }
        }
        throw new AssertionError("no tab " + category);
    }

    @Test
    public void purchasesAreShownByStatusAndOpenTheirOrderPage() throws Exception {
        Intent intent = new Intent(context, MyPurchasesActivity.class).putExtra(MyPurchasesActivity.SELECTED_CATEGORY, "exchange_review");
        MyPurchasesActivity purchases = Robolectric.buildActivity(MyPurchasesActivity.class, intent).setup().get();
        // The selected category exchange_review opens the pager on its fifth page, index 4.
        assertEquals(4, ((ViewPager) purchases.findViewById(R.id.pager)).getCurrentItem());
        ListView review = tab(purchases, "exchange_review");
        // The review tab lists exactly two orders, the one under dispute and the one on hold.
        await(() -> review.getAdapter().getCount() == 2);
        assertTrue(row(review, "ex-ord-dispute") >= 0 && row(review, "ex-ord-hold") >= 0);

        ((ViewPager) purchases.findViewById(R.id.pager)).setCurrentItem(0);
        // Lets the pager attach the fragment for the newly selected page before tab looks for its
        // view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView all = tab(purchases, "exchange");
        await(() -> row(all, "ex-ord-pending") >= 0 && row(all, "ex-ord-complete") >= 0);
        // The user's sale is not one of their purchases, so it is absent from the list.
        assertEquals(-1, row(all, "ex-ord-sale"));
        tap(all, row(all, "ex-ord-shipped"));
        await(() -> shadowOf(purchases).peekNextStartedActivity() != null);
        ExchangeDetailsObject shown = started(purchases, ViewOrderActivity.class).getParcelableExtra(ViewOrderActivity.VIEW_ORDER_BUNDLE);
        // The shipped order reaches its page with its carrier intact.
        assertEquals("fedex", shown.getCarrier());
    }

    @Test
    public void listingsAreEditedDeletedAndRelisted() throws Exception {
        // A listing of the user's with stock, whose row shows its quantities.
        server.put(API + "/listing/lst-buy-1", new JSONObject(server.get(API + "/listing/lst-buy-1").toString()).put("qty_avail", 3));
        // From the program's start: the home's drawer opens My listings.
        MainActivity home = open(MainActivity.class, CoreTestSupport.startSplash(new Intent(Intent.ACTION_MAIN)));
        MyListingsActivity listings = open(MyListingsActivity.class,
                SettingsTest.openFromDrawer(home, home.getString(R.string.drawer_menu_listings)));
        ViewPager pager = listings.findViewById(R.id.pager);
        // Page 2 holds the drafts.
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView drafts = tab(listings, "draft");
        await(() -> row(drafts, "Puzzle Quest Key") >= 0);
        // The action button on a draft row deletes the listing. That removes it from the server
        // and, once reloaded, from the list.
        drafts.getAdapter().getView(row(drafts, "Puzzle Quest Key"), null, drafts).findViewById(R.id.listings_action).performClick();
        await(() -> server.get(API + "/listing/lst-ord-draft") == null);
        assertEquals(-1, row(drafts, "Puzzle Quest Key"));

        pager.setCurrentItem(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView expired = tab(listings, "expired");
        await(() -> expired.getAdapter().getCount() == 1);
        // There is one expired listing, and its action button carries the relist label.
        View relist = expired.getAdapter().getView(0, null, expired).findViewById(R.id.listings_action);
        assertEquals(context.getString(R.string.action_list), ((android.widget.TextView) relist).getText().toString());
        relist.performClick();
        // Relisting puts the listing back on sale on the server.
        await(() -> doc(server, "/listing/lst-ord-expired").optString("status").equals("onsale"));

        pager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView onSale = tab(listings, "listing");
        await(() -> row(onSale, "Galaxy Quest") >= 0 && row(onSale, "Space Racer") >= 0);
        // Passing the stocked row as the convertView for an unstocked one must hide the quantity
        // again. So the adapter must set the quantity's visibility on every bind, not only when
        // the quantity is shown.
        View stocked = onSale.getAdapter().getView(row(onSale, "Galaxy Quest"), null, onSale);
        assertEquals(View.VISIBLE, stocked.findViewById(R.id.listings_quantity).getVisibility());
        View recycled = onSale.getAdapter().getView(row(onSale, "Space Racer"), stocked, onSale);
        assertEquals(View.GONE, recycled.findViewById(R.id.listings_quantity).getVisibility());
        // A seeded physical listing and a seeded gift card: edit takes each off sale into the editor, and saving puts it back with the change.
        for (String[] seeded : new String[][]{{"Space Racer", "lst-1"}, {"Store Gift Card $25", "lst-2"}}) {
            // The list reloads after each save, so the row is awaited again on every pass.
            await(() -> row(onSale, seeded[0]) >= 0);
            onSale.getAdapter().getView(row(onSale, seeded[0]), null, onSale).findViewById(R.id.listings_action).performClick();
            // Editing first takes the listing off sale as a draft, and only then starts the editor
            // with that listing.
            await(() -> doc(server, "/listing/" + seeded[1]).optString("status").equals("draft"));
            await(() -> shadowOf(listings).peekNextStartedActivity() != null);
            Intent editor = started(listings, ListingDetailsActivity.class);
            assertEquals(seeded[1], ((ListingItem) editor.getParcelableExtra("mListingItem")).getId());
            ListingDetailsActivity details = open(ListingDetailsActivity.class, editor);
            ((EditText) details.findViewById(R.id.item_listing_description)).setText("Edited: " + seeded[0]);
            // Saving in the editor puts the listing back on sale with the new description and
            // closes the editor.
            details.findViewById(R.id.next_button).performClick();
            await(details::isFinishing);
            assertEquals("onsale", doc(server, "/listing/" + seeded[1]).getString("status"));
            assertEquals("Edited: " + seeded[0], doc(server, "/listing/" + seeded[1]).getString("description"));
        }
    }

    @Test
    public void anOrdersPageShowsItsDetailsAndTracking() throws Exception {
        ViewOrderActivity page = orderPage("ex-ord-shipped");
        assertEquals("Retro Console", text(page, R.id.order_name));
        assertEquals("ex-ord-shipped", text(page, R.id.order_id));
        // The buyer's name and the title are loaded after the page opens, so both are awaited.
        await(() -> text(page, R.id.user_name).equals("Bea Buyer"));
        await(() -> page.getTitle().toString().contains("Retro Console"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tracking_area).getVisibility());
        assertEquals("7712 3456 7890", text(page, R.id.tracking_number));

        page.findViewById(R.id.tracking_button).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The tracking screen receives the order's tracking details, including their two status
        // history entries.
        TrackingObject tracking = started(page, TrackingActivity.class).getParcelableExtra("trackingObjectBundle");
        assertEquals("in_transit", tracking.getStatus());
        assertEquals(2, tracking.getStatusHistory().size());

        // An order with a forex fee, handed to the page through a parcel as between screens, counts it in the total.
        JSONObject withFee = new JSONObject(doc(server, "/exchange/ex-ord-shipped").toString()).put("forex_fee", 100);
        Parcel parcel = Parcel.obtain();
        new ExchangeDetailsObject(withFee).writeToParcel(parcel, 0);
        // Rewinding to position 0 lets createFromParcel read what writeToParcel just wrote;
        // otherwise reading would start at the end.
        parcel.setDataPosition(0);
        ViewOrderActivity feePage = open(ViewOrderActivity.class, new Intent(context, ViewOrderActivity.class)
                .putExtra(ViewOrderActivity.VIEW_ORDER_BUNDLE, ExchangeDetailsObject.CREATOR.createFromParcel(parcel)));
        parcel.recycle();
        // The forex_fee of 100 is counted into the total that the page shows.
        assertEquals("$52.50", text(feePage, R.id.order_total));
    }

    @Test
    public void aSentCodeIsShownToItsBuyerOnly() throws Exception {
        ViewOrderActivity page = orderPage("ex-ord-code");
        assertEquals(View.VISIBLE, page.findViewById(R.id.key_code_container).getVisibility());
        // The code is fetched after the page opens, so the test waits for it.
        await(() -> text(page, R.id.digital_key_code).equals("GIFT-5050-ABCD"));

        // the server has no code for an order that is not the user's: the page says so and shows none
        JSONObject other = new JSONObject(doc(server, "/exchange/ex-ord-code").toString()).put("id", "ex-someone-else");
        // With the id changed, the page asks the server for the code of an order that is not this
        // user's. The page hides the code field and shows the server's message as a toast.
        ViewOrderActivity otherPage = open(ViewOrderActivity.class, new Intent(context, ViewOrderActivity.class)
                .putExtra(ViewOrderActivity.VIEW_ORDER_BUNDLE, new ExchangeDetailsObject(other)));
        await(() -> otherPage.findViewById(R.id.digital_key_code).getVisibility() == View.GONE);
        assertEquals("No code for this order", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPendingOrderIsCancelledFromItsPage() throws Exception {
        ViewOrderActivity page = orderPage("ex-ord-pending");
        // A pending order offers cancellation on its page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cancel_order).getVisibility());
        page.findViewById(R.id.cancel_order_button).performClick();
        ShadowActivity.IntentForResult cancel = shadowOf(page).getNextStartedActivityForResult();
        // The cancel screen is given the user's role and the status to move the order to.
        assertEquals("buyer", cancel.intent.getStringExtra("cancelOrderRole"));
        assertEquals("cancelled", cancel.intent.getStringExtra("cancelOrderStatus"));
        ExchangeDetailsObject cancelled = new ExchangeDetailsObject(new JSONObject(doc(server, "/exchange/ex-ord-pending").toString())
                .put("status", "cancelled"));
        // Handing back the cancelled order updates the page: the status header changes and the
        // cancel section is hidden.
        shadowOf(page).receiveResult(cancel.intent, Activity.RESULT_OK, new Intent().putExtra("exchangeDetailsObject", cancelled));
        assertEquals(context.getString(R.string.shipping_status_cancelled_header), text(page, R.id.order_status_header));
        assertEquals(View.GONE, page.findViewById(R.id.cancel_order).getVisibility());
    }

    @Test
    public void aProblemReportedFromTheOrderPageHoldsIt() throws Exception {
        ViewOrderActivity page = orderPage("ex-ord-shipped");
        page.findViewById(R.id.dispute_transaction_button).performClick();
        ShadowActivity.IntentForResult report = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(HoldIssueActivity.class.getName(), report.intent.getComponent().getClassName());
        // The hold screen is built from the recorded intent, so its result can be passed back by
        // hand below.
        HoldIssueActivity hold = open(HoldIssueActivity.class, report.intent);
        ((android.widget.LinearLayout) hold.findViewById(R.id.hold_issue_list)).getChildAt(2).performClick();
        ((EditText) hold.findViewById(R.id.hold_issue_details)).setText("Nothing arrived");
        // not received needs no photo
        hold.findViewById(R.id.hold_issue_button).performClick();
        await(hold::isFinishing);
        // Passing the hold screen's result back is what moves the page's header to on hold.
        shadowOf(page).receiveResult(report.intent, Activity.RESULT_OK, shadowOf(hold).getResultIntent());
        assertEquals(context.getString(R.string.on_hold), text(page, R.id.order_status_header));
        // The third issue in the list is stored on the server as not_received.
        assertEquals("not_received", doc(server, "/exchange/ex-ord-shipped").getString("hold_dispute_reason_code"));
        // A held order can no longer be disputed from the page.
        assertEquals(View.GONE, page.findViewById(R.id.dispute_transaction_button).getVisibility());
    }

    @Test
    public void aClearedHoldLeadsToCompletingTheOrder() throws Exception {
        ViewOrderActivity page = orderPage("ex-ord-hold");
        page.findViewById(R.id.hold_dispute_resolved_button).performClick();
        // Confirming the dialog clears the hold, and the page then finishes and starts the
        // completion screen.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(page::isFinishing);
        // Clearing the hold leaves hold_status empty on the server.
        assertEquals("", doc(server, "/exchange/ex-ord-hold").getString("hold_status"));
        CompleteTransactionActivity complete = open(CompleteTransactionActivity.class, started(page, CompleteTransactionActivity.class));
        await(() -> text(complete, R.id.user_name).equals("Bea Buyer"));
        // The complete button has no listener until the acknowledgement is clicked.
        assertFalse(complete.findViewById(R.id.complete_button).hasOnClickListeners());
        complete.findViewById(R.id.complete_acknowledge).performClick();
        complete.findViewById(R.id.complete_button).performClick();
        await(complete::isFinishing);
        assertEquals("complete", doc(server, "/exchange/ex-ord-hold").getString("status"));
        ExchangeDetailsObject shown = started(complete, ViewOrderActivity.class).getParcelableExtra(ViewOrderActivity.VIEW_ORDER_BUNDLE);
        // The order page started after completion receives the completed order.
        assertEquals("complete", shown.getStatus());
    }

    @Test
    public void anIssueIsEscalatedWhileTheSellerHasNotSettledIt() throws Exception {
        ViewOrderActivity page = orderPage("ex-ord-dispute");
        // The escalation warning is shown while the seller has not settled the issue.
        assertEquals(View.VISIBLE, page.findViewById(R.id.escalate_complete_warning).getVisibility());
        page.findViewById(R.id.escalate_issue_button).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Escalating opens a support ticket, which the server records as hold_dispute_ticket_id.
        await(() -> doc(server, "/exchange/ex-ord-dispute").has("hold_dispute_ticket_id"));
        await(() -> text(page, R.id.order_status_header).equals(context.getString(R.string.under_dispute_review)));
        assertEquals(context.getString(R.string.issue_escalated), ShadowToast.getTextOfLatestToast());

        // an issue goes to support once only
        page.findViewById(R.id.escalate_issue_button).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second escalation of the same order is refused by the server, and the server's message
        // appears as a toast.
        await(() -> ShadowToast.getTextOfLatestToast().equals("The order has no issue to escalate"));
    }

    @Test
    public void aSentOrderIsCompletedAndItsSellerRated() throws Exception {
        ViewOrderActivity page = orderPage("ex-ord-shipped");
        page.findViewById(R.id.complete_transaction_button).performClick();
        ShadowActivity.IntentForResult completing = shadowOf(page).getNextStartedActivityForResult();
        CompleteTransactionActivity complete = open(CompleteTransactionActivity.class, completing.intent);
        // Gives the completion screen the order page as its caller, as a start for a result would
        // on a device.
        shadowOf(complete).setCallingActivity(page.getComponentName());
        complete.findViewById(R.id.complete_acknowledge_checkbox).performClick();
        complete.findViewById(R.id.complete_button).performClick();
        await(complete::isFinishing);
        // The completion screen returns RESULT_OK, and its result intent is then fed back to the
        // order page.
        assertEquals(Activity.RESULT_OK, shadowOf(complete).getResultCode());
        shadowOf(page).receiveResult(completing.intent, Activity.RESULT_OK, shadowOf(complete).getResultIntent());
        assertEquals(context.getString(R.string.shipping_status_completed_header), text(page, R.id.order_status_header));
        // The rating section appears once the order shows as completed.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rate_group).getVisibility());

        // a poor rating needs a longer comment than a good one
        page.findViewById(R.id.rating_poor).performClick();
        ((EditText) page.findViewById(R.id.rating_comments)).setText("Took a while");
        // With a poor rating, the comment Took a while is not accepted, so the next button stays
        // without a listener.
        assertFalse(page.findViewById(R.id.next_button).hasOnClickListeners());
        page.findViewById(R.id.rating_good).performClick();
        // A good rating accepts the same comment, which enables submitting.
        assertTrue(page.findViewById(R.id.next_button).hasOnClickListeners());
        page.findViewById(R.id.next_button).performClick();
        await(() -> doc(server, "/exchange/ex-ord-shipped").optBoolean("buyer_rated"));
        // After the rating is stored, the page hides the rating section.
        await(() -> page.findViewById(R.id.rate_group).getVisibility() == View.GONE);
        assertEquals(context.getString(R.string.rating_success), ShadowToast.getTextOfLatestToast());
        // The rating stored on the server carries the comment typed under the poor rating.
        assertTrue(server.get(API + "/rating").toString().contains("\"comment\":\"Took a while\""));
    }

    @Test
    public void anOrdersConversationShowsMessagesAndTakesNewOnesAndPhotos() throws Exception {
        // an order without messages opens on an empty conversation
        open(UserConversationActivity.class, new Intent(context, UserConversationActivity.class)
                .putExtra("exchangeDetailsObject", order(server, "ex-ord-pending")));
        // The loading dialog closes without any error toast, even though this order has no
        // messages.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        UserConversationActivity conversation = open(UserConversationActivity.class, new Intent(context, UserConversationActivity.class)
                .putExtra("exchangeDetailsObject", order(server, "ex-ord-shipped")));
        ListView messages = conversation.findViewById(R.id.messages_list);
        // The counts are taken from the server, so the checks below hold for whatever messages and
        // media were seeded.
        int before = server.children(API + "/exchange/ex-ord-shipped/message").size();
        int photos = server.children(API + "/exchange/ex-ord-shipped/media").size();
        await(() -> messages.getAdapter().getCount() == before);
        // The row for the message carrying media med-1 shows its image view.
        View photoRow = messages.getAdapter().getView(row(messages, "med-1"), null, messages);
        assertEquals(View.VISIBLE, photoRow.findViewById(R.id.image_message).getVisibility());

        conversation.findViewById(R.id.message_button).performClick();
        ShadowActivity.IntentForResult writing = shadowOf(conversation).getNextStartedActivityForResult();
        MessageActivity write = open(MessageActivity.class, writing.intent);
        ((EditText) write.findViewById(R.id.message_text)).setText("Got it, thanks");
        write.findViewById(R.id.message_button).performClick();
        await(write::isFinishing);
        // Returning the written message to the conversation adds exactly one row.
        shadowOf(conversation).receiveResult(writing.intent, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        await(() -> messages.getAdapter().getCount() == before + 1);

        // The camera permission is granted first, so the photo button can start CameraActivity.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        conversation.findViewById(R.id.photo_button).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(conversation).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(conversation).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.IMAGE_URL_RESULT, OrdersTestSupport.photo()));
        // The returned photo adds a second new row and one more media document on the server.
        await(() -> messages.getAdapter().getCount() == before + 2);
        assertEquals(photos + 1, server.children(API + "/exchange/ex-ord-shipped/media").size());
    }
}

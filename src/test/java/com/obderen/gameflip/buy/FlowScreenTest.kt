/*
 * Drives the Flow payment screen end to end under Robolectric. Each test reaches the screen
 * through flowScreen, which opens checkout for a StandInServer listing and then launches the Flow
 * activity from the intent that checkout started for a result. Payment is made by card through
 * payWithCard, through a 3DS challenge answered in a web view, or through the wallet sheet.
 * Outcomes are read from three places: the dialogs the screen shows, the listing and exchange
 * documents on StandInServer, and what PaymentSessionGatewayStandIn records under
 * mPaymentSessionId. The gateway address travels in a system property that setUp sets and tearDown
 * clears, so it must be in place before any screen is launched.
 */
package com.obderen.gameflip.buy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.sp
import cardform.GatewayStandIn
import com.obderen.gameflip.CoreTestSupport.await
import com.obderen.gameflip.R
import com.obderen.gameflip.activity.balance.AddFundsActivity
import com.obderen.gameflip.activity.balance.AddFundsOrderActivity
import com.obderen.gameflip.activity.buy.AddressListActivity
import com.obderen.gameflip.activity.buy.CheckoutActivity
import com.obderen.gameflip.activity.buy.CheckoutComFlowActivity
import com.obderen.gameflip.activity.buy.mPaymentSessionId
import com.obderen.gameflip.activity.orders.ViewOrderActivity
import com.obderen.gameflip.models.ExchangeDetailsObject
import com.obderen.gameflip.models.ListingItem
import com.google.android.gms.wallet.PaymentSheetActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import paymentsessions.PaymentSessionGatewayStandIn
import standin.StandInServer
import java.text.DateFormat
import java.util.Date

/**
 * The Flow payment screen as checkout opens it (CheckoutActivity, then CheckoutComFlowActivity)
 * against the app's server stand-in and the payment gateway stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FlowScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // Each test gets a freshly started StandInServer. The listing, exchange and account paths
        // used below all sit under BuyTestSupport.API on it.
        server = BuyTestSupport.start()
        // The payment code reads the gateway address from this property, so it must be set before
        // flowScreen launches any activity.
        System.setProperty(GatewayStandIn.PROPERTY, GatewayStandIn.url)
    }

    @After
    fun tearDown() {
        // Cleared so that later test classes in the same JVM do not inherit the gateway address
        // set in setUp.
        System.clearProperty(GatewayStandIn.PROPERTY)
    }

    /** Checkout of the listing, then its Flow button: the Flow screen with the session's methods. */
    private fun flowScreen(listingId: String): CheckoutComFlowActivity {
        // The listing is read back from the server so that the ListingItem handed to checkout
        // matches the document the server later marks sold.
        val item = ListingItem(server.get("${BuyTestSupport.API}/listing/$listingId") as JSONObject)
        val checkout = BuyTestSupport.launch(CheckoutActivity::class.java, Intent().putExtra(CheckoutActivity.LISTING_ITEM, item))
        val address = checkout.findViewById<TextView>(R.id.shipping_address)!!
        // The address and the total are filled in asynchronously. Checking the Flow section before
        // both arrive could find it not yet shown.
        await { address.text.isNotEmpty() && checkout.findViewById<TextView>(R.id.checkout_total_price)!!.text.isNotEmpty() }
        assertEquals(View.VISIBLE, checkout.findViewById<View>(R.id.checkoutcomflow_section)!!.visibility)
        checkout.findViewById<android.view.View>(R.id.checkoutcomflow_button)!!.performClick()
        // Robolectric only records activity starts, so the Flow activity is built here from the
        // intent that checkout asked to start for a result.
        val flow = BuyTestSupport.launch(CheckoutComFlowActivity::class.java, BuyTestSupport.nextForResult(checkout).intent)
        // The card method node appears only once the payment session's methods have loaded.
        // Returning earlier would let payWithCard type into fields that do not exist yet.
        awaitNode("flow_method_card")
        return flow
    }

    /**
     * onAllNodes gives an empty list while nothing matches, whereas onNodeWithTag would fail. That
     * lets await poll until the tag shows up.
     */
    private fun awaitNode(tag: String) = await { compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    private fun payWithCard(number: String) {
        compose.onNodeWithTag("card_number_input").performTextInput(number)
        // The expiry is typed as four digits, month then year, with no separator.
        compose.onNodeWithTag("expiry_date_input").performTextInput("1230")
        compose.onNodeWithTag("cvv_input").performTextInput("123")
        compose.onNodeWithTag("card_holder_name_input").performTextInput("Dana Buyer")
        // The pay button is scrolled into view before the click because it can sit below the
        // visible part of the form.
        compose.onNodeWithTag("pay_button").performScrollTo().performClick()
    }

    /**
     * Returns null when no dialog has been shown or the latest one is not an AlertDialog, so
     * awaits can poll it without throwing.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as? AlertDialog

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** The order is paid: the screen confirms it, and View order opens it. */
    private fun assertOrderOpens(flow: CheckoutComFlowActivity, listingId: String): Pair<JSONObject, Intent> {
        // The success dialog is recognised by its positive button carrying the View order label.
        await { latestDialog()?.getButton(AlertDialog.BUTTON_POSITIVE)?.text == flow.getString(R.string.view_order) }
        // single fails if the session produced no pending exchange or more than one. A payment
        // retried on the same screen must therefore not leave a duplicate order.
        val order = server.children("${BuyTestSupport.API}/exchange").map { it as JSONObject }
            .single { it.optString("payment_session_id") == mPaymentSessionId && it.optString("status") == "pending" }
        assertEquals("sold", (server.get("${BuyTestSupport.API}/listing/$listingId") as JSONObject).getString("status"))
        // Drains every activity start recorded so far, such as checkout's, so the start read after
        // the click is the one made by the dialog button.
        while (shadowOf(flow).nextStartedActivity != null) continue // the screens started before
        latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { shadowOf(flow).peekNextStartedActivity() != null }
        val opened = shadowOf(flow).nextStartedActivity
        assertEquals(ViewOrderActivity::class.java.name, opened.component!!.className)
        return Pair(order, opened)
    }

    @Test
    fun approvedCardPaymentPutsTheOrderAndOpensIt() {
        val flow = flowScreen("lst-buy-1")
        payWithCard("4242424242424242")
        val (order, opened) = assertOrderOpens(flow, "lst-buy-1")
        // 3000 is in cents: the $25 item plus $5 shipping gives $30.00, which is the total the
        // order page shows below.
        assertEquals(3000, order.getInt("charge_amount"))
        // the order page: made today (the time the app reads is now's), $25 with $5 shipping
        val page = BuyTestSupport.launch(ViewOrderActivity::class.java, opened)
        val created = opened.getParcelableExtra<ExchangeDetailsObject>(ViewOrderActivity.VIEW_ORDER_BUNDLE)!!.created
        // The creation time must fall within one minute of now, so it has to be taken when the
        // order was put.
        assertTrue(Math.abs(System.currentTimeMillis() - created.time) < 60_000)
        // Compared with today's date in the default date format, which is the form the page uses
        // for order_date.
        assertEquals(DateFormat.getDateInstance().format(Date()), page.findViewById<TextView>(R.id.order_date)!!.text.toString())
        assertEquals("\$5.00", page.findViewById<TextView>(R.id.order_shipping_price)!!.text.toString())
        assertEquals("\$30.00", page.findViewById<TextView>(R.id.order_total)!!.text.toString())
        assertEquals("approved", PaymentSessionGatewayStandIn.session(mPaymentSessionId).getJSONObject("payment").getString("status"))
    }

    @Test
    fun declinedCardShowsTheErrorAndTheLogReachesTheLoggingEndpoint() {
        val flow = flowScreen("lst-buy-2")
        payWithCard("4000050000000007")
        await { latestDialog()?.isShowing == true }
        // The dialog title is the localized error string prefixed with the word Component.
        assertEquals("Component ${flow.getString(R.string.error)}", latestDialog()!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(message(latestDialog()!!).contains("The payment was declined: not enough funds"))
        compose.onNodeWithText("The payment was declined: not enough funds").assertExists()
        // A declined card must leave the listing for sale, because no order was put.
        assertEquals("onsale", (server.get("${BuyTestSupport.API}/listing/lst-buy-2") as JSONObject).getString("status"))
        // The log reaches the endpoint asynchronously, so the test waits for an error-level event
        // tied to this session instead of checking once.
        await {
            PaymentSessionGatewayStandIn.events().any { it.optString("payment_session_id") == mPaymentSessionId && it.optString("level") == "error" }
        }
    }

    @Test
    fun anOrderTheServerRefusesLetsTheShopperPayAgain() {
        val flow = flowScreen("lst-buy-1")
        // Keeps the server's current handler for order creation so that the finally block can put
        // it back.
        val exchange = server.route("POST", "${BuyTestSupport.API}/exchange")
        // From here on, every order creation fails with a 503. The screen must show that error's
        // message exactly as given.
        server.route("POST", "${BuyTestSupport.API}/exchange") { _, _ -> throw StandInServer.error(503, "UNAVAILABLE", "Try again later") }
        try {
            payWithCard("4242424242424242")
            await { latestDialog()?.isShowing == true }
            assertEquals("Try again later", message(latestDialog()!!))
            latestDialog()!!.dismiss()
        } finally {
            // Restored even when an assertion fails, so the second payment below reaches the kept
            // handler.
            server.route("POST", "${BuyTestSupport.API}/exchange", exchange)
        }
        // Paying again on the same screen must succeed and leave exactly one pending exchange,
        // which assertOrderOpens checks.
        compose.onNodeWithTag("pay_button").performScrollTo().performClick()
        assertOrderOpens(flow, "lst-buy-1")
    }

    /** The challenge page in the screen's web view, answered by the shopper at the bank. */
    private fun answerChallenge(result: String) {
        var web: WebView? = null
        // Polls the shown dialogs after each Compose idle, because the challenge web view is
        // hosted in a dialog that appears only after the screen handles the gateway's challenge
        // response.
        await {
            compose.waitForIdle()
            ShadowDialog.getShownDialogs().firstNotNullOfOrNull { find(it.window!!.decorView) }.also { web = it } != null
        }
        // The page the web view was told to load is the challenge form, and the shopper's answer
        // is posted to it directly.
        val page = shadowOf(web).lastLoadedUrl
        // Redirects are not followed, so the Location header can be read directly; it holds the
        // address the shopper is sent back to.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).post(FormBody.Builder().add("result", result).build()).build())
            .execute().use { it.header("Location")!! }
        // Hands that address to the screen's WebViewClient as if the web view had started loading
        // it, since Robolectric's web view does not navigate on its own. This is how the screen
        // learns the challenge outcome.
        shadowOf(web).webViewClient.onPageStarted(web, redirect, null)
    }

    /**
     * Depth-first search of the view tree for the first WebView. Returns null when there is none.
     */
    private fun find(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    @Test
    fun threeDSChallengeFailsThenSucceedsThroughItsRedirect() {
        val flow = flowScreen("lst-buy-1")
        payWithCard("4000200000000008")
        answerChallenge("failure")
        await { latestDialog()?.isShowing == true }
        // A failed challenge must surface the gateway's failure code and leave the listing unsold.
        assertTrue(message(latestDialog()!!).contains("THREE_DS_AUTHENTICATION_FAILED"))
        assertEquals("onsale", (server.get("${BuyTestSupport.API}/listing/lst-buy-1") as JSONObject).getString("status"))
        latestDialog()!!.dismiss()

        // The same screen accepts a second attempt, and a successful challenge on that attempt
        // completes the order.
        compose.onNodeWithTag("pay_button").performScrollTo().performClick()
        answerChallenge("success")
        assertOrderOpens(flow, "lst-buy-1")
    }

    @Test
    @Config(qualifiers = "night")
    fun darkModeTokensStyleTheFlow() {
        flowScreen("lst-buy-2")
        val layout = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills the list with the laid-out text of the Card label.
        // Its style shows the color and font size that the night theme gave the Flow component.
        compose.onNodeWithText("Card").fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        assertEquals(Color(0xFFC9D1D9), layout.single().layoutInput.style.color)
        assertEquals(16.sp, layout.single().layoutInput.style.fontSize)
    }

    @Test
    fun googlePayInTheFlowPaysTheOrder() {
        val flow = flowScreen("lst-buy-1")
        // Choosing the wallet method makes the form show the wallet's own pay button.
        compose.onNodeWithTag("flow_method_googlepay").performScrollTo().performClick()
        compose.onNodeWithTag("google_pay_button").performScrollTo().performClick()
        // The Flow screen starts the payment sheet for a result. Robolectric only records that
        // start, so the sheet is built from the recorded intent.
        await { shadowOf(flow).peekNextStartedActivityForResult() != null }
        val toSheet = shadowOf(flow).nextStartedActivityForResult
        val sheet = Robolectric.buildActivity(PaymentSheetActivity::class.java, toSheet.intent).setup().get()
        // The sheet's pay control is found by its tag and clicked, which sets the sheet's result
        // code and data.
        sheet.window.decorView.findViewWithTag<View>(PaymentSheetActivity.PAY).performClick()
        // Delivers the sheet's result back to the Flow activity, completing the round trip that a
        // running device would make.
        shadowOf(flow).receiveResult(toSheet.intent, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        assertOrderOpens(flow, "lst-buy-1")
        // The session records the payment type as googlepay, which tells it apart from a card
        // payment.
        assertEquals("googlepay", PaymentSessionGatewayStandIn.session(mPaymentSessionId).getJSONObject("payment").getString("type"))
    }

    @Test
    fun addFundsWithTheFlowCreditsTheWallet() {
        val wallet = "${BuyTestSupport.API}/account/us-buyer/wallet_history"
        // Seeds the wallet with a zero balance, so the balance read afterwards equals the amount
        // credited.
        server.put(wallet, JSONObject().put("owner", "us-buyer").put("gbux_balance", 0).put("history", JSONArray()))
        // 1000 is the amount to add. It is in the same unit as the session amount and the balance
        // checked below.
        val order = BuyTestSupport.launch(AddFundsOrderActivity::class.java, Intent().putExtra(AddFundsActivity.PAYMENT_CHARGE_AMOUNT_KEY, 1000))
        order.findViewById<View>(R.id.shipping_address_button)!!.performClick()
        // An address is picked on the list screen and its result is returned to the funds order
        // screen, just as for any screen started for a result, before the Flow button is used.
        val toAddresses = BuyTestSupport.nextForResult(order)
        val addresses = BuyTestSupport.launch(AddressListActivity::class.java, toAddresses.intent)
        val rows = addresses.findViewById<ViewGroup>(R.id.address_list)!!
        await { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        BuyTestSupport.returnResult(order, toAddresses, addresses)
        order.findViewById<View>(R.id.checkoutcomflow_button)!!.performClick()
        val toFlow = BuyTestSupport.nextForResult(order)
        val flow = BuyTestSupport.launch(CheckoutComFlowActivity::class.java, toFlow.intent)
        awaitNode("flow_method_card")
        payWithCard("4242424242424242")
        await { latestDialog()?.getButton(AlertDialog.BUTTON_POSITIVE)?.text == flow.getString(R.string.view_order) }
        // The wallet is credited by exactly the amount sent: 0 + 1000 = 1000.
        assertEquals(1000, (server.get(wallet) as JSONObject).getInt("gbux_balance"))
        assertEquals(1000, PaymentSessionGatewayStandIn.session(mPaymentSessionId).getInt("amount"))
        // the funds order screen learns the order went through and closes
        latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Returning the Flow screen's result is what closes the funds order screen with RESULT_OK.
        BuyTestSupport.returnResult(order, toFlow, flow)
        assertTrue(order.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(order).resultCode)
    }
}

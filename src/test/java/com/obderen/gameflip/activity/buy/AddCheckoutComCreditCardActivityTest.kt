/*
 * Drives the card-entry Compose form under Robolectric against GatewayStandIn, whose URL reaches
 * the screen through a system property that is set before each test and cleared after it. launch
 * starts the screen the way its caller does, field scrolls a tagged node into view before it is
 * used, and enterCard fills the four card fields with values the form accepts. The tests follow a
 * save through the billing address to a token that GatewayStandIn records, the validation messages
 * that keep save disabled and make back cancel, and a failing token request that leaves the form
 * open.
 */
package com.obderen.gameflip.activity.buy

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import cardform.GatewayStandIn
import com.garvatro.base.model.Environment
import com.garvatro.tokenization.model.CardTokenRequest
import com.garvatro.tokenization.repository.TokenRepository
import com.obderen.gameflip.CoreTestSupport.await
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The card-entry screen as PaymentActivity opens it, against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class AddCheckoutComCreditCardActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun pointAtStandIn() {
        // Set before launch; the third test points it at a missing path in the same way.
        System.setProperty(GatewayStandIn.PROPERTY, GatewayStandIn.url)
    }

    @After
    fun reset() {
        // Cleared so the missing-path value one test sets can't leak into the next test.
        System.clearProperty(GatewayStandIn.PROPERTY)
    }

    /** Started as PaymentActivity starts it: no extras, CLEAR_TOP, for a result. */
    private fun launch(): AddCheckoutComCreditCardActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddCheckoutComCreditCardActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return Robolectric.buildActivity(AddCheckoutComCreditCardActivity::class.java, intent).setup().get()
    }

    /**
     * Scrolls each node into view before it is typed into or clicked, since the form scrolls.
     */
    private fun field(tag: String): SemanticsNodeInteraction = compose.onNodeWithTag(tag).performScrollTo()

    private fun enterCard() {
        field("CardNumber").performTextInput("4242424242424242")
        field("ExpiryDate").performTextInput("12/39")
        field("CVV").performTextInput("123")
        field("CardHolderName").performTextInput("Ada Lovelace")
    }

    @Test
    fun savingACardReturnsItsToken() {
        val activity = launch()
        listOf("Card number", "Expiry date", "Security code", "Cardholder name").forEach { compose.onNodeWithText(it).assertExists() }
        enterCard()
        // the style makes the billing address required, so save waits for it
        field("PaymentDetailsButton").assertIsNotEnabled()
        field("AddBillingSummaryButton").performClick()
        compose.onNodeWithText("Address line 1").assertExists()
        // Only the first address line and the country are asked for; the second line and a
        // separate cardholder name are left off this billing form.
        compose.onNodeWithTag("AddressLineTwo").assertDoesNotExist()
        compose.onNodeWithTag("BillingFormCardHolderName").assertDoesNotExist()
        field("AddressLineOne").performTextInput("1 Main Street")
        field("Country").performClick()
        // Typing part of a name filters the country list so the full name can be picked.
        compose.onNodeWithTag("CountrySearch").performTextInput("Germ")
        compose.onNodeWithText("Germany").performClick()
        field("BillingFormButton").performClick()
        // The summary joins the address line and the country name with a newline.
        compose.onNodeWithText("1 Main Street\nGermany").assertExists()

        field("PaymentDetailsButton").assertIsEnabled().performClick()
        // Tokenizing runs in the background, so this polls until the activity finishes.
        await { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val token = shadowOf(activity).resultIntent.getStringExtra(PaymentActivity.TOKEN_RESULT)!!
        // The token maps to the card data the gateway received, so the assertions read what was
        // sent: the card number's last four digits, the country code DE for Germany, and the
        // entered name.
        val card = GatewayStandIn.tokens.tokens.getValue(token)
        assertEquals("4242", card.getString("last4"))
        assertEquals("DE", card.getJSONObject("billing_address").getString("country"))
        assertEquals("Ada Lovelace", card.getString("name"))
    }

    @Test
    fun invalidCardShowsErrorsKeepsSaveDisabledAndBackReturnsNoToken() {
        val activity = launch()
        field("CardNumber").performTextInput("4242424242424241")
        field("ExpiryDate").performTextInput("0120")
        field("CVV").performTextInput("12")
        // These two clicks move focus off the security code and the empty name field before the
        // messages are checked.
        field("CardHolderName").performClick()
        field("CardNumber").performClick()
        compose.onNodeWithText("Enter a valid card number").assertExists()
        compose.onNodeWithText("The expiry date is in the past").assertExists()
        compose.onNodeWithText("Enter a valid security code").assertExists()
        compose.onNodeWithText("Enter the cardholder name").assertExists()
        // Comparing the token count before and after the click shows that the disabled button
        // sends no request.
        val minted = GatewayStandIn.tokens.tokens.size
        field("PaymentDetailsButton").assertIsNotEnabled().performClick()
        assertEquals(minted, GatewayStandIn.tokens.tokens.size)

        // Back with no saved card finishes with RESULT_CANCELED and no result intent.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).resultIntent)
    }

    @Test
    fun tokenEndpointErrorsKeepTheFormOpen() {
        // Calls the gateway directly first: a request with an expiry in January 2020 yields a
        // failed Result whose exception message is the gateway's error code.
        val expired = CardTokenRequest("4242424242424242", 1, 2020, "123", null, null)
        val refused = runBlocking { TokenRepository("pk_sbox_test", Environment.SANDBOX).sendCardTokenRequest(expired) }
        assertEquals("card_expired", refused.exceptionOrNull()?.message)

        // The gateway doesn't serve this path, so the token call answers 404.
        System.setProperty(GatewayStandIn.PROPERTY, GatewayStandIn.url + "missing/")
        val activity = launch()
        enterCard()
        field("AddBillingSummaryButton").performClick()
        field("BillingFormButton").performClick()
        field("PaymentDetailsButton").performClick()
        await { ShadowToast.getLatestToast() != null }
        // The failure appears as a toast with the HTTP status; the activity stays open and save is
        // enabled again for a retry.
        assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        field("PaymentDetailsButton").assertIsEnabled()
    }
}

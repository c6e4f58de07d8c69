package com.obderen.gameflip.balance;

import static com.obderen.gameflip.CoreTestSupport.await;
import static com.obderen.gameflip.balance.BalanceTestSupport.API;
import static com.obderen.gameflip.balance.BalanceTestSupport.call;
import static com.obderen.gameflip.balance.BalanceTestSupport.clickDialog;
import static com.obderen.gameflip.balance.BalanceTestSupport.photo;
import static com.obderen.gameflip.balance.BalanceTestSupport.text;
import static com.obderen.gameflip.balance.BalanceTestSupport.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CameraActivity;
import com.obderen.gameflip.activity.balance.AddBankInfoActivity;
import com.obderen.gameflip.activity.balance.AddWisePayoutActivity;
import com.obderen.gameflip.activity.balance.ApplyBitcoinActivity;
import com.obderen.gameflip.activity.balance.MyBalanceActivity;
import com.obderen.gameflip.activity.balance.RequestPayoutActivity;
import com.obderen.gameflip.activity.balance.RequestPayoutDetailsActivity;
import com.obderen.gameflip.activity.identification.DocumentIDListActivity;
import com.obderen.gameflip.activity.identification.UploadDocumentIDActivity;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.BitcoinRecipient;
import com.obderen.gameflip.models.RecipientObject;
import com.obderen.gameflip.models.VerifyApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Payouts (amount and fees, a transfer created and confirmed), payout accounts and verification documents. */
@RunWith(RobolectricTestRunner.class)
public class PayoutTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BalanceTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
        ShadowDialog.reset();
        // Granted up front because the photo slots used in takePhoto open CameraActivity.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
    }

    private JSONObject recipients() {
        // The recipients are an object keyed by recipient id, which is how
        // remove("rcp-payoneer-us-1") and getJSONObject(id) below address them.
        return ((JSONObject) server.get(API + "/account/us-1/payment")).optJSONObject("recipient");
    }

    private RequestPayoutDetailsActivity payoneerPayout() throws Exception {
        // Index 0 is taken as the payoneer recipient without checking its provider, so this
        // depends on the order of the restored seed recipients.
        RecipientObject payoneer = RecipientObject.parseRecipientList(recipients()).get(0);
        Intent intent = new Intent(context, RequestPayoutDetailsActivity.class)
                .putExtra("recipientBundle", payoneer)
                .putExtra("balanceBundle", new BalanceObject(wallet(server)))
                .putExtra("providerType", "payoneer");
        RequestPayoutDetailsActivity details = Robolectric.buildActivity(RequestPayoutDetailsActivity.class, intent).setup().get();
        // The fee table gets its single row once the screen's fee request has answered; amounts
        // read before that would still be unfilled.
        await(() -> ((LinearLayout) details.findViewById(R.id.wiring_fee_table)).getChildCount() == 1);
        // $120.00 matches the seed cash_balance of 12000 cents that the refusal test checks at its
        // end.
        assertEquals("$120.00", text(details, R.id.payout_amount));
        return details;
    }

    /** No request of the app's is waiting for its answer. */
    private static boolean answered() {
        // A one-element array, because the lambda below cannot assign a local variable.
        int[] waiting = {0};
        // The filter increments the counter and returns false for every request (the counter
        // starts at 0 and only grows, so "++ < 0" never holds), so cancelAll cancels nothing and
        // only counts the requests still queued.
        GFGlobal.getInstance(ApplicationProvider.getApplicationContext()).getRequestQueue().cancelAll(request -> waiting[0]++ < 0);
        return waiting[0] == 0;
    }

    /** The payout screen's Payoneer payout of this amount (in cents), once the screen has its answers. */
    private RequestPayoutDetailsActivity payoneerPayout(RequestPayoutActivity payout, String amount) throws Exception {
        // Waiting for an empty queue first means the payoneer button is clicked on a fully loaded
        // screen, not one still waiting for its answers.
        await(PayoutTest::answered);
        payout.findViewById(R.id.payoneer_button).performClick();
        // The intent the payout screen started for a result; the details activity is built from
        // it, so it carries whatever extras the payout screen put in.
        Intent intent = shadowOf(payout).getNextStartedActivityForResult().intent;
        RequestPayoutDetailsActivity details = Robolectric.buildActivity(RequestPayoutDetailsActivity.class, intent).setup().get();
        await(() -> ((LinearLayout) details.findViewById(R.id.wiring_fee_table)).getChildCount() == 1);
        ((EditText) details.findViewById(R.id.request_amount)).setText(amount);
        return details;
    }

    /** The payout is requested and confirmed; the payout screen gets its result. */
    private void confirm(RequestPayoutActivity payout, RequestPayoutDetailsActivity details) throws Exception {
        details.findViewById(R.id.next_button).performClick();
        // The positive button of the confirmation dialog raised by the next button.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The details screen finishes only after the server accepted the transfer, and the result
        // code must then be RESULT_OK.
        await(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // Delivers the details result to the payout screen as the system would on return, so the
        // payout screen picks up the reduced balance before the next payout.
        shadowOf(payout).receiveResult(details.getIntent(), Activity.RESULT_OK, shadowOf(details).getResultIntent());
    }

    @Test
    public void aPayoutShowsItsFeesAndIsCreatedThenConfirmed() throws Exception {
        // From the wallet, two payouts in a row: each shows the balance the one before left, as the wallet does on return.
        MyBalanceActivity walletScreen = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        await(() -> text(walletScreen, R.id.cash_balance).equals("$145.00"));
        walletScreen.findViewById(R.id.request_payout_row).performClick();
        ShadowActivity.IntentForResult toPayout = shadowOf(walletScreen).getNextStartedActivityForResult();
        RequestPayoutActivity payout = Robolectric.buildActivity(RequestPayoutActivity.class, toPayout.intent).setup().get();
        RequestPayoutDetailsActivity details = payoneerPayout(payout, "5000");
        assertEquals("$120.00", text(details, R.id.payout_amount));
        assertEquals("$50.00", text(details, R.id.request_amount));
        // For a $50.00 request the fee is $3.00, so the user receives 50 − 3 = $47.00 and 120 − 50
        // = $70.00 remains.
        assertEquals("$3.00", text(details, R.id.bank_wiring_fee));
        assertEquals("$47.00", text(details, R.id.receive_amount));
        assertEquals("$70.00", text(details, R.id.remaining_balance));

        confirm(payout, details);
        // The server deducts the whole request, fee included: 12000 − 5000 = 7000 cents.
        assertEquals(7000, wallet(server).getInt("cash_balance"));
        // Taking child 0 assumes this is the only transfer in the collection, which the restored
        // seed state provides.
        JSONObject transfer = (JSONObject) server.children(API + "/account/us-1/payment/transfer").get(0);
        assertEquals("pending", transfer.getString("status"));
        assertEquals("payoneer", transfer.getString("provider"));

        // The second payout starts from the $70.00 the first left; a $45.00 request leaves 70 − 45
        // = $25.00.
        details = payoneerPayout(payout, "4500");
        assertEquals("$70.00", text(details, R.id.payout_amount));
        assertEquals("$25.00", text(details, R.id.remaining_balance));
        confirm(payout, details);
        // The payout screen reloads after the second result, so its requests must finish before it
        // is closed.
        await(PayoutTest::answered);
        // Built directly, the payout screen is marked as not the task root before back is pressed,
        // as it would be when opened from the wallet.
        shadowOf(payout).setIsTaskRoot(false);
        payout.onBackPressed();
        // The payout screen's own result code and intent are passed on to the wallet, as a real
        // return would.
        shadowOf(walletScreen).receiveResult(toPayout.intent, shadowOf(payout).getResultCode(), shadowOf(payout).getResultIntent());
        // The wallet figure drops by both requests: 145 − 50 − 45 = $50.00.
        assertEquals("$50.00", text(walletScreen, R.id.cash_balance));
    }

    @Test
    public void aBitcoinPayoutKeepsItsAddressWhenTheScreenIsRecreated() throws Exception {
        // The recipient is made here instead of read from the server; the second argument is its
        // id.
        BitcoinRecipient bitcoin = new BitcoinRecipient(new JSONObject().put("provider", "bitcoin")
                .put("bitcoin_address", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT"), "rcp-bitcoin-us-1");
        Intent intent = new Intent(context, RequestPayoutDetailsActivity.class)
                .putExtra("recipientBundle", bitcoin)
                .putExtra("balanceBundle", new BalanceObject(wallet(server)))
                .putExtra("providerType", "bitcoin");
        ActivityController<RequestPayoutDetailsActivity> controller = Robolectric.buildActivity(RequestPayoutDetailsActivity.class, intent).setup();
        // Recreating only once the requests have answered checks that the loaded state survives
        // recreation, not that a pending request happens to land later.
        await(PayoutTest::answered);
        // After recreate the controller holds a new instance, which is why controller.get() is
        // called again below.
        controller.recreate();
        RequestPayoutDetailsActivity details = controller.get();
        await(() -> ((LinearLayout) details.findViewById(R.id.wiring_fee_table)).getChildCount() == 1);
        ((EditText) details.findViewById(R.id.request_amount)).setText("5000");
        // For bitcoin the same 5000-cent request receives $48.50, so this provider's fee is $1.50
        // instead of $3.00.
        assertEquals("$48.50", text(details, R.id.receive_amount));
        // The screen attaches a click listener to next only for a valid amount; these tests use
        // hasOnClickListeners as that check throughout.
        assertTrue(details.findViewById(R.id.next_button).hasOnClickListeners());
    }

    @Test
    public void aPayoutBelowTheMinimumOrAboveTheBalanceIsNotRequested() throws Exception {
        RequestPayoutDetailsActivity details = payoneerPayout();
        EditText amount = details.findViewById(R.id.request_amount);
        View next = details.findViewById(R.id.next_button);
        // 1000 cents is $10.00, under the $20.00 minimum named in the field's error.
        amount.setText("1000");
        assertEquals(context.getString(R.string.minimum_value, "$20.00"),
                String.valueOf(((TextInputLayout) details.findViewById(R.id.request_amount_container)).getError()));
        assertFalse(next.hasOnClickListeners());
        // 20000 cents is $200.00, above the $120.00 available, so next stays disabled and no
        // receive amount is shown.
        amount.setText("20000");
        assertFalse(next.hasOnClickListeners());
        assertEquals("-", text(details, R.id.receive_amount));

        // The account was removed elsewhere: the server refuses and the screen says why.
        amount.setText("3000");
        // The recipient is removed only on the server; the screen still holds it from its intent,
        // so it sends a request the server refuses.
        recipients().remove("rcp-payoneer-us-1");
        next.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> "No such payout account".equals(ShadowToast.getTextOfLatestToast()));
        // The refused payout leaves the balance at the seed value of 12000 cents.
        assertEquals(12000, wallet(server).getInt("cash_balance"));
    }

    @Test
    public void bankDetailsNeedBothAccountNumbersToMatchThenTheAccountIsListedForPayouts() throws Exception {
        RequestPayoutActivity payout = Robolectric.buildActivity(RequestPayoutActivity.class).setup().get();
        payout.findViewById(R.id.add_bank_info).performClick();
        ShadowActivity.IntentForResult toBank = shadowOf(payout).getNextStartedActivityForResult();
        AddBankInfoActivity bank = Robolectric.buildActivity(AddBankInfoActivity.class, toBank.intent).setup().get();
        ((EditText) bank.findViewById(R.id.full_legal_name)).setText("Sam Seller");
        ((EditText) bank.findViewById(R.id.ssn_tax_id)).setText("123-45-6789");
        ((EditText) bank.findViewById(R.id.routing_number)).setText("111000025");
        ((EditText) bank.findViewById(R.id.checking_account_number)).setText("000123456789");
        EditText reenter = bank.findViewById(R.id.re_enter_checking_account_number);
        View next = bank.findViewById(R.id.next_button);
        // The re-entered number differs in its last digit; the check runs on the IME done action,
        // so next stays disabled.
        reenter.setText("000123456780");
        reenter.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(next.hasOnClickListeners());
        // Only after a matching value and another done action does next get its listener.
        reenter.setText("000123456789");
        reenter.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(next.hasOnClickListeners());

        next.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        await(bank::isFinishing);
        // The new recipient's id comes back in RECIPIENT_RESULT and is used to find the stored
        // record.
        String id = shadowOf(bank).getResultIntent().getStringExtra(AddBankInfoActivity.RECIPIENT_RESULT);
        JSONObject saved = recipients().getJSONObject(id);
        assertEquals("bank_account", saved.getString("provider"));
        assertEquals("6789", saved.getString("last4"));
        // Only the last four digits are kept; the full account number appears nowhere in the saved
        // record.
        assertFalse(saved.toString().contains("000123456789"));

        shadowOf(payout).receiveResult(toBank.intent, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        LinearLayout banks = payout.findViewById(R.id.bank_deposit_list);
        // Once it has the result the payout screen reloads and lists one bank account, whose
        // second text line shows the last four digits.
        await(() -> banks.getChildCount() == 1);
        assertEquals("6789", ((TextView) banks.getChildAt(0).findViewById(R.id.checked_item_text_2)).getText().toString());
    }

    @Test
    public void aWiseAccountIsCheckedByItsTypesRulesThenSaved() throws Exception {
        Intent intent = new Intent(context, AddWisePayoutActivity.class).putExtra("providerType", "transfer_wise");
        AddWisePayoutActivity wise = Robolectric.buildActivity(AddWisePayoutActivity.class, intent).setup().get();
        ((EditText) wise.findViewById(R.id.wise_payout_name_input)).setText("Sam Seller");
        ((EditText) wise.findViewById(R.id.email_input)).setText("sam@example.com");
        AutoCompleteTextView currency = wise.findViewById(R.id.account_currency_input);
        currency.setText("USD");
        // Typing alone selects nothing, so the item click listener is called directly with
        // position 0, as a pick from the dropdown would; the view arguments are passed as null.
        currency.getOnItemClickListener().onItemClick(null, null, 0, 0);
        AutoCompleteTextView type = wise.findViewById(R.id.account_type_input);
        // The account types load only after a currency is chosen; two are expected for this
        // currency.
        await(() -> type.getAdapter() != null && type.getAdapter().getCount() == 2);
        type.setText(String.valueOf(type.getAdapter().getItem(0)));
        type.getOnItemClickListener().onItemClick(null, null, 0, 0);
        LinearLayout fields = wise.findViewById(R.id.wise_fields_container);
        // The chosen type yields three input fields, filled in order as routing number, account
        // number and account type.
        assertEquals(3, fields.getChildCount());
        TextInputLayout routing = (TextInputLayout) fields.getChildAt(0);
        // Five digits fail the routing field's rule, so the first press is refused.
        routing.getEditText().setText("12345");
        ((TextInputLayout) fields.getChildAt(1)).getEditText().setText("987654321");
        ((TextInputLayout) fields.getChildAt(2)).getEditText().setText("Checking");

        wise.findViewById(R.id.add_wise_payout_button).performClick();
        // The error names the failing field and the screen stays open instead of saving.
        assertEquals(context.getString(R.string.wise_field_invalid, "Routing number"), String.valueOf(routing.getError()));
        assertFalse(wise.isFinishing());
        routing.getEditText().setText("111000025");
        wise.findViewById(R.id.add_wise_payout_button).performClick();
        await(wise::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(wise).getResultCode());
        JSONObject saved = null;
        // Every recipient is scanned for provider "transfer_wise"; the last match wins, and if
        // none is found saved stays null and the next assertion throws.
        for (java.util.Iterator<String> ids = recipients().keys(); ids.hasNext(); ) {
            JSONObject recipient = recipients().getJSONObject(ids.next());
            if (recipient.optString("provider").equals("transfer_wise")) {
                saved = recipient;
            }
        }
        // The saved type is "aba", the account type is upper-cased from "Checking" to "CHECKING",
        // and the routing number is stored under "abartn".
        assertEquals("aba", saved.getString("type"));
        assertEquals("CHECKING", saved.getJSONObject("details").getString("accountType"));
        assertEquals("111000025", saved.getJSONObject("details").getString("abartn"));
    }

    /** Plays the camera: the screen opened it for a photo, which it gets back. */
    private void takePhoto(Activity screen, View slot) throws Exception {
        slot.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The slot must open CameraActivity; the test then answers as the camera would, with a
        // JPEG path under "imageURLResult".
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("imageURLResult", photo()));
    }

    @Test
    public void aBitcoinPayoutApplicationIsFilledInWithItsIdPhotoAndSubmitted() throws Exception {
        // The application is created through the API first so the screen receives one with an app
        // id to submit under.
        VerifyApplication application = new VerifyApplication(call(server, "POST", "/account/us-1/payment/bitcoin_application", new JSONObject()));
        Intent intent = new Intent(context, ApplyBitcoinActivity.class).putExtra("bitcoinApplication", application);
        ApplyBitcoinActivity apply = Robolectric.buildActivity(ApplyBitcoinActivity.class, intent).setup().get();
        ((EditText) apply.findViewById(R.id.full_legal_name)).setText("Sam Seller");
        ((EditText) apply.findViewById(R.id.date_picker)).setText("1990-04-01");
        ((EditText) apply.findViewById(R.id.id_number)).setText("D1234567");
        ((EditText) apply.findViewById(R.id.bitcoin_address)).setText("1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        ((EditText) apply.findViewById(R.id.bitcoin_wallet_provider)).setText("Coin Wallet");
        View submit = apply.findViewById(R.id.submit_button);
        // Every text field is filled, yet submit stays disabled until an ID photo is added.
        assertFalse("no ID photo yet", submit.hasOnClickListeners());

        takePhoto(apply, ((LinearLayout) apply.findViewById(R.id.upload_photo_container)).getChildAt(0));
        // Awaited because handling the photo is asynchronous; submit is enabled only once it is
        // done.
        await(submit::hasOnClickListeners);
        submit.performClick();
        await(apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        JSONObject saved = (JSONObject) server.get(API + "/account/us-1/payment/bitcoin_application/" + application.getAppId());
        assertEquals("pending", saved.getString("status"));
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", saved.getString("bitcoin_address"));
        // After submission the pending endpoint reports a pending application for us-1.
        assertTrue(call(server, "GET", "/account/us-1/payment/bitcoin_application/pending", null).getBoolean("pending"));
    }

    @Test
    public void anIdentityApplicationIsSubmittedWithItsDocumentPhotos() throws Exception {
        JSONObject created = call(server, "POST", "/account/us-1/payment/verify_application", new JSONObject().put("type", "identity"));
        VerifyApplication application = new VerifyApplication(created);
        Intent intent = new Intent(context, UploadDocumentIDActivity.class).putExtra("type", "identity")
                .putExtra("name", "Identity").putExtra("verifyApplication", application);
        UploadDocumentIDActivity upload = Robolectric.buildActivity(UploadDocumentIDActivity.class, intent).setup().get();
        assertEquals("Sam Seller", text(upload, R.id.verify_application_name_field));
        ((EditText) upload.findViewById(R.id.verify_application_id_number)).setText("D1234567");
        View submit = upload.findViewById(R.id.submit_button);
        LinearLayout slots = upload.findViewById(R.id.upload_photo_container);
        // An identity application offers three photo slots, and submit stays disabled until all of
        // them are filled.
        assertEquals(3, slots.getChildCount());
        // Counting from a baseline, because JPEG uploads from earlier tests stay in
        // /standin/upload.
        int before = uploadedPhotos();
        for (int i = 0; i < 3; i++) {
            assertFalse(submit.hasOnClickListeners());
            takePhoto(upload, slots.getChildAt(i));
            // Each photo adds one JPEG upload, so after slot i the count must be before + i + 1;
            // the final local lets the lambda use it.
            int uploaded = before + i + 1;
            await(() -> uploadedPhotos() == uploaded);
        }
        await(submit::hasOnClickListeners);
        // the server refuses the submission once: the screen stays usable to send it again
        String path = API + "/account/us-1/payment/verify_application/" + application.getAppId();
        // The original PUT route is kept so it can be put back after the refusal.
        StandInServer.Route put = server.route("PUT", path);
        server.route("PUT", path, (s, request) -> {
            // Every PUT to this application is answered with a 503 until the route is restored.
            throw StandInServer.error(503, "UNAVAILABLE", "Try again later");
        });
        // Cleared so that the awaited toast is the one from this failed submission.
        ShadowToast.reset();
        submit.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the failure no dialog is left showing, so the screen can be used to submit again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.route("PUT", path, put);
        submit.performClick();
        await(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        JSONObject saved = (JSONObject) server.get(API + "/account/us-1/payment/verify_application/" + application.getAppId());
        assertEquals("pending", saved.getString("status"));
        String received = "Your document was received and is under review. Thank you!";
        // The success toast uses the same text that the verification list later shows as the row's
        // subtitle.
        assertEquals(received, ShadowToast.getTextOfLatestToast());
        // The verification list shows it pending, under the same message.
        LinearLayout rows = Robolectric.buildActivity(DocumentIDListActivity.class).setup().get().findViewById(R.id.verify_application_list);
        // The list has two rows, the first being this application shown as pending.
        await(() -> rows.getChildCount() == 2);
        assertEquals(context.getString(R.string.pending), ((TextView) rows.getChildAt(0).findViewById(R.id.layout_row_content)).getText().toString());
        assertEquals(received, ((TextView) rows.getChildAt(0).findViewById(R.id.layout_row_subtitle)).getText().toString());

        // an earlier rejected application that the server answers without a date gives way to it
        server.put(API + "/account/us-1/payment/verify_application/app-0", new JSONObject().put("app_id", "app-0")
                .put("owner", "us-1").put("type", "identity").put("status", "rejected"));
        LinearLayout again = Robolectric.buildActivity(DocumentIDListActivity.class).setup().get().findViewById(R.id.verify_application_list);
        // Still two rows with the pending one first: the rejected app-0, which has no date, does
        // not take its place.
        await(() -> again.getChildCount() == 2);
        assertEquals(context.getString(R.string.pending), ((TextView) again.getChildAt(0).findViewById(R.id.layout_row_content)).getText().toString());
    }

    private int uploadedPhotos() {
        int count = 0;
        // Only uploads whose content_type is image/jpeg count, so other uploads in the collection
        // don't change the total.
        for (Object upload : server.children("/standin/upload")) {
            count += ((JSONObject) upload).optString("content_type").equals("image/jpeg") ? 1 : 0;
        }
        return count;
    }
}

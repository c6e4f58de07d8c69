/*
 * Builds the payout screen from several asynchronous API calls: the user's saved payout
 * recipients, the server's transfer-fee providers, the wallet balance and recent withdrawals. The
 * data fills the bank, bitcoin, Wise, Payoneer, Routable, PayPal and Skrill sections. A provider's
 * section appears only when its key is in the config's payout methods and the transfer-fee
 * response also lists it. Loading is chained: getPayment parses recipients, then calls
 * getTransferFee, and only that call's success runs populateBankList, so the fee list is in place
 * before any section is drawn. Each tap either starts a linking flow or opens
 * RequestPayoutDetailsActivity, and a RESULT_OK coming back through onActivityResult triggers a
 * fresh fetch. The balance lives in mBalance, goes to every child screen, and is returned to the
 * caller on back.
 */
package com.obderen.gameflip.activity.balance;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CustomTabActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.WebRedirectActivity;
import com.obderen.gameflip.activity.profile.UserProfileEditActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.BalanceObject;
import com.obderen.gameflip.models.BitcoinRecipient;
import com.obderen.gameflip.models.Profile;
import com.obderen.gameflip.models.RecipientObject;
import com.obderen.gameflip.models.TransferFeeProvider;
import com.obderen.gameflip.models.VerifyApplication;
import com.obderen.gameflip.models.WithdrawalHistory;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields hold the parsed server data and the view containers that populateBankList and
 * populateWithdrawalHistory clear and rebuild on each refresh.
 */
public class RequestPayoutActivity extends CustomTabActivity {
    private static final String TAG = "RequestPayoutActivity";

    // Request codes
    private static final int ADD_PAYPAL_REQUEST_CODE = 36;
    /**
     * The request codes must stay distinct from each other, because onActivityResult picks its
     * branch by exact comparison with the returned code.
     */
    private static final int ADD_BANK_REQUEST_CODE = 37;
    private static final int REQUEST_DETAILS_CODE = 38;
    private static final int ADD_BITCOIN_REQUEST_CODE = 39;
    private static final int ADD_PAYONEER_REQUEST_CODE = 40;
    private static final int ACCOUNT_CHECK_CODE = 41;
    private static final int ADD_WISE_PAYOUT_CODE = 48;

    /**
     * Cash-balance threshold, compared with getCashBalance() using >=. Below it the bitcoin
     * section is hidden and no pending-application check is made; for example 499 hides it and 500
     * shows it.
     */
    private static final int MINIMUM_BITCOIN_PAYOUT = 500;
    /**
     * Key for the BalanceObject parcelable in both the saved-instance bundle and the launching
     * intent's extras. Child screens receive the balance under the same literal "balanceBundle".
     */
    public static final String BALANCE_BUNDLE = "balanceBundle";

    /**
     * Recipients parsed from the payment endpoint. It is null until the first getPayment succeeds,
     * and each later successful getPayment replaces it.
     */
    List<RecipientObject> mRecipientList;
    /**
     * Providers from the transfer-fee endpoint. It starts as an empty list, so checkPaymentOptions
     * answers false until getTransferFee replaces it.
     */
    List<TransferFeeProvider> mTransferFeeProviderList;
    /**
     * Bitcoin recipients, parsed from the same "recipient" object as mRecipientList and drawn only
     * when the balance meets MINIMUM_BITCOIN_PAYOUT.
     */
    List<BitcoinRecipient> mBitcoinRecipientList;
    /**
     * Withdrawals from the transfer endpoint, redrawn in full by populateWithdrawalHistory after
     * each fetch.
     */
    List<WithdrawalHistory> mWithdrawalHistoryList;

    /**
     * Balance taken from saved state, the launching intent or getWallet. It can be null while
     * getWallet is still running, and it is forwarded to every payout screen and back to the
     * caller.
     */
    BalanceObject mBalance;
    /**
     * Currency formatter built once from the config's currency locale and used for each withdrawal
     * amount.
     */
    NumberFormat nf;

    // Activity layout
    LinearLayout bankDepositList;
    LinearLayout bitcoinRecipientList;
    LinearLayout transactionHistory;
    LinearLayout paypalButton;
    LinearLayout skrillButton;
    LinearLayout payoneerButton;
    LinearLayout routableButton;
    LinearLayout addBankInfoButton;
    LinearLayout addBitcoinButton;
    /**
     * Holds one recipient_payout_button row per Wise recipient. populateBankList empties it before
     * the recipient loop re-adds rows.
     */
    LinearLayout wiseRecipientContainer;
    LinearLayout transferWiseButton;
    /**
     * Switched on by displayTransferWiseButton once the Wise container has at least one row.
     */
    TextView wiseRecipientHeader;

    // Payout providers
    private boolean mIsPaypalEnabled = false;
    /**
     * Each flag records whether the config's payout methods contain that provider's key. The flags
     * gate both the recipient rows and the dedicated provider buttons in populateBankList.
     */
    private boolean mIsSkrillEnabled = false;
    private boolean mIsPayoneerEnabled = false;
    private boolean mIsRoutableEnabled = false;
    private boolean mIsWiseEnabled = false;


    /**
     * Saves only the balance, so a recreated activity restores it in onCreate without calling
     * getWallet. Recipients and history are not saved; onCreate requests them again.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable(BALANCE_BUNDLE, mBalance);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_payout);
        setTitle(R.string.title_activity_request_payout);

        // An empty list rather than null until getTransferFee supplies the real providers.
        mTransferFeeProviderList = new ArrayList<>();
        // The config keys read here, such as "transfer_wise", are the same strings compared with
        // recipient providers and fee providers in populateBankList.
        List<String> payoutMethods = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayoutMethods();
        mIsPaypalEnabled = payoutMethods.contains("paypal");
        mIsSkrillEnabled = payoutMethods.contains("skrill");
        mIsPayoneerEnabled = payoutMethods.contains("payoneer");
        mIsRoutableEnabled = payoutMethods.contains("routable");
        mIsWiseEnabled = payoutMethods.contains("transfer_wise");

        bankDepositList = findViewById(R.id.bank_deposit_list);
        bitcoinRecipientList = findViewById(R.id.bitcoin_recipient_list);
        transactionHistory = findViewById(R.id.withdrawal_history);
        addBankInfoButton = findViewById(R.id.add_bank_info);
        addBitcoinButton = findViewById(R.id.add_bitcoin_recipient);
        paypalButton = findViewById(R.id.paypal_button);
        payoneerButton = findViewById(R.id.payoneer_button);
        routableButton = findViewById(R.id.routable_button);
        skrillButton = findViewById(R.id.skrill_button);
        transferWiseButton = findViewById(R.id.transfer_wise_button);
        wiseRecipientContainer = findViewById(R.id.wise_recipient_container);
        wiseRecipientHeader = findViewById(R.id.wise_payout_header);
        // The add-bank screen returns under ADD_BANK_REQUEST_CODE, and a RESULT_OK there makes
        // onActivityResult call getPayment.
        addBankInfoButton.setOnClickListener(v -> startActivityForResult(new Intent(this, AddBankInfoActivity.class), ADD_BANK_REQUEST_CODE));

        // Number format
        nf = NumberFormat.getCurrencyInstance(GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyLocale());

        // The balance comes from saved state first, then from the launching intent, and only if
        // neither has it from a network fetch through getWallet.
        if (savedInstanceState != null) {
            mBalance = savedInstanceState.getParcelable(BALANCE_BUNDLE);
        } else {
            Bundle b = getIntent().getExtras();
            if (b != null && b.containsKey(BALANCE_BUNDLE)) {
                mBalance = b.getParcelable(BALANCE_BUNDLE);
            } else {
                // mBalance is still null at the threshold check below, so getWallet starts
                // getBitcoinAppPending itself once the fetched balance meets the threshold.
                getWallet();
            }

        }
        // Both fetches run no matter where the balance came from. They are asynchronous and may
        // finish in either order, because each redraws a separate part of the screen.
        getPayment();
        getWithdrawalHistory();

        // The pending-application check only happens here when the balance was already known.
        // After a getWallet fetch, mBalance is null at this point and the check is skipped.
        if (mBalance != null) {
            if (mBalance.getCashBalance() >= MINIMUM_BITCOIN_PAYOUT) {
                getBitcoinAppPending();
            }
        }
    }

    /**
     * Handles an intent delivered to this running activity. If it carries a non-null "redirectUrl"
     * extra, that URL goes to handleCallbackUrl; otherwise the intent is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String redirectUrl = extras.getString("redirectUrl");
                if (redirectUrl != null) {
                    handleCallbackUrl(redirectUrl);
                }
            }
        }
    }

    /**
     * Acts only when the redirect exactly matches one of the two callback URLs below; any other
     * URL does nothing. On a match it shows the progress dialog, waits 2000 ms, dismisses the
     * dialog and asks the server to link the "routable" provider.
     */
    private void handleCallbackUrl(String redirectUrl) {
        // A no-argument Handler binds to the calling thread's looper. onNewIntent runs on the main
        // thread, so the delayed block also runs there and may touch the dialog.
        Handler mainHandler = new Handler();
        String liveCallbackUrl = "https://shop.example/api/callback/routable/connect";
        String testCallbackUrl = "https://test.shop.example/api/callback/routable/connect";
        if (Utils.equals(redirectUrl, liveCallbackUrl) || Utils.equals(redirectUrl, testCallbackUrl)) {
            mProgressDialog.show();
            // Run on ui thread, use delay to show dialog
            mainHandler.postDelayed(() -> {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Call provider link now that we have a temp key
                putProviderLink("routable");
            }, 2000);
        }
    }

    /**
     * Method handles logic of adding items to the bank list. Adds items if available. Otherwise,
     * add a box that troll's the user to add a bank account.
     */
    private void populateBankList() {

        // Transfer wise
        if (mIsWiseEnabled && checkPaymentOptions("transfer_wise")) {
            transferWiseButton.setVisibility(View.VISIBLE);
            // The container is emptied here, before the recipient loop, so the rows
            // displayTransferWiseButton adds during the loop do not pile up on top of rows from an
            // earlier redraw.
            wiseRecipientContainer.removeAllViews();
            addWiseRecipientButton();
        }

        // Visible payout
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Remove view
        bankDepositList.removeAllViews();

        // Payout objects
        RecipientObject payoneer = null;
        // Payoneer and Routable recipients are not drawn as rows. The loop only remembers them for
        // the dedicated buttons after it, and if several share a provider, the last one seen is
        // kept.
        RecipientObject routable = null;

        // The index i also becomes the bank row's tag, so the row's click handler can read the
        // recipient back from mRecipientList at click time.
        for (int i = 0; i < mRecipientList.size(); i++){

            // Value to inflate
            RecipientObject recipientObject = mRecipientList.get(i);
            // A missing provider becomes the empty string. That matches none of the names checked
            // below, so such a recipient is drawn as an ordinary bank row.
            String provider = Utils.notEmpty(recipientObject.getProvider()) ? recipientObject.getProvider() : "";

            // A recipient whose provider is switched off in the config is skipped completely, even
            // though the server returned it.
            if ((provider.equals("paypal")) && !mIsPaypalEnabled) {
                continue;
            }

            if ((provider.equals("skrill")) && !mIsSkrillEnabled) {
                continue;
            }

            if ((provider.equals("payoneer")) && !mIsPayoneerEnabled) {
                continue;
            }

            if ((provider.equals("routable")) && !mIsRoutableEnabled) {
                continue;
            }

            if ((provider.equals("transfer_wise") && !mIsWiseEnabled)) {
                continue;
            }

            // The row is inflated before the provider branch below, but it is only added to
            // bankDepositList in the bank branch; Payoneer, Routable and Wise recipients never
            // attach it.
            View view = inflater.inflate(R.layout.double_selector, bankDepositList, false);
            final TextView title = view.findViewById(R.id.checked_text_item);
            final TextView subtitle = view.findViewById(R.id.checked_item_text_2);
            final ImageView icon = view.findViewById(R.id.icon_action);

            if (provider.equals("payoneer")) {
                payoneer = recipientObject;
            } else if (provider.equals("routable")) {
                routable = recipientObject;
            } else if (provider.equals("transfer_wise")) {
                // Wise recipients get their own row in wiseRecipientContainer instead of a row in
                // the bank list.
                displayTransferWiseButton(recipientObject);
            } else {
                title.setText(recipientObject.getBankName());
                subtitle.setText(recipientObject.getLast4());

                // The recipient is stored on the delete icon, so the listener reads it back from
                // the clicked view rather than from the loop.
                icon.setTag(recipientObject);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final RecipientObject recipientObject = (RecipientObject) view.getTag();

                        // Confirm deleting the bank info
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(RequestPayoutActivity.this, R.style.MyAlertDialogTheme);
                        builder.setTitle(R.string.delete_bank_info);
                        builder.setMessage(R.string.delete_bank_description);

                        // Add delete button
                        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // removeRecipient deletes the recipient on the server. On success
                                // it drops the entry from mRecipientList and redraws the sections
                                // through populateBankList.
                                removeRecipient(recipientObject);
                            }
                        });

                        // Add cancel button
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                        builder.create().show();
                    }
                });

                // Tag to view so we can access the position
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag is the recipient's index in mRecipientList, set when this row
                        // was drawn.
                        int position = (int) view.getTag();

                        Log.d(TAG, String.valueOf(position));

                        // Link to request details screen
                        Intent intent = new Intent(RequestPayoutActivity.this, RequestPayoutDetailsActivity.class);
                        // The recipient is read from the list at click time, so the tagged index
                        // has to match the list order the rows were drawn from.
                        intent.putExtra("recipientBundle", mRecipientList.get(position));
                        intent.putExtra("balanceBundle", mBalance);
                        // providerType tells RequestPayoutDetailsActivity which kind of payout to
                        // set up; bank rows always send "bank_account".
                        intent.putExtra("providerType", "bank_account");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // Returning with RESULT_OK under REQUEST_DETAILS_CODE reloads recipients,
                        // withdrawals and the wallet in onActivityResult.
                        startActivityForResult(intent, REQUEST_DETAILS_CODE);
                    }
                });

                bankDepositList.addView(view);
            }
        }

        // The header appears only when at least one bank row was actually added. A list holding
        // only Payoneer, Routable or Wise recipients leaves bankDepositList empty, so this header
        // is not switched on.
        if (mRecipientList.size() > 0 && bankDepositList.getChildCount() > 0) {
            findViewById(R.id.bank_payout_header).setVisibility(View.VISIBLE);
        }

        // Add payoneer
        if (mIsPayoneerEnabled && checkPaymentOptions("payoneer")) {
            // When no Payoneer recipient was found this receives null, and the button then offers
            // sign-up instead of a payout.
            displayPayoneerLink(payoneer);
        }

        // Add routable
        if (mIsRoutableEnabled && checkPaymentOptions("routable")) {
            // The same null rule applies to Routable: null means the button fetches a link to
            // connect an account.
            displayRoutableLink(routable);
        }

        // Add paypal payouts
        if (mIsPaypalEnabled && checkPaymentOptions("paypal")) {
            setPaypalButton();
        }

        // Add skrill payouts
        if (mIsSkrillEnabled && checkPaymentOptions("skrill")) {
            setSkrillButton();
        }

        // Remove all views
        bitcoinRecipientList.removeAllViews();

        // The bitcoin section needs a known balance at or above MINIMUM_BITCOIN_PAYOUT. A null
        // balance, for example while getWallet is running, hides the add button.
        if (mBalance == null || mBalance.getCashBalance() < MINIMUM_BITCOIN_PAYOUT) {
            // Hide button
            addBitcoinButton.setVisibility(View.GONE);
        } else {
            // This only sets visibility. getBitcoinAppPending attaches the click action, and it
            // hides the button again when an application is already pending.
            addBitcoinButton.setVisibility(View.VISIBLE);

            if (mBitcoinRecipientList.size() > 0) {
                findViewById(R.id.bitcoin_payout_header).setVisibility(View.VISIBLE);
            }

            for(int i = 0; i < mBitcoinRecipientList.size(); i++) {

                View view = inflater.inflate(R.layout.double_selector, bitcoinRecipientList, false);
                final TextView title = view.findViewById(R.id.checked_text_item);
                final TextView subtitle = view.findViewById(R.id.checked_item_text_2);
                final ImageView icon = view.findViewById(R.id.icon_action);

                final BitcoinRecipient recipientObject = mBitcoinRecipientList.get(i);

                // Bitcoin rows show only the address; the subtitle keeps whatever the inflated
                // layout holds.
                title.setText(recipientObject.getBitcoinAddress());

                icon.setTag(recipientObject);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final BitcoinRecipient recipientObject = (BitcoinRecipient) view.getTag();

                        // Confirm deleting the bitcoin info
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(RequestPayoutActivity.this, R.style.MyAlertDialogTheme);
                        builder.setTitle(R.string.delete_bitcoin_info);
                        builder.setMessage(R.string.delete_bitcoin_info_description);

                        // Add delete button
                        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                removeBitcoinInfo(recipientObject);
                            }
                        });

                        // Add cancel button
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                        builder.create().show();
                    }
                });

                // Unlike bank rows, the row tag holds the recipient object itself, not an index
                // into the list.
                view.setTag(recipientObject);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BitcoinRecipient recipient = (BitcoinRecipient) view.getTag();

                        // Link to request details screen
                        Intent intent = new Intent(RequestPayoutActivity.this, RequestPayoutDetailsActivity.class);
                        intent.putExtra("recipientBundle", recipient);
                        intent.putExtra("balanceBundle", mBalance);
                        intent.putExtra("providerType", "bitcoin");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivityForResult(intent, REQUEST_DETAILS_CODE);
                    }
                });

                bitcoinRecipientList.addView(view);
            }

        }

    }

    /**
     * When this activity is the only one in its task, back opens MainActivity and finishes, and no
     * result is set. Otherwise the current balance is returned with RESULT_OK before the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        // Check to see if we are task root. If so, we need to open the app on Main Activity
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        Intent returnIntent = new Intent();
        returnIntent.putExtra("balanceBundle", mBalance);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each branch acts only on RESULT_OK, so a cancelled child screen leaves the displayed data as
     * it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // getPayment redraws the bank list once its chained transfer-fee request succeeds.
        if (requestCode == ADD_BANK_REQUEST_CODE) {

            if (resultCode == RESULT_OK) {
                // re-fetch payment info
                getPayment();
            }
        } else if (requestCode == ADD_PAYPAL_REQUEST_CODE) {

            // The web screen returns the redirect URI it reached, and its "code" query parameter
            // is passed to completePaypalConnect. For example, a redirect ending in ?code=abc
            // sends "abc"; a redirect with no code does nothing.
            if (data != null && resultCode == RESULT_OK) {

                Bundle bundle = data.getExtras();
                if (bundle != null) {

                    if (bundle.containsKey("redirectUri")) {
                        String redirectUri =bundle.getString("redirectUri");

                        Uri uri = Uri.parse(redirectUri);
                        String code = uri.getQueryParameter("code");

                        if (Utils.notEmpty(code)) {
                            Log.d(TAG, "Now complete linking PayPal");
                            completePaypalConnect(code);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_DETAILS_CODE) {

            // A finished payout request can change recipients, transfers and the balance, so all
            // three are reloaded.
            if (resultCode == RESULT_OK) {

                // re-fetch payment info
                getPayment();
                getWithdrawalHistory();
                // getWallet also reruns the bitcoin pending check when the new balance meets the
                // threshold.
                getWallet();
            }
        } else if (requestCode == ADD_BITCOIN_REQUEST_CODE) {

            if (resultCode == RESULT_OK) {
                // After the bitcoin screen, only the pending-application state is reloaded; the
                // recipient lists are not fetched again.
                getBitcoinAppPending();
            }
        } else if (requestCode == ADD_PAYONEER_REQUEST_CODE) {

            // Payoneer linking ends in WebRedirectActivity, and a RESULT_OK here reloads
            // recipients so the linked account replaces the sign-up button.
            if (resultCode == RESULT_OK) {
                // re-fetch payment info
                getPayment();
            }
        } else if (requestCode == ADD_WISE_PAYOUT_CODE) {
            // A newly added Wise recipient shows up after getPayment and the chained redraw.
            if (resultCode == RESULT_OK) {
                // re-fetch payment info
                getPayment();
            }
        }
    }

    /**
     * Function handles sending the PayPal button to the screen, and whether we need to retrieve
     * their PayPal linking code or we already have one
     */
    private void setPaypalButton() {
        final TextView title = findViewById(R.id.paypal_button_title);
        final TextView info = findViewById(R.id.paypal_info);

        paypalButton.setVisibility(View.VISIBLE);

        // A non-empty PayPal id in the cached profile means the account counts as linked, so the
        // tap goes straight to a payout. Otherwise the tap starts linking. getProfile calls this
        // method again after linking, and the new listener replaces the old one.
        if (Utils.notEmpty(GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getPaypalId())) {
            title.setText(R.string.ready_for_payout);
            info.setText(R.string.paypal_payout_desc);
            paypalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initiatePayPalPayout();
                }
            });
        } else {
            paypalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPaypalPaymentLink();
                }
            });
        }
    }

    /**
     * Function that handles setting up the Skrill button for requesting payout. We will do similar
     * functionality as the way we handle it for the PayPal button
     */
    private void setSkrillButton() {
        final TextView info = findViewById(R.id.skrill_info);
        final TextView update = findViewById(R.id.skrill_hint);
        final ImageView updateButton = findViewById(R.id.skrill_update);

        // The Skrill payout uses the profile email. Without an email, the button only opens
        // profile editing.
        final String email = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getEmail();
        if (Utils.isEmpty(email)) {
            // Configure the skrill button
            info.setText(getString(R.string.skrill_verify_payout));
            skrillButton.setVisibility(View.VISIBLE);
            skrillButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Profile profile = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();

                    // Open the update profile activity
                    Intent intent = new Intent(RequestPayoutActivity.this, UserProfileEditActivity.class);
                    intent.putExtra("profile", profile);
                    // Launched with startActivity, so no onActivityResult branch follows. The
                    // button reflects a new email only the next time populateBankList runs
                    // setSkrillButton.
                    startActivity(intent);
                }
            });
        } else {
            // Configure the skrill button
            info.setText(getString(R.string.skrill_payout_desc, email));
            update.setText(getString(R.string.generic_payout_must_link_email, "Skrill"));
            update.setVisibility(View.VISIBLE);
            skrillButton.setVisibility(View.VISIBLE);

            // Clicking on the skrill button opens the request details screen
            skrillButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RequestPayoutActivity.this, RequestPayoutDetailsActivity.class);
                    intent.putExtra("providerType", "skrill");
                    intent.putExtra("balanceBundle", mBalance);
                    // The email is captured when the button is configured, not when it is clicked.
                    intent.putExtra("payoutEmail", email);
                    startActivityForResult(intent, REQUEST_DETAILS_CODE);
                }
            });

            // Show the update text and display update dialog when clicked
            updateButton.setVisibility(View.VISIBLE);
            // The update icon shows a dialog whose positive button dismisses it and hands the
            // Skrill sign-up page to launchUri.
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(RequestPayoutActivity.this, R.style.MyAlertDialogTheme);
                    builder.setMessage(getString(R.string.generic_payout_must_link_email, "Skrill"));
                    builder.setPositiveButton(R.string.visit_website, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            launchUri("https://account.skrill.com/wallet/account/sign-up");
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    /**
     * Handle adding the recipient button for wise payout
     */
    private void addWiseRecipientButton() {
        // populateBankList may call this on each redraw. Setting the listener again replaces the
        // previous one instead of adding a second.
        transferWiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RequestPayoutActivity.this, AddWisePayoutActivity.class);
                intent.putExtra("providerType", "transfer_wise");
                intent.putExtra("balanceBundle", mBalance);
                startActivityForResult(intent, ADD_WISE_PAYOUT_CODE);
            }
        });
    }

    /**
     * Handles adding wise recipients that were fetched during the get payment recipients
     * @param recipient Recipient object that represents a users payout account
     */
    private void displayTransferWiseButton(RecipientObject recipient) {
        // A null recipient adds no row but still reaches the header check at the end.
        if (recipient != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.recipient_payout_button, wiseRecipientContainer, false);
            TextView title = view.findViewById(R.id.recipient_payout_title);
            TextView info = view.findViewById(R.id.recipient_payout_info);
            ImageView delete = view.findViewById(R.id.recipient_payout_delete);

            title.setText(recipient.getLabel());
            info.setText(R.string.transfer_wise_payout_desc);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open a details screen
                    Intent intent = new Intent(RequestPayoutActivity.this, RequestPayoutDetailsActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if a RequestPayoutDetailsActivity is already
                    // in the task, the activities above it are closed and that instance is reused.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("recipientBundle", recipient);
                    intent.putExtra("balanceBundle", mBalance);
                    intent.putExtra("providerType", "transfer_wise");
                    startActivityForResult(intent, REQUEST_DETAILS_CODE);
                }
            });

            // Show the delete icon
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(RequestPayoutActivity.this, R.style.MyAlertDialogTheme);
                    builder.setMessage(getString(R.string.generic_delete_payout_warning, "Wise"));
                    builder.setTitle(getString(R.string.generic_delete_payout, "Wise"));
                    builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row itself is not removed here; removeRecipient's success path
                            // redraws everything through populateBankList, which empties this
                            // container first.
                            removeRecipient(recipient);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    builder.show();
                }
            });
            wiseRecipientContainer.addView(view);
        }

        // The header is only ever switched on here, once the container holds at least one row.
        if (wiseRecipientHeader.getVisibility() != View.VISIBLE && wiseRecipientContainer.getChildCount() > 0) {
            wiseRecipientHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method handles setting up the add bitcoin button
     */
    private void setBitcoinButton() {
        // This opens ApplyBitcoinActivity with no verify application attached.
        // getBitcoinAppPending instead sets the same button to call postBitcoinApp.
        addBitcoinButton.setVisibility(View.VISIBLE);
        addBitcoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RequestPayoutActivity.this, ApplyBitcoinActivity.class);
                startActivityForResult(intent, ADD_BITCOIN_REQUEST_CODE);
            }
        });
    }

    /**
     * Method opens the request details activity so that the user can confirm paypal payout
     */
    private void initiatePayPalPayout() {
        // No recipient extra is sent for PayPal; the details screen gets only the balance and
        // providerType "paypal".
        Intent intent = new Intent(RequestPayoutActivity.this, RequestPayoutDetailsActivity.class);
        intent.putExtra("balanceBundle", mBalance);
        intent.putExtra("providerType", "paypal");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, REQUEST_DETAILS_CODE);
    }

    /**
     * Method retrieves withdrawal methods available to the user
     */
    private void getPayment() {
        // On success the dialog is dismissed and getTransferFee shows it again. Nothing is redrawn
        // until that second request succeeds, and on error only the dialog is dismissed.
        String endPoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment";

        mProgressDialog.show();
        GFApi.getInstance(RequestPayoutActivity.this).getAsyncRequest(endPoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject payment = successObject.getDataObject();
                // A response without a data object leaves the previous lists and views untouched
                // and skips the transfer-fee request.
                if (payment != null ) {

                    // RecipientObject's parser also receives the config's payout methods. Both
                    // parsers read the same "recipient" object from the response.
                    List<String> payoutMethods = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayoutMethods();

                    // Retrieve user info
                    mRecipientList = RecipientObject.parseRecipientList(payment.optJSONObject("recipient"), payoutMethods);
                    mBitcoinRecipientList = BitcoinRecipient.parseBitcoinRecipient(payment.optJSONObject("recipient"));

                    // Fetching fees after the recipients keeps this order: populateBankList runs
                    // only when both the recipients and the fee providers are present.
                    getTransferFee();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiError) {
                // TODO: handle error
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the wallet balance only.
     */
    protected void getWallet() {
        // The user id from the global session is put into the path, as in every account endpoint
        // here.
        String endPoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/wallet_history?balance_only&flp";

        mProgressDialog.show();
        GFApi.getInstance(RequestPayoutActivity.this).getAsyncRequest(endPoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject walletObject = successObject.getDataObject();

                // Replaces the balance that every later payout screen receives and that
                // populateBankList uses to decide whether the bitcoin section is shown.
                mBalance = new BalanceObject(walletObject);

                // This is the path that onCreate relies on for the bitcoin check when no balance
                // was passed in.
                if (mBalance.getCashBalance() >= MINIMUM_BITCOIN_PAYOUT) {
                    getBitcoinAppPending();
                }
            }

            // On failure mBalance keeps its previous value. On a first launch without a passed
            // balance that value is null, so the bitcoin section stays hidden.
            @Override
            public void onError(GFApi.ApiResponseError apiError) {
                //do nothing for now.
            }
        });
    }

    /**
     * Method puts the selected link withdrawal into motion
     *
     * @param linkType Type of link we are linking.
     */
    private void putProviderLink(final String linkType) {

        // For example, linkType "routable" builds /account/<user
        // id>/payment/link?provider=routable, sent as a PUT.
        String endPoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId()
                + "/payment/link?provider=" + linkType;

        mProgressDialog.show();

        GFApi.getInstance(RequestPayoutActivity.this).putAsyncRequest(endPoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // A successful link is followed by getPayment, so the newly linked recipient
                // replaces the sign-up state of its button.
                getPayment();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(RequestPayoutActivity.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Method handles adding extra items to the withdrawals list including the status and date.
     */
    private void populateWithdrawalHistory() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // International configs append the currency code after the formatted amount. For example,
        // a row reads "03/14 - <formatted amount> <code>" instead of ending at the amount.
        boolean isInternational = GFGlobal.getInstance(getApplicationContext()).getConfig().isInternational();
        String currencyCode = GFGlobal.getInstance(getApplicationContext()).getConfig().getCurrencyCode();

        // Clear views
        transactionHistory.removeAllViews();

        // Layout item
        View view;

        for (int i = 0; i < mWithdrawalHistoryList.size(); i++){
            // TODO: Optimise this to be ListAdapter compatible
            view = inflater.inflate(R.layout.name_value_tappable_row, transactionHistory, false);

            // Adds a 2-pixel bottom margin between rows. The cast holds because the row was
            // inflated with transactionHistory, a LinearLayout, as its parent.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0,0,0, 2);
            view.setLayoutParams(layoutParams);

            final TextView titleView = view.findViewById(R.id.layout_row_title);
            TextView contentView = view.findViewById(R.id.layout_row_content);

            WithdrawalHistory history = mWithdrawalHistoryList.get(i);

            // Date
            String date = "";
            // A withdrawal with no creation date keeps an empty date, so its title starts with " -
            // ".
            if (history.getCreated() != null) {
                // Define format
                SimpleDateFormat format = new SimpleDateFormat("MM/dd");
                // The pattern MM/dd has no year. The zone is set explicitly, so the day shown does
                // not depend on the device's own time zone.
                format.setTimeZone(TimeZone.getTimeZone("Zulu"));
                date = format.format(history.getCreated());
            }
            String title = date + " - " +
                    nf.format(BalanceObject.getDollarPrice(history.getAmount()));

            if (isInternational) {
                title = title + " " + currencyCode;
            }

            titleView.setText(title);
            // Status
            switch (history.getStatus()) {
                case "failed":
                    contentView.setText(R.string.failed);
                    contentView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    break;
                case "pending":
                    contentView.setText(R.string.pending);
                    contentView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                case "canceled":
                    contentView.setText(R.string.cancelled);
                    contentView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    break;
                case "paid":
                    contentView.setText(R.string.paid);
                    contentView.setTextColor(getResources().getColor(R.color.green));
                    break;
                case "in_transit":
                    contentView.setText(R.string.in_transit);
                    contentView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                case "needs_approval":
                    contentView.setText(R.string.needs_approval);
                    contentView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                // Statuses outside the six known ones are shown as their raw text, in the primary
                // color.
                default:
                    contentView.setText(history.getStatus());
                    contentView.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
            }

            // Each history entry gets one row, in list order, after the removeAllViews above.
            transactionHistory.addView(view);
        }
    }

    /**
     * Method will download withdrawal history
     */
    private void getWithdrawalHistory() {
        // Asks for up to 30 transfers. This request shows no progress dialog, so it runs alongside
        // getPayment without touching the shared dialog.
        String endpoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId()
                +"/payment/transfer?limit=30";

        GFApi.getInstance(RequestPayoutActivity.this).getAsyncRequest(endpoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                JSONArray historyArray = successObject.getDataArray();
                // The parser is given "USD" as its currency argument; display formatting uses nf
                // and the config's currency code separately.
                mWithdrawalHistoryList = WithdrawalHistory.parseWithdrawals(historyArray, "USD");
                // A full redraw each time, so repeated fetches replace the list rather than append
                // to it.
                populateWithdrawalHistory();
            }

            @Override
            public void onError(GFApi.ApiResponseError apiError) {
                // Do nothing for now
            }
        });
    }

    /**
     * Method will remove recipient from account payout options
     *
     * @param recipientObject The recipient object we will remove from the user's payout options.
     */
    private void removeRecipient(final RecipientObject recipientObject) {
        String endpoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment";

        // The body is an array holding one remove operation, for example
        // [{"op":"remove","path":"/recipient/42"}], sent as a PATCH to the payment endpoint.
        JSONArray payload = new JSONArray();
        try {
            JSONObject removeOperation = new JSONObject();

            removeOperation.put("op", "remove");
            removeOperation.put("path", "/recipient/" + recipientObject.getId());

            payload.put(removeOperation);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProgressDialog.show();
        GFApi.getInstance(RequestPayoutActivity.this).patchAsyncRequest(endpoint, payload, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Associate view with recipient object
                for(int i = 0; i < mRecipientList.size(); i++) {
                    RecipientObject bank = mRecipientList.get(i);
                    // Removes the first local entry with a matching id and redraws through
                    // populateBankList. The server list is not fetched again, and no redraw
                    // happens if no id matches.
                    if (recipientObject.getId().equals(bank.getId())) {
                        mRecipientList.remove(i);
                        populateBankList(); // need to refresh list after
                        break;
                    }
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiError) {
                Toast.makeText(RequestPayoutActivity.this, apiError.getErrorMessage(), Toast.LENGTH_LONG).show();
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Handles setting up and displaying the Payoneer button if available
     * @param recipientObject Payoneer recipient, or null if none is linked
     */
    private void displayPayoneerLink(RecipientObject recipientObject) {

        // The button is shown whether or not a recipient exists; only its texts and click action
        // change.
        payoneerButton.setVisibility(View.VISIBLE);

        final TextView title = findViewById(R.id.payoneer_title);
        final TextView info = findViewById(R.id.payoneer_info);
        final ImageView deleteButton = findViewById(R.id.payoneer_delete);

        // With a recipient, a tap opens the Payoneer payout details for that recipient.
        if (recipientObject != null) {
            title.setText(getString(R.string.generic_payout_title, "Payoneer"));
            info.setText(R.string.payoneer_payout_desc);

            payoneerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open a details screen
                    Intent intent = new Intent(RequestPayoutActivity.this, RequestPayoutDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("recipientBundle", recipientObject);
                    intent.putExtra("balanceBundle", mBalance);
                    intent.putExtra("providerType", "payoneer");
                    startActivityForResult(intent, REQUEST_DETAILS_CODE);
                }
            });

            // Keep the delete icon hidden
            deleteButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(RequestPayoutActivity.this, R.style.MyAlertDialogTheme);
                    builder.setMessage(getString(R.string.generic_delete_payout_warning, "Payoneer"));
                    builder.setTitle(getString(R.string.generic_delete_payout, "Payoneer"));
                    builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeRecipient(recipientObject);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    builder.show();
                }
            });
        } else {
            title.setText(R.string.apply_new_payoneer_payout);
            info.setText(R.string.payoneer_signup_payout_desc);

            deleteButton.setVisibility(View.GONE);
            // Clearing the listener drops any delete action left over from an earlier call that
            // had a recipient.
            deleteButton.setOnClickListener(null);
            payoneerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPayoneerPaymentLink();
                }
            });
        }
    }

    /**
     * Method retrieves a link for the user to link their payoneer account
     */
    private void getPayoneerPaymentLink() {
        // GET returns a "link" that WebRedirectActivity opens. A RESULT_OK return under
        // ADD_PAYONEER_REQUEST_CODE makes onActivityResult call getPayment.
        String endPoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/link?provider=payoneer";

        mProgressDialog.show();

        GFApi.getInstance(RequestPayoutActivity.this).getAsyncRequest(endPoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // optString returns an empty string when the response has no "link" field.
                String link = successObject.getDataObject().optString("link");
                Log.d(TAG, "Payoneer link: " + link);
                // Fire up web view activity to redirect to website now for payment linking
                Intent intent = new Intent(RequestPayoutActivity.this, WebRedirectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.payoneer_linking));
                bundle.putString("url", link);
                // The configured Payoneer redirect URI is passed to the web screen under
                // "redirectUri".
                bundle.putString("redirectUri", GFGlobal.getInstance(getApplicationContext()).getConfig().getPayoneerRedirectUri());
                intent.putExtras(bundle);
                startActivityForResult(intent, ADD_PAYONEER_REQUEST_CODE);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Handles setting up the routable button to the payout screen
     * @param recipient Routable recipient, or null if none is linked
     */
    private void displayRoutableLink(RecipientObject recipient) {
        routableButton.setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.routable_title);
        TextView info = findViewById(R.id.routable_info);
        TextView update = findViewById(R.id.routable_hint);
        ImageView updateButton = findViewById(R.id.routable_update);

        // With a linked recipient, the button opens a payout and the update icon offers to reopen
        // the website link. Without one, the button fetches the link, the hint text is shown, and
        // the update icon is hidden.
        if (recipient != null) {
            // Payout button ready
            title.setText(getString(R.string.generic_payout_title, "Routable"));
            info.setText(getString(R.string.generic_payout_request, "Routable"));
            routableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open a details screen
                    Intent intent = new Intent(RequestPayoutActivity.this, RequestPayoutDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("recipientBundle", recipient);
                    intent.putExtra("balanceBundle", mBalance);
                    intent.putExtra("providerType", "routable");
                    startActivityForResult(intent, REQUEST_DETAILS_CODE);
                }
            });

            updateButton.setVisibility(View.VISIBLE);
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offer to update the payout account on the website
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(RequestPayoutActivity.this, R.style.MyAlertDialogTheme);
                    builder.setMessage(getString(R.string.generic_update_payout_account, "Routable"));
                    builder.setPositiveButton(R.string.visit_website, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Open website link
                            getRoutablePaymentLink();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    builder.show();
                }
            });
        } else {
            title.setText(getString(R.string.generic_apply_new_payout, "Routable"));
            info.setText(getString(R.string.generic_signup_payout_desc, "Routable"));
            update.setText(getString(R.string.routable_payout_hint));
            update.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);

            // Clearing the listener removes the update dialog left from an earlier call that had a
            // recipient.
            updateButton.setOnClickListener(null);
            // Button ready to grab our Routable link
            routableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Get routable link
                    getRoutablePaymentLink();
                }
            });
        }
    }

    /**
     * Method retrieves a link for the user to link their routable account
     */
    private void getRoutablePaymentLink() {
        // The device locale's country, for example "US" or "DE", is appended as &country=. A
        // locale with no region gives an empty country, and the parameter is left off.
        String country = Locale.getDefault().getCountry();
        String endPoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/link?provider=routable";
        if (Utils.notEmpty(country)) {
            endPoint += "&country=" + country;
        }

        mProgressDialog.show();

        GFApi.getInstance(RequestPayoutActivity.this).getAsyncRequest(endPoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                String link = successObject.getDataObject().optString("link");
                Log.d(TAG, "Routable link: " + link);
                // The link goes to launchUri rather than WebRedirectActivity. A return to this
                // activity carrying a matching callback in "redirectUrl" is then handled by
                // onNewIntent.
                launchUri(link);
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Method retrieves a link for the user to link their paypal account
     */
    private void getPaypalPaymentLink() {
        // The configured PayPal redirect URI is sent as redirect_url and also given to
        // WebRedirectActivity. That screen's result carries the final redirect under
        // "redirectUri", from which onActivityResult takes the code.
        String endPoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/link?provider=paypal"
                + "&redirect_url=" + GFGlobal.getInstance(getApplicationContext()).getConfig().getPaypalRedirectUri();

        mProgressDialog.show();
        GFApi.getInstance(RequestPayoutActivity.this).getAsyncRequest(endPoint, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject data = successObject.getDataObject();
                // A response without a data object only dismisses the dialog; no web screen opens.
                if (data != null) {
                    String link = data.optString("link");
                    Log.d(TAG, "Paypal link: " + link);
                    // Fire up web view activity to redirect to website now for payment linking
                    Intent intent = new Intent(RequestPayoutActivity.this, WebRedirectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "Paypal Linking");
                    // Bundle keys are unique, so this second "title" replaces the first and the
                    // screen receives the localized string.
                    bundle.putString("title", getString(R.string.paypal_linking));
                    bundle.putString("url", link);
                    bundle.putString("redirectUri", GFGlobal.getInstance(getApplicationContext()).getConfig().getPaypalRedirectUri());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ADD_PAYPAL_REQUEST_CODE);
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(RequestPayoutActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Method completes linking the PayPal account with the returned authorization code
     *
     * @param code Authorization code from the PayPal redirect
     */
    private void completePaypalConnect(String code) {
        // Posts {"provider":"paypal","code":<code>} to the connect endpoint.
        String endPoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/connect";

        mProgressDialog.show();

        // Create the params for making the request
        JSONObject params = new JSONObject();

        try {
            params.put("provider","paypal");
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GFApi.getInstance(RequestPayoutActivity.this).postAsyncRequest(endPoint, params, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // A successful connect is followed by getProfile, so the cached profile gains the
                // PayPal id that setPaypalButton checks.
                getProfile();
            }

            @Override
            public void onError(GFApi.ApiResponseError apiError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(RequestPayoutActivity.this, apiError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Method pulls the user profile after getting paypal link
     */
    private void getProfile() {

        mProgressDialog.show();
        // Uses the "me" path instead of the numeric user id that the other account endpoints use.
        GFApi.getInstance(RequestPayoutActivity.this).getAsyncRequest("/account/me/profile", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject profileObject = successObject.getDataObject();

                Profile profile = new Profile(profileObject);
                // Replaces the cached profile that setPaypalButton and setSkrillButton read.
                GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(profile);

                // Only the PayPal button is reconfigured; the other sections are not redrawn.
                setPaypalButton();
            }

            @Override
            public void onError(GFApi.ApiResponseError apiError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Deletes a bitcoin recipient with the same single remove-operation patch as removeRecipient,
     * keyed by getRecipientId. On success the matching list entry and the row at the same index
     * are removed directly, without a full redraw.
     */
    private void removeBitcoinInfo(final BitcoinRecipient recipientObject) {

        String endpoint = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment";

        JSONArray payload = new JSONArray();
        try {
            JSONObject removeOperation = new JSONObject();

            removeOperation.put("op", "remove");
            // For example, a recipient id of 7 gives the path "/recipient/7" under the account's
            // payment endpoint.
            removeOperation.put("path", "/recipient/" + recipientObject.getRecipientId());

            payload.put(removeOperation);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProgressDialog.show();
        GFApi.getInstance(RequestPayoutActivity.this).patchAsyncRequest(endpoint, payload, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Associate view with recipient object
                for(int i = 0; i < mBitcoinRecipientList.size(); i++) {
                    // Row i in bitcoinRecipientList lines up with entry i because populateBankList
                    // added the rows in list order.
                    BitcoinRecipient bitcoinRecipient = mBitcoinRecipientList.get(i);
                    if (recipientObject.getRecipientId().equals(bitcoinRecipient.getRecipientId())) {
                        mBitcoinRecipientList.remove(i);
                        bitcoinRecipientList.removeViewAt(i);
                    }
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiError) {
                Toast.makeText(RequestPayoutActivity.this, apiError.getErrorMessage(), Toast.LENGTH_LONG).show();
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Method pulls transfer fee provider information to accurately call each payout provider
     */
    private void getTransferFee() {

        // This call can start while getPayment's dialog was just dismissed. The dialog is shown
        // again and stays up until the fee list arrives.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        GFApi.getInstance(RequestPayoutActivity.this).getAsyncRequest("/payment/transfer_fees", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject transferFeeObject = successObject.getDataObject();
                // The providers parsed here decide, through checkPaymentOptions, which provider
                // sections populateBankList shows.
                mTransferFeeProviderList = TransferFeeProvider.parseTransferProviderList(transferFeeObject);
                // Only success draws the recipient sections. On error a toast appears and the
                // views stay as they were.
                populateBankList();
            }

            @Override
            public void onError(GFApi.ApiResponseError apiError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(RequestPayoutActivity.this, apiError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A linear scan by exact, case-sensitive provider name. For example, "transfer_wise" matches
     * only a fee entry whose provider is exactly "transfer_wise", and an empty list returns false.
     */
    private boolean checkPaymentOptions(String provider) {
        for (TransferFeeProvider transferFeeProvider : mTransferFeeProviderList) {
            if (transferFeeProvider.getProvider().equals(provider)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Function will retrieve any pending bitcoin application
     */
    private void getBitcoinAppPending() {
        // Asks whether the user already has a bitcoin application waiting, which decides between
        // the add button and the pending message.
        String url = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/bitcoin_application/pending";

        mProgressDialog.show();

        GFApi.getInstance(RequestPayoutActivity.this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Grab response, false means no application
                boolean isPendingApplication = successObject.getDataObject().optBoolean("pending", false);

                TextView pendingText = findViewById(R.id.pending_bitcoin_application_message);
                // optBoolean gives false when the field is absent or not a boolean, and that case
                // shows the add button.
                if (!isPendingApplication) {
                    // Show bitcoin button
                    addBitcoinButton.setVisibility(View.VISIBLE);
                    // Tapping here first posts a new application through postBitcoinApp, instead
                    // of opening ApplyBitcoinActivity directly as setBitcoinButton does.
                    addBitcoinButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            postBitcoinApp();
                        }
                    });

                    // Hide pending text
                    pendingText.setVisibility(View.GONE);
                } else {
                    // While an application is pending, the add button is hidden and its listener
                    // cleared, so it cannot start a second application.
                    addBitcoinButton.setVisibility(View.GONE);
                    addBitcoinButton.setOnClickListener(null);
                    pendingText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(RequestPayoutActivity.this, apiError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Function will post to bitcoin application endpoint to get verify information
     */
    private void postBitcoinApp() {
        String url = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/bitcoin_application";

        mProgressDialog.show();

        // The cast picks the JSONObject overload of postAsyncRequest for the null argument, since
        // a bare null would not choose between overloads.
        GFApi.getInstance(RequestPayoutActivity.this).postAsyncRequest(url, (JSONObject) null, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess successObject) {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                JSONObject dataObject = successObject.getDataObject();
                VerifyApplication verifyApplication = new VerifyApplication(dataObject);

                // Fire up add bitcoin
                Intent intent = new Intent(RequestPayoutActivity.this, ApplyBitcoinActivity.class);
                Bundle bundle = new Bundle();
                // The server's verify application reaches ApplyBitcoinActivity as the
                // "bitcoinApplication" parcelable.
                bundle.putParcelable("bitcoinApplication", verifyApplication);
                intent.putExtras(bundle);
                // Returning with RESULT_OK under ADD_BITCOIN_REQUEST_CODE reruns
                // getBitcoinAppPending, which then shows the pending message if the application
                // was submitted.
                startActivityForResult(intent, ADD_BITCOIN_REQUEST_CODE);
            }

            @Override
            public void onError(GFApi.ApiResponseError apiError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(RequestPayoutActivity.this, apiError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}

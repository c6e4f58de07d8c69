/*
 * Shows the user's verification applications as tappable rows: one identity row and, when the
 * restriction allows it, one row for each saved payment source. A refresh runs as a chain.
 * getSources clears the state and loads the payment sources. Its callback builds placeholder rows
 * in createVerifyApplicationList and requests statuses in getVerifyApplication. That callback
 * merges the statuses in getDraft, which then renders the rows through populateVerifySourceList.
 * The three lists and the row container are shared across these steps and reset at the start of
 * each refresh. Tapping a row posts a new application and opens the upload screen, and coming back
 * from it or from the payment screen restarts the chain.
 */
package com.obderen.gameflip.activity.identification;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.activity.buy.PaymentActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.SourceObject;
import com.obderen.gameflip.models.VerifyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentIDListActivity extends BaseActivity {
    public static final String TAG = "DocumentIDList";
    /**
     * Serves as both the intent extra key that delivers the restriction and the saved-state key
     * that keeps it across recreation.
     */
    public static final String RESTRICTION = "RESTRICTION";

    /**
     * Payment sources parsed from the payment endpoint, in the order the "source" object's keys
     * were enumerated.
     */
    private List<SourceObject> mSourceObjectList;
    /**
     * Applications as returned by the server; getDraft merges these into mVerifyApplicationList.
     */
    private List<VerifyApplication> mVerifyApplicationStatusList;
    /**
     * Rows to display, in order: placeholders with an empty status until getDraft replaces them
     * with matching server entries.
     */
    private List<VerifyApplication> mVerifyApplicationList;
    private LinearLayout mVerifyApplicationListView;
    private TextView addCreditCardView;
    /**
     * An empty value means no restriction; showAllDocVerifications decides what a given value
     * allows.
     */
    private String restriction = "";

    /**
     * Request codes that let onActivityResult tell the upload screen's result from the payment
     * screen's.
     */
    private static final int ADD_DOCUMENT_ID = 119;
    private static final int ADD_CREDIT_CARD = 120;

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The restriction only arrives in the launching intent, so it is saved here to survive
        // recreation.
        savedInstanceState.putString(RESTRICTION, restriction);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_document_idlist);
        setTitle(R.string.title_activity_document_verification);

        mVerifyApplicationListView = findViewById(R.id.verify_application_list);
        addCreditCardView = findViewById(R.id.add_credit_card);

        // Saved state takes priority over the intent, so a recreated activity keeps the value it
        // had instead of re-reading extras.
        if (savedInstanceState != null) {
            restriction = savedInstanceState.getString(RESTRICTION);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey(RESTRICTION)) {
                    restriction = bundle.getString(RESTRICTION);
                }
            }
        }

        // The add-card link is shown only when payment rows can be listed at all; otherwise a
        // newly added card would never get a row.
        if ( showAllDocVerifications()) {
            addCreditCardView.setVisibility(View.VISIBLE);
            addCreditCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DocumentIDListActivity.this, PaymentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, ADD_CREDIT_CARD);
                }
            });
        } else {
            addCreditCardView.setVisibility(View.GONE);
        }

        TextView learnMore = findViewById(R.id.document_list_learn_more);
        learnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DocumentIDListActivity.this, WebviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.document_verification));
                bundle.putString("url", "https://support.example/hc/en-us/articles/360001042633");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Loading starts on every creation, including after recreation, because the lists are not
        // saved.
        getSources();
    }

    @Override
    public void onBackPressed() {
        // As the task root there is no screen underneath, so back opens the main screen and
        // finishes this one.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An upload refreshes the list only on RESULT_OK, while a return from the payment screen
        // refreshes on any result.
        if (requestCode == ADD_DOCUMENT_ID) {
            if (resultCode == RESULT_OK) {
                getSources();
            }
        } else if (requestCode == ADD_CREDIT_CARD) {
            getSources();
        }
    }

    /**
     * Called at the start of each refresh so repeated loads replace the rows instead of appending
     * duplicates; the lists are recreated, not cleared, so references held by earlier callbacks
     * are not touched.
     */
    private void initializeLists() {
        mVerifyApplicationStatusList = new ArrayList<>();
        mVerifyApplicationList = new ArrayList<>();
        mSourceObjectList = new ArrayList<>();

        mVerifyApplicationListView.removeAllViewsInLayout();
    }

    /**
     * True for an empty restriction or exactly "DIGITAL_INGAME"; any other value hides the
     * add-card link and all payment-source rows.
     */
    private boolean showAllDocVerifications() {
        return Utils.isEmpty(restriction) || restriction.equals("DIGITAL_INGAME");
    }

    private void getSources() {
        GFGlobal gfGlobal = GFGlobal.getInstance(getApplicationContext());
        String url = "/account/" + gfGlobal.getUser().getUserId() + "/payment";
        initializeLists();
        GFApi.getInstance(this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                SourceObject sourceObject;
                JSONObject data = response.getDataObject();
                // With no data object the chain stops here, and since the lists and rows were
                // already cleared the screen shows no rows.
                if (data == null ) return;
                try {
                    // The "source" object is keyed by arbitrary strings, and each value becomes
                    // one SourceObject; optJSONObject yields null when a value is not an object,
                    // and that null goes to the constructor.
                    JSONObject sourcesObject = data.getJSONObject("source");
                    // enumerate the keys
                    for (Iterator<String> itr = sourcesObject.keys(); itr.hasNext(); ) {
                        // get the key
                        String key = itr.next();
                        JSONObject jsonObj = sourcesObject.optJSONObject(key);
                        sourceObject = new SourceObject(jsonObj);
                        mSourceObjectList.add(sourceObject);
                    }
                } catch (JSONException e) {
                    Log.w(TAG, e.getLocalizedMessage(), e);
                } finally {
                    // Running this in finally means the identity row and the status request still
                    // happen when "source" is missing or parsing stops partway; any sources parsed
                    // before the exception are kept.
                    createVerifyApplicationList();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                // On failure only a toast is shown and the chain ends, leaving the cleared list
                // empty.
                Toast.makeText(getApplicationContext(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getVerifyApplication(String additionalOptions) {
        GFGlobal gfGlobal = GFGlobal.getInstance(getApplicationContext());
        String url = "/account/" + gfGlobal.getUser().getUserId() + "/payment/verify_application";
        // The options string is appended as a raw query string; createVerifyApplicationList passes
        // an empty string, so no query is added.
        if (!additionalOptions.isEmpty()) {
            url = url + "?" + additionalOptions;
        }
        GFApi.getInstance(this).getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONArray dataObject = response.getDataArray();
                // The previous status list is replaced outright, and merging starts only once this
                // response has arrived.
                mVerifyApplicationStatusList = VerifyApplication.parseVerifyApplication(dataObject);
                getDraft();
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                Toast.makeText(getApplicationContext(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Starts a new application on the server. The body carries the type, plus the fingerprint only
     * for a payment source that has one; an empty option sends an empty object. The created
     * application goes to the upload screen under ADD_DOCUMENT_ID, so a successful upload
     * refreshes this list.
     */
    private void postVerifyApplication(final String option, final String name, final String fingerPrint) {
        GFGlobal gfGlobal = GFGlobal.getInstance(getApplicationContext());
        String url = "/account/" + gfGlobal.getUser().getUserId() + "/payment/verify_application";
        JSONObject jsonObject = new JSONObject();
        if(!option.isEmpty()) {
            try {
                jsonObject.put("type", option);
                if(option.equals("payment_source") && !fingerPrint.isEmpty()) {
                    jsonObject.put("fingerprint", fingerPrint);
                }
            } catch (JSONException e) {
                // A put failure is only printed, and the request is still sent with whatever
                // fields were set.
                e.printStackTrace();
            }
        }
        GFApi.getInstance(this).postAsyncRequest(url, jsonObject, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject dataObject = response.getDataObject();
                VerifyApplication verifyApplication = new VerifyApplication(dataObject);
                Intent intent = new Intent(DocumentIDListActivity.this, UploadDocumentIDActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", option);
                bundle.putString("name", name);
                bundle.putParcelable("verifyApplication", verifyApplication);
                intent.putExtras(bundle);
                startActivityForResult(intent, ADD_DOCUMENT_ID);
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                Toast.makeText(getApplicationContext(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void createVerifyApplicationList() {
        // The identity placeholder always comes first. For example, with two saved cards and no
        // restriction the list holds three rows: identity, card A and card B, each with an empty
        // status.
        mVerifyApplicationList.add(new VerifyApplication("identity", "", ""));

        if (showAllDocVerifications()) {
            for (int i = 0; i < mSourceObjectList.size(); i ++) {
                mVerifyApplicationList.add(new VerifyApplication("payment_source", "", mSourceObjectList.get(i).fingerPrint));
            }
        }

        // Statuses are requested only after the placeholders exist, because getDraft matches
        // server entries against them.
        getVerifyApplication("");
    }

    private void populateVerifySourceList() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are inflated without attaching so that addView at the end controls insertion order,
        // which follows mVerifyApplicationList.
        for (final VerifyApplication v : mVerifyApplicationList) {
            View layout = inflater.inflate(R.layout.name_value_tappable_row, mVerifyApplicationListView, false);
            TextView title = layout.findViewById(R.id.layout_row_title);
            TextView subtitle = layout.findViewById(R.id.layout_row_subtitle);
            TextView content = layout.findViewById(R.id.layout_row_content);
            TextView footnote = layout.findViewById(R.id.layout_row_footnote);
            String name = "";
            String fingerPrint = "";
            // name is set only for identity rows, so payment-source rows pass an empty name to the
            // upload screen. A payment row takes its title from the first source with the same
            // fingerprint; if none matches, the title keeps the layout's default text.
            switch(v.getType()){
                case "identity":
                    title.setText(R.string.identity);
                    name = getString(R.string.identity);
                    break;
                case "payment_source":
                    if (showAllDocVerifications()) {
                        for (int i = 0; i < mSourceObjectList.size(); i++) {
                            if (v.getFingerPrint().equals(mSourceObjectList.get(i).fingerPrint)) {
                                SourceObject sourceObject = mSourceObjectList.get(i);
                                title.setText(sourceObject.brand + " " + sourceObject.last4);
                                fingerPrint = sourceObject.fingerPrint;
                                break;
                            }
                        }
                    }
                    break;
            }
            // Placeholders have an empty status and fall to the default branch, so they show blank
            // status text in the primary color.
            String status = v.getStatus();
            switch (status) {
                case "approved":
                    content.setText(R.string.approved);
                    content.setTextColor(getResources().getColor(R.color.dark_green));
                    break;
                case "rejected":
                    content.setText(R.string.rejected);
                    content.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    // Rejected and revoked rows show the server's reason under the title only when
                    // one is given.
                    if(!v.getReason().isEmpty()) {
                        subtitle.setVisibility(View.VISIBLE);
                        subtitle.setText(v.getReason());
                    }
                    break;
                case "pending":
                    content.setText(R.string.pending);
                    content.setTextColor(getResources().getColor(R.color.colorPrimary));
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(R.string.document_verification_success_message);
                    break;
                case "revoked":
                    content.setText(R.string.revoked);
                    content.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    if(!v.getReason().isEmpty()) {
                        subtitle.setVisibility(View.VISIBLE);
                        subtitle.setText(v.getReason());
                    }
                    break;
                case "draft":
                    content.setText(R.string.draft);
                    content.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                default:
                    content.setText("");
                    content.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
            }
            // The footnote is made visible only when a date exists; otherwise it keeps its layout
            // visibility. The format uses the device's default time zone.
            Date date = v.getUpdated();
            if (date != null) {
                footnote.setVisibility(View.VISIBLE);
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
                footnote.setText(simpleDate.format(date));
            }
            // Final copies are needed because the anonymous listeners below capture these values.
            final String finalName = name;
            final String finalFingerPrint = fingerPrint;
            // Draft, revoked, rejected and placeholder rows post a new application straight away.
            // Pending rows get no listener and are not tappable. Any other status, such as
            // approved or an unknown value, asks for confirmation first.
            if (status.equals("draft") || status.equals("revoked")
                    || status.equals("rejected") ||  status.isEmpty()) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postVerifyApplication(v.getType(), finalName, finalFingerPrint);
                    }
                });
            } else if (!status.equals("pending")) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(DocumentIDListActivity.this, R.style.MyAlertDialogTheme);
                        builder.setTitle(R.string.submit_new_application)
                                .setMessage(R.string.create_new_application_desc)
                                .setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        postVerifyApplication(v.getType(), finalName, finalFingerPrint);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        // Create the AlertDialog object and show it
                        builder.create().show();
                    }
                });
            }
            mVerifyApplicationListView.addView(layout);
        }
    }

    /**
     * Merges the server's applications into the placeholder rows, then renders them. Types other
     * than identity and payment_source are ignored. For example, identity rejected on day 1
     * replaces the placeholder. Identity pending on day 2 is newer and replaces that. A later
     * identity approved replaces it too, and after that no non-approved identity entry can
     * displace it.
     */
    private void getDraft() {
        for(int i = 0; i < mVerifyApplicationStatusList.size(); i++){
            VerifyApplication v = mVerifyApplicationStatusList.get(i);
            switch(v.getType()){
                case "identity":
                    for (int j = 0; j < mVerifyApplicationList.size(); j++) {
                        VerifyApplication listed = mVerifyApplicationList.get(j);
                        if (listed.getType().equals("identity")) {
                            // Status is compared against the identity placeholder from
                            // createVerifyApplicationList. An empty status means the placeholder
                            // is still there, so the first server entry always replaces it. After
                            // that, an approved entry always wins, and a non-approved row is
                            // replaced only by a strictly newer one. A stored non-approved
                            // entry without a date is always replaced.
                            if (listed.getStatus().isEmpty() || v.getStatus().equals("approved") || (!listed.getStatus().equals("approved") && isOlder(listed, v))) {
                                mVerifyApplicationList.set(j, v);
                            }
                            break;
                        }
                    }
                    break;
                case "payment_source":
                    // When restricted, payment statuses are skipped, which matches the absence of
                    // payment placeholders.
                    if (showAllDocVerifications()) {
                        for (int j = 0; j < mVerifyApplicationList.size(); j++) {
                            VerifyApplication listed = mVerifyApplicationList.get(j);
                            if (listed.getFingerPrint().equals(v.getFingerPrint())) {
                                // Payment rows match by fingerprint alone. Here there is no
                                // approved preference, only placeholder or newer. The identity
                                // placeholder has an empty fingerprint, so a status entry with an
                                // empty fingerprint would match it first. A stored entry
                                // without a date is always replaced.
                                if (listed.getStatus().isEmpty() || isOlder(listed, v)) {
                                    mVerifyApplicationList.set(j, v);
                                }
                                break;
                            }
                        }
                    }
                    break;
            }
        }
        // Rendering runs even when nothing matched, so rows without a server entry appear as
        // unsubmitted placeholders.
        populateVerifySourceList();
    }

    /** A listed entry without a date counts as older than any entry; else the dates decide. */
    private static boolean isOlder(VerifyApplication listed, VerifyApplication v) {
        // For example, a listed entry without a date gives true. A dated listed entry against an
        // undated v gives false. Equal dates also give false, so the entry merged first is kept.
        return listed.getUpdated() == null || (v.getUpdated() != null && listed.getUpdated().before(v.getUpdated()));
    }

}

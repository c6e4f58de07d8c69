/*
 * Three steps run in order, each started by a dropdown. Picking a currency calls getRequirements,
 * whose reply lists the account types and clears any fields shown before. Picking a type calls
 * showFields, which builds one input per field group and records it in mFields. The button runs
 * validate over the fixed inputs and every entry of mFields, then postRecipient sends the fixed
 * values plus a details object keyed by each group's key. mFields ties the built inputs to their
 * rules and keys, and it is rebuilt whole on each new currency or type.
 */
package com.obderen.gameflip.activity.balance;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.databinding.ActivityAddWisePayoutBinding;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.WiseAccountFields;
import com.obderen.gameflip.models.WiseAccountRequirements;
import com.obderen.gameflip.models.WiseGroup;
import com.obderen.gameflip.models.WiseValuesAllowed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a bank account as a Wise payout recipient (provider "transfer_wise"): the account currency
 * chosen from the payout currencies gives the account types the server requires for it, and the
 * chosen type gives its fields, each checked by its rules (required, length, pattern) before the
 * recipient is saved. Returns RESULT_OK once it is.
 */
public class AddWisePayoutActivity extends BaseActivity {
    private ActivityAddWisePayoutBinding mBinding;
    /**
     * Replaced by each requirements reply; positions in the account type list index into it.
     */
    private List<WiseAccountRequirements> mRequirements = new ArrayList<>();
    private WiseAccountRequirements mType;
    /**
     * Empty until a currency is picked; validate requires the currency input before postRecipient
     * runs.
     */
    private String mCurrency = "";
    /** The inputs of the chosen account type, by the field (and its rules) each is for. */
    private final Map<WiseGroup, TextInputLayout> mFields = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAddWisePayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(R.string.add_wise_recipient);

        List<String> currencies = GFGlobal.getInstance(getApplicationContext()).getConfig().getPayoutCurrencies();
        mBinding.accountCurrencyInput.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, currencies));
        mBinding.accountCurrencyInput.setOnItemClickListener((parent, view, position, id) -> {
            mCurrency = currencies.get(position);
            getRequirements();
        });
        mBinding.accountTypeInput.setOnItemClickListener((parent, view, position, id) -> showFields(mRequirements.get(position)));
        mBinding.addWisePayoutButton.setOnClickListener(v -> {
            // validate marks every failing input in one pass, and the recipient is posted only if
            // all of them pass.
            if (validate()) {
                postRecipient();
            }
        });
    }

    /** The account types (and their fields) a bank account in the chosen currency needs. */
    private void getRequirements() {
        mProgressDialog.show();
        // Each currency pick sends a new request, and its reply replaces mRequirements.
        GFApi.getInstance(this).getAsyncRequest("/payment/transfer_wise/account_requirements?currency=" + mCurrency,
                new GFApi.RequestListener() {
                    @Override
                    public void onSuccess(GFApi.ApiResponseSuccess response) {
                        mProgressDialog.dismiss();
                        mRequirements = WiseAccountRequirements.parseWiseAccountRequirementsJSON(response.getDataArray());
                        List<String> titles = new ArrayList<>();
                        for (WiseAccountRequirements requirement : mRequirements) {
                            titles.add(requirement.getTitle());
                        }
                        // The type text, the chosen type and the built fields all belonged to the
                        // previous currency, so they are cleared and a type must be picked again.
                        mBinding.accountTypeInput.setText("");
                        mBinding.accountTypeInput.setAdapter(new ArrayAdapter<>(AddWisePayoutActivity.this,
                                android.R.layout.simple_list_item_1, titles));
                        mType = null;
                        mFields.clear();
                        mBinding.wiseFieldsContainer.removeAllViews();
                    }

                    @Override
                    public void onError(GFApi.ApiResponseError error) {
                        mProgressDialog.dismiss();
                        // On an error the earlier types and fields stay as they were.
                        Toast.makeText(AddWisePayoutActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /** One input a field: a text box, or a list for a field with allowed values. */
    private void showFields(WiseAccountRequirements type) {
        mType = type;
        mFields.clear();
        mBinding.wiseFieldsContainer.removeAllViews();
        for (WiseAccountFields field : type.getFields()) {
            // One input per group, not per field: a field with two groups gives two inputs.
            for (WiseGroup group : field.getGroup()) {
                TextInputLayout layout = new TextInputLayout(this);
                layout.setHint(group.getName());
                TextView input;
                // A group with allowed values gets a dropdown of their names; any other group gets
                // free text with its example as a placeholder.
                if (group.getValuesAllowed().isEmpty()) {
                    input = new TextInputEditText(layout.getContext());
                    if (Utils.notEmpty(group.getExample())) {
                        layout.setPlaceholderText(group.getExample());
                    }
                } else {
                    AutoCompleteTextView list = new AutoCompleteTextView(layout.getContext());
                    List<String> names = new ArrayList<>();
                    for (WiseValuesAllowed value : group.getValuesAllowed()) {
                        names.add(value.getName());
                    }
                    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
                    input = list;
                }
                layout.addView(input);
                mBinding.wiseFieldsContainer.addView(layout);
                // The layout is stored instead of the input; validate and valueOf read the input
                // back through getEditText, which also covers the dropdown, since
                // AutoCompleteTextView is an EditText.
                mFields.put(group, layout);
            }
        }
    }

    /** The key a value of a field with allowed values stands for, else the text as typed. */
    private String valueOf(WiseGroup group, TextInputLayout layout) {
        String text = layout.getEditText().getText().toString().trim();
        for (WiseValuesAllowed value : group.getValuesAllowed()) {
            // Matched exactly on the displayed name after trimming. Picking "Checking" sends that
            // value's key, while text that matches no name is sent as typed.
            if (value.getName().equals(text)) {
                return value.getKey();
            }
        }
        return text;
    }

    private boolean validate() {
        // &= evaluates every check without stopping early, so all missing and invalid inputs show
        // their errors at once.
        boolean valid = true;
        valid &= required(mBinding.wisePayoutNameLayout, mBinding.wisePayoutNameInput);
        valid &= required(mBinding.emailContainer, mBinding.emailInput);
        valid &= required(mBinding.accountCurrencyContainer, mBinding.accountCurrencyInput);
        valid &= required(mBinding.accountTypeContainer, mBinding.accountTypeInput);
        for (Map.Entry<WiseGroup, TextInputLayout> field : mFields.entrySet()) {
            WiseGroup group = field.getKey();
            TextInputLayout layout = field.getValue();
            String value = layout.getEditText().getText().toString().trim();
            String error = null;
            // An empty optional field passes and clears its error. A min or max length of 0 means
            // no limit, and the pattern must match the whole value; for example, minLength 8 makes
            // "1234" fail.
            if (value.isEmpty()) {
                error = group.isRequired() ? getString(R.string.error_required_field) : null;
            } else if ((group.getMinLength() > 0 && value.length() < group.getMinLength())
                    || (group.getMaxLength() > 0 && value.length() > group.getMaxLength())
                    || (Utils.notEmpty(group.getValidationRegexp()) && !value.matches(group.getValidationRegexp()))) {
                error = getString(R.string.wise_field_invalid, group.getName());
            }
            layout.setError(error);
            valid &= error == null;
        }
        return valid;
    }

    private boolean required(TextInputLayout layout, TextView input) {
        // Text that is only whitespace counts as empty.
        boolean filled = input.getText().toString().trim().length() > 0;
        layout.setError(filled ? null : getString(R.string.error_required_field));
        return filled;
    }

    private void postRecipient() {
        JSONObject recipient = new JSONObject();
        try {
            JSONObject details = new JSONObject();
            for (Map.Entry<WiseGroup, TextInputLayout> field : mFields.entrySet()) {
                // Each detail uses its group's key and the value from valueOf, so dropdown picks
                // are sent as keys, not names.
                details.put(field.getKey().getKey(), valueOf(field.getKey(), field.getValue()));
            }
            // The provider comes from the "providerType" extra given by the caller.
            recipient.put("provider", getIntent().getStringExtra("providerType"));
            recipient.put("currency", mCurrency);
            // Sends the chosen type's type string, not the title shown in the list.
            recipient.put("type", mType.getType());
            recipient.put("name", mBinding.wisePayoutNameInput.getText().toString().trim());
            recipient.put("email", mBinding.emailInput.getText().toString().trim());
            // The nickname is optional and is sent even when empty.
            recipient.put("label", mBinding.wisePayoutNicknameInput.getText().toString().trim());
            recipient.put("details", details);
        } catch (JSONException e) {
            // After a JSON error the partial body is still posted.
            e.printStackTrace();
        }
        // The recipient is posted under the signed-in user's own account id.
        String path = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/payment/recipient";
        mProgressDialog.show();
        GFApi.getInstance(this).postAsyncRequest(path, recipient, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                mProgressDialog.dismiss();
                // Only success closes the screen; an error shows a toast and keeps the entries so
                // the user can try again.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                mProgressDialog.dismiss();
                Toast.makeText(AddWisePayoutActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}

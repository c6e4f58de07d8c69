/*
 * Lets a seller pick how a digital listing will be delivered, then routes the choice onward.
 * onCreate restores or receives the ListingItem, getMethodOptions turns its category, platform
 * config and escrow status into options, and populateMethodList inflates one row per option,
 * preselecting the one that matches the item's current deliverable. The shared selectedMethod
 * string ties the rows, the next button and the warning note together; checkNextButton wires the
 * button either to a follow-up activity or to an immediate result. Follow-up activities report
 * back through onActivityResult, which forwards the updated listing to this activity's caller.
 */
package com.obderen.gameflip.activity.sell.digital;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.sell.ShippingDurationActivity;
import com.obderen.gameflip.libs.SelectorListItem;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.CategoryObject;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.models.SteamItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeliveryMethodActivity extends BaseActivity {
    private static final String TAG = "DeliveryMethodActivity";
    /**
     * Request code used for both BotTradeActivity and ShippingDurationActivity, so
     * onActivityResult treats results from either one the same way.
     */
    private static final int DELIVERY_METHOD_CODE = 210;
    /**
     * Completed-sale threshold. Below it, transfer is greyed out on escrow platforms and the
     * transfer warning is shown.
     */
    private static final int MIN_SELL_COUNT = 5;
    private static final String SELECTED_METHOD = "selectedMethod";

    LinearLayout methodListView;
    TextView methodInfoView;
    TextView nextButton;
    LinearLayout warningView;

    ListingItem mListingItem;
    List<SelectorListItem> mMethodList;

    SteamItem mSteamItem;

    /**
     * Delivery key of the chosen row, such as code, transfer, escrow or contract. The empty string
     * means nothing is chosen, and checkNextButton then keeps the button disabled.
     */
    String selectedMethod = "";

    @Override
    public void onSaveInstanceState(Bundle savedInstance) {
        // Both the listing being edited and the current choice are saved, so a recreated activity
        // rebuilds the same rows and selection.
        savedInstance.putParcelable("mListingItem", mListingItem);
        savedInstance.putString(SELECTED_METHOD, selectedMethod);
        super.onSaveInstanceState(savedInstance);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_delivery_method);
        Bundle extras = getIntent().getExtras();

        // Saved state takes priority over the launch extras, since the listing may have been
        // changed here before recreation. When there is no saved state, the launch intent must
        // carry extras.
        if (savedInstance != null) {
            mListingItem = savedInstance.getParcelable("mListingItem");
            selectedMethod = savedInstance.getString(SELECTED_METHOD);
        } else if (!extras.isEmpty()) {
            mListingItem = extras.getParcelable("mListingItem");
        }

        methodListView = findViewById(R.id.delivery_method_list);
        methodInfoView = findViewById(R.id.delivery_method_info);
        nextButton = findViewById(R.id.next_button);
        warningView = findViewById(R.id.delivery_method_warning);

        // Options must be built before populateMethodList, which reads mMethodList and may set
        // selectedMethod before setMethodNote reads it.
        mMethodList = getMethodOptions();

        populateMethodList();
        setMethodNote();
    }

    /**
     * Row click handler. The row's tag holds its method key, and child index 2 of every row is
     * toggled so that only the tapped row shows it. Each tap re-evaluates the next button and the
     * transfer warning.
     */
    private View.OnClickListener methodSelect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String method = (String) v.getTag();
            for (int i = 0; i < methodListView.getChildCount(); i++) {
                LinearLayout child = (LinearLayout) methodListView.getChildAt(i);
                if (child.getTag().equals(method)) {
                    child.getChildAt(2).setVisibility(View.VISIBLE);
                    selectedMethod = method;
                    checkNextButton();
                } else {
                    child.getChildAt(2).setVisibility(View.INVISIBLE);
                }
            }
            setMethodNote();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from this activity's own launches are forwarded. A cancelled
        // child leaves the user here to choose again.
        if (requestCode == DELIVERY_METHOD_CODE && resultCode == RESULT_OK) {
            // Forwards when the child returned a listing, or for a Steam digital item not
            // delivered by code. The deliverable held here is copied onto the returned listing,
            // and the result goes straight to this activity's caller, which closes this screen.
            if ((!selectedMethod.equals("code") && mListingItem.isSteamDigital())
                    || (data.getExtras() != null && data.getExtras().getParcelable("mListingItem") != null)) {
                ListingItem updatedItem = data.getParcelableExtra("mListingItem");
                updatedItem.setDigitalDeliverable(mListingItem.getDigitalDeliverable());
                data.putExtra("mListingItem", updatedItem);
                data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    public List<SelectorListItem> getMethodOptions() {
        List<SelectorListItem> items = new ArrayList<>();
        // Delivery options for in-game items come from the DIGITAL_INGAME category in the global
        // config, keyed by platform.
        CategoryObject parentCategory = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategoryById("DIGITAL_INGAME");

        if (mListingItem.getCategory().equals("DIGITAL_INGAME")) {
            // Falls back to transfer alone when the config lacks the category or the item's
            // platform, which is looked up by its UPC.
            List<String> digitalMethods = Arrays.asList("transfer");
            if (parentCategory != null && parentCategory.getPlatformById(mListingItem.getUpc()) != null) {
                digitalMethods = parentCategory.getPlatformById(mListingItem.getUpc()).getDelivery();
                // An item whose escrow status is returned still gets an escrow key even if the
                // platform does not list one; populateMethodList then shows that row disabled.
                if (!digitalMethods.contains("escrow") && mListingItem.getEscrowStatus().equals("returned")) {
                    digitalMethods.add("escrow");
                }
            }
            for (String method : digitalMethods) {
                // Keys from the config that match no case produce no row.
                switch (method) {
                    case "code":
                        SelectorListItem code = new SelectorListItem(getString(R.string.delivery_method_activation),
                                "code", 0, R.drawable.ic_arrow_left_48);
                        code.setSubContent(getString(R.string.delivery_method_activation_desc));
                        items.add(code);
                        break;
                    case "transfer":
                        SelectorListItem transfer = new SelectorListItem(getString(R.string.delivery_method_transfer),
                                "transfer", 0, R.drawable.ic_arrow_left_48);
                        transfer.setSubContent(getString(R.string.delivery_method_transfer_desc));
                        items.add(transfer);
                        break;
                    case "escrow":
                        // The escrow row appears when bot selling is allowed, and always for an
                        // item the bot has received, so it can be returned. Its label depends on
                        // status: received uses return_item, returned uses action_not_available,
                        // and anything else uses deposit_item.
                        if (Utils.canSellSteambot() || mListingItem.getEscrowStatus().equals("received")) {
                            String buttonName = getString(R.string.deposit_item);
                            if (mListingItem.getEscrowStatus().equals("received")) {
                                buttonName = getString(R.string.return_item);
                            } else if (mListingItem.getEscrowStatus().equals("returned")) {
                                buttonName = getString(R.string.action_not_available);
                            }
                            SelectorListItem bot = new SelectorListItem(getString(R.string.delivery_method_bot, buttonName),
                                    "escrow", 0, R.drawable.ic_arrow_left_48);
                            bot.setSubContent(getString(R.string.delivery_method_bot_desc));
                            items.add(bot);
                        }
                        break;
                }
            }
        } else {
            // All other categories except BLOCKCHAIN_NFT offer code. Worked cases: a digital gift
            // card gets only code; a non-digital item gets code and transfer; an NFT without a
            // collectible id gets transfer; an NFT with one gets contract.
            if (!mListingItem.getCategory().equals("BLOCKCHAIN_NFT")) {
                SelectorListItem code = new SelectorListItem(getString(R.string.delivery_method_activation),
                        "code", 0, R.drawable.ic_arrow_left_48);
                code.setSubContent(getString(R.string.delivery_method_activation_desc));
                items.add(code);
            }

            if (!mListingItem.isDigital()
                    || (mListingItem.getCategory().equals("BLOCKCHAIN_NFT") && Utils.isEmpty(mListingItem.getCollectibleItemId()))) {
                SelectorListItem transfer = new SelectorListItem(getString(R.string.delivery_method_transfer),
                        "transfer", 0, R.drawable.ic_arrow_left_48);
                transfer.setSubContent(getString(R.string.delivery_method_transfer_desc));
                items.add(transfer);
            }

            if (mListingItem.getCategory().equals("BLOCKCHAIN_NFT")
                    && Utils.notEmpty(mListingItem.getCollectibleItemId())) {

                SelectorListItem contract = new SelectorListItem(getString(R.string.delivery_method_contract),
                        "contract", 0, R.drawable.ic_arrow_left_48);
                contract.setSubContent(getString(R.string.delivery_method_contract_desc));
                items.add(contract);
            }
        }
        return items;
    }

    /**
     * Enables or disables the next button based on selectedMethod, replacing any earlier listener.
     * It is called after each row tap and when a row is preselected.
     */
    private void checkNextButton() {
        if (!selectedMethod.isEmpty()) {
            nextButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.primary_secondary_gradient, getTheme()));
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen key is stored on the listing before branching, so the
                    // direct-result branches below return it unchanged.
                    mListingItem.setDigitalDeliverable(selectedMethod);
                    // Escrow goes through BotTradeActivity. An item the bot already holds first
                    // needs the user to confirm its return. Both paths send the listing with
                    // deliverable code.
                    if (selectedMethod.equals("escrow")) {
                        if (mListingItem.getEscrowStatus().equals("received")) {
                            final AlertDialog dialog = new MaterialAlertDialogBuilder(DeliveryMethodActivity.this, R.style.MyAlertDialogTheme)
                                    .setTitle(R.string.return_item)
                                    .setMessage(R.string.return_steam_item_desc)
                                    .setPositiveButton(R.string.continue_string, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            Intent returnActivity = new Intent(DeliveryMethodActivity.this, BotTradeActivity.class);
                                            mListingItem.setDigitalDeliverable("code");
                                            returnActivity.putExtra("mListingItem", mListingItem);
                                            startActivityForResult(returnActivity, DELIVERY_METHOD_CODE);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            dialog.show();
                        } else {
                            Intent botTradeActivity = new Intent(DeliveryMethodActivity.this, BotTradeActivity.class);
                            mListingItem.setDigitalDeliverable("code");
                            botTradeActivity.putExtra("mListingItem", mListingItem);
                            startActivityForResult(botTradeActivity, DELIVERY_METHOD_CODE);
                        }
                    } else if (selectedMethod.equals("code")
                            || (selectedMethod.equals("transfer")
                            && (mListingItem.getCategory().equals("DIGITAL_INGAME")
                            || mListingItem.getCategory().equals("BLOCKCHAIN_NFT")))) {
                        Intent shippingDuration = new Intent(DeliveryMethodActivity.this, ShippingDurationActivity.class);
                        mListingItem.setDigitalDeliverable(selectedMethod);
                        shippingDuration.putExtra("mListingItem", mListingItem);
                        startActivityForResult(shippingDuration, DELIVERY_METHOD_CODE);
                    } else if (selectedMethod.equals("transfer")) {
                        Intent digitalInfo = new Intent();
                        mListingItem.setDigitalDeliverable(mListingItem.getDigitalDeliverable());
                        mListingItem.setShippingWithinDays(1);
                        if (mListingItem.getEscrowStatus().equals("returned")) {
                            mListingItem.setExpireInDays(30);
                        }
                        digitalInfo.putExtra("mListingItem", mListingItem);
                        digitalInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        setResult(RESULT_OK, digitalInfo);
                        finish();
                    } else if (selectedMethod.equals("contract")) {
                        Intent digitalInfo = new Intent();
                        mListingItem.setDigitalDeliverable(mListingItem.getDigitalDeliverable());
                        digitalInfo.putExtra("mListingItem", mListingItem);
                        digitalInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        setResult(RESULT_OK, digitalInfo);
                        finish();
                    }
                }
            });
        } else {
            // With nothing chosen, the button is greyed and its listener removed, so taps on it do
            // nothing.
            nextButton.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            nextButton.setOnClickListener(null);
        }
    }

    /**
     * Builds one row per option in mMethodList order, each tagged with its method key so
     * methodSelect can match it.
     */
    private void populateMethodList() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < mMethodList.size(); i++) {
            SelectorListItem methodItem = mMethodList.get(i);
            View methodView = inflater.inflate(R.layout.checked_selector, methodListView, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) methodView.getLayoutParams();
            // A two-unit bottom margin leaves a thin gap between stacked rows.
            layoutParams.setMargins(0, 0, 0, 2);
            methodView.setLayoutParams(layoutParams);
            TextView methodItemName = methodView.findViewById(R.id.checked_text_item);
            TextView methodItemDesc = methodView.findViewById(R.id.checked_subtext_item);
            TextView methodItemContent = methodView.findViewById(R.id.checked_content_text);
            ImageView methodItemIcon = methodView.findViewById(R.id.checked_item_icon);

            methodItemName.setText(methodItem.getName());
            methodItemDesc.setText(methodItem.getSubContent());
            methodItemIcon.setVisibility(View.INVISIBLE);
            // Preselects the row matching the listing's stored deliverable, so a listing that
            // already has one reopens with it chosen and the next button enabled.
            if (methodItem.getContent().equals(mListingItem.getDigitalDeliverable())) {
                methodItemIcon.setVisibility(View.VISIBLE);
                selectedMethod = methodItem.getContent();
                checkNextButton();
            }

            methodView.setTag(methodItem.getContent());
            CategoryObject category = GFGlobal.getInstance(getApplicationContext()).getConfig().getCategoryById("DIGITAL_INGAME");
            // An item already held by the bot only offers escrow; other options are not shown
            if (!methodItem.getContent().equals("escrow") && (mListingItem.getEscrowStatus().equals("received") || mListingItem.getEscrowStatus().equals("receive_pending"))) {
                selectedMethod = "escrow";
            } else {
                // On an escrow platform for in-game items, a seller with fewer than MIN_SELL_COUNT
                // sales sees transfer greyed out, with the reason appended and no click listener.
                // For example, with 3 sales the row is added but cannot be selected.
                if (methodItem.getContent().equals("transfer") && mListingItem.getCategory().equals("DIGITAL_INGAME")
                        && category != null && category.getPlatformById(mListingItem.getUpc()) != null
                        && category.getPlatformById(mListingItem.getUpc()).isEscrow()
                        && GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSell() < MIN_SELL_COUNT) {
                    Log.d(TAG, "User sell count: " + String.valueOf(GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().getSell()));
                    methodView.setOnClickListener(null);
                    String methodDescText = methodItem.getSubContent() + ". " + getString(R.string.sell_count_too_low, String.valueOf(MIN_SELL_COUNT));
                    methodItemName.setTextColor(getResources().getColor(R.color.lighter_gray));
                    methodItemDesc.setText(methodDescText);
                    methodItemDesc.setTextColor(getResources().getColor(R.color.lighter_gray));
                } else if (methodItem.getContent().equals("escrow")
                        && mListingItem.getEscrowStatus().equals("returned")){
                    methodView.setOnClickListener(null);
                    String methodDescText = getString(R.string.bot_delivery_option_not_available_desc);
                    methodItemName.setTextColor(getResources().getColor(R.color.lighter_gray));
                    methodItemDesc.setText(methodDescText);
                    methodItemDesc.setTextColor(getResources().getColor(R.color.lighter_gray));
                } else {
                    methodView.setOnClickListener(methodSelect);
                }
                // Only rows that pass the escrow-hold check above are added to the list.
                methodListView.addView(methodView);
            }
        }
    }

    /**
     * Updates the info and warning notes. It runs on creation and after each row tap.
     */
    private void setMethodNote() {
        // The gift card note is shown and never hidden, because the category does not change on
        // this screen.
        if (mListingItem.getCategory().equals("GIFTCARD") && mListingItem.isDigital()) {
            methodInfoView.setText(R.string.gift_card_delivery_method_info);
            methodInfoView.setVisibility(View.VISIBLE);
        }
        // The warning follows the current choice. It is visible when a seller under MIN_SELL_COUNT
        // sales picks transfer, and removed from the layout otherwise.
        if (selectedMethod.equals("transfer") && GFGlobal.getInstance(this).getUser().getUserProfile().getSell() < MIN_SELL_COUNT) {
            warningView.setVisibility(View.VISIBLE);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }
}

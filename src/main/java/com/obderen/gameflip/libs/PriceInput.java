/*
 * Turns an EditText into a price field that works in cents. On every edit it removes non-digits,
 * treats the remaining digits as cents and rewrites the field as the currency symbol plus two
 * decimals, with the cursor at the end. The watcher detaches itself while it rewrites, so its own
 * setText does not trigger it again, and it remembers the last formatted text so unchanged input
 * is skipped. Each rewrite reports the cents and the text through all three callback overloads.
 */
package com.obderen.gameflip.libs;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.callback.PriceInputInterface;

import java.text.NumberFormat;

public class PriceInput {

    private EditText mEditText;

    private String currencySymbol = "";
    /**
     * setSymbol(String) sets this flag so the next change event reformats even when the text
     * equals the last formatted value.
     */
    private boolean forceUpdate = false;

    public PriceInput(final Context context, EditText et, final PriceInputInterface callback) {
        mEditText = et;

        // The constructor without a context leaves the symbol empty until setSymbol is called.
        if (context != null) {
            setSymbol(context);
        }

        mEditText.addTextChangedListener(new TextWatcher(){
            private String current;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().equals(current) || forceUpdate) {
                    forceUpdate = false;
                    mEditText.removeTextChangedListener(this);

                    // Typing "5" after "$1.23" gives "$1.235", which leaves the digits "1235", or
                    // 1235 cents, and is shown as "$12.35". Text with no digits fails to parse,
                    // stays 0 and is shown as "$0.00".
                    double priceNoSymbol = 0;
                    try {
                        String parse = s.toString().replaceAll("\\D+", "");
                        priceNoSymbol = Double.parseDouble(parse);
                    } catch (NumberFormatException e) {}

                    String formatted = currencySymbol + String.format("%.2f", priceNoSymbol / 100);
                    current = formatted;
                    mEditText.setText(formatted);
                    mEditText.setSelection(formatted.length());

                    mEditText.addTextChangedListener(this);

                    callback.onChange((int) priceNoSymbol, formatted);
                    callback.onChange((int) priceNoSymbol);
                    callback.onChange();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }
        });
    }

    public PriceInput(EditText et, PriceInputInterface callback) {
        this(null, et, callback);
    }

    /**
     * A one-character argument is used as the symbol directly. Longer values are treated as
     * currency codes, and unknown codes fall back to "$".
     */
    public void setSymbol(String symbol) {
        if(symbol.length() == 1)
            currencySymbol = symbol;
        else {
            switch (symbol) {
                case "EUR":
                    currencySymbol = "€";
                    break;
                case "GBP":
                    currencySymbol = "£";
                    break;
                case "BRL":
                    currencySymbol = "R$";
                    break;
                case "IDR":
                    currencySymbol = "Rp";
                    break;
                case "THB":
                    currencySymbol = "฿";
                    break;
                case "USD":
                default:
                    currencySymbol = "$";
                    break;
            }
        }

        // Setting the current text again with forceUpdate on makes the watcher reformat it, so the
        // new symbol appears immediately.
        if(mEditText != null) {
            forceUpdate = true;
            mEditText.setText(mEditText.getText());
        }
    }
    /**
     * Takes the symbol from the configured currency locale. Unlike the String overload, it does
     * not reformat the text already in the field.
     */
    public void setSymbol(Context context) {
        GFGlobal gfGlobal = GFGlobal.getInstance(context);
        currencySymbol = NumberFormat
                .getCurrencyInstance(gfGlobal
                        .getConfig()
                        .getCurrencyLocale())
                .getCurrency().getSymbol();
    }

}

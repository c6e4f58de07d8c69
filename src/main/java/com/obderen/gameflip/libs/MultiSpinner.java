/*
 * Replaces the spinner's dropdown with a multi-choice dialog and shows a one-line summary of the
 * checked items. setItems must be called before the first click, because performClick and getText
 * read items and selected. Checkbox toggles write straight into selected. OK and cancelling the
 * dialog both refresh the summary and pass the array to the listener, and Clear unchecks
 * everything before doing the same.
 */
package com.obderen.gameflip.libs;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.R;

import java.util.List;

public class MultiSpinner extends AppCompatSpinner implements
        DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener{

    /**
     * items and selected are parallel by index, so selected must be at least as long as items.
     */
    private List<String> items;
    private boolean[] selected;
    private String defaultText;
    private MultiSpinnerListener listener;

    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked)
            selected[which] = true;
        else
            selected[which] = false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        updateItems();
        // refresh text on spinner
    }

    /**
     * Returns true so the click counts as handled and the default dropdown never opens. The dialog
     * receives the live selected array, so its initial checks match the current state.
     */
    @Override
    public boolean performClick() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.MyAlertDialogTheme);
        builder.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]),
                selected, this);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateItems();

            }
        });
        builder.setNegativeButton(R.string.clear, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearItems();
            }
        });
        builder.setOnCancelListener(this);
        builder.show();
        return true;
    }

    /**
     * Joins the checked items in list order after defaultText and a colon, then cuts the trailing
     * ", ". With items [A, B, C], B and C checked and defaultText "Genre", the result is "Genre:
     * B, C". When nothing is checked, the result is defaultText alone.
     */
    public String getText() {
        StringBuffer spinnerBuffer = new StringBuffer();
        boolean someSelected = false;
        for (int i = 0; i < items.size(); i++) {
            if (selected[i] == true) {
                spinnerBuffer.append(items.get(i));
                spinnerBuffer.append(", ");
                someSelected = true;
            }
        }
        String spinnerText;
        if (someSelected) {
            spinnerText = defaultText
                    + ": " + spinnerBuffer.toString();
            if (spinnerText.length() > 2)
                spinnerText = spinnerText.substring(0,
                        spinnerText.length() - 2);
        } else {
            spinnerText = defaultText;
        }
        return spinnerText;
    }

    /**
     * A null checked array is replaced by an all-false array sized to items. Otherwise the
     * caller's array reference is kept, so later toggles change that same array. The adapter holds
     * a single summary string, so the spinner always shows the summary rather than the items.
     */
    public void setItems(List<String> items, boolean []checked, String allText,
                                   MultiSpinnerListener listener) {
        this.items = items;
        this.defaultText = allText;
        this.listener = listener;

        // none selected by default
        if (checked == null)
        {
            selected = new boolean[items.size()];
            for (int i = 0; i < selected.length; i++)
                selected[i] = false;
        } else {
            selected = checked;
        }

        // show the summary text on the spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, new String[] { getText() });
        setAdapter(adapter);
    }

    public void setItems(List<String> items, String allText,
                         MultiSpinnerListener listener) {

        setItems(items, null, allText, listener);
    }

    public interface MultiSpinnerListener {
        public void onItemsSelected(boolean[] selected);
        public void onItemsCleared();
    }

    /**
     * Rebuilds the one-entry adapter with a fresh summary, then notifies the listener. The
     * listener must already have been set through setItems.
     */
    private void updateItems() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, new String[] { getText() });
        setAdapter(adapter);

        listener.onItemsSelected(selected);
    }

    /**
     * Clearing resets every flag and then goes through updateItems, so the listener receives an
     * all-false array through onItemsSelected.
     */
    private void clearItems() {
        for (int i = 0; i < selected.length; i++)
            selected[i] = false;
        updateItems();
    }
}

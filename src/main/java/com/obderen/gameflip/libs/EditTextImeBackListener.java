/*
 * Editor-action listener whose subclasses must also handle onImeBack with the control and its
 * text.
 */
package com.obderen.gameflip.libs;

import android.widget.TextView;

public abstract class EditTextImeBackListener implements TextView.OnEditorActionListener {
    public abstract void onImeBack(EditTextBackEvent ctrl, String text);
}

package com.garvatro.components.rememberme;

import com.garvatro.components.ui.model.TextLabelViewItem;

public abstract class TextLabelHashCombiner {
    // Adds a hash code to the item's hash and scales the sum by the given factor
    public static int combineHash(TextLabelViewItem staticField, int fieldHashCode, int primeNumber) {
        // The sum wraps on overflow, and a null staticField throws NullPointerException.
        return (staticField.hashCode() + fieldHashCode) * primeNumber;
    }
}

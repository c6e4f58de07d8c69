/*
 * Table from CountryPickerType ordinals to switch case numbers. Phone is 1, Address is 2, and any
 * other constant keeps the default 0.
 */
package com.garvatro.components.address;

import com.garvatro.components.ui.model.CountryPickerType;

// Maps CountryPickerType ordinals to switch case indices.
public abstract class CountryPickerTypeOrdinalMap {
  public static final int[] $SwitchMap$com$checkout$components$ui$model$CountryPickerType;

  static {
    // The array is sized from values(). A NoSuchFieldError for a missing constant is ignored, so
    // that slot stays 0.
    int[] mapping = new int[CountryPickerType.values().length];
    try {
      mapping[CountryPickerType.Phone.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[CountryPickerType.Address.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$checkout$components$ui$model$CountryPickerType = mapping;
  }
}

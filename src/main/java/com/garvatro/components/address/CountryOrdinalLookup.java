/*
 * Holds a table from Country ordinals to case numbers so that a switch can branch on a stable int.
 * United States maps to 1, Canada to 2 and Australia to 3; every other country stays 0.
 */
package com.garvatro.components.address;

import com.garvatro.components.interfaces.model.contact.Country;

// Maps Country ordinals to switch case indices.
public abstract class CountryOrdinalLookup {
  public static final int[] $SwitchMap$com$checkout$components$interfaces$model$contact$Country;

  static {
    // The array is sized from values(), so any ordinal indexes it. A constant missing at run time
    // raises NoSuchFieldError, which is ignored, and its slot keeps 0.
    int[] mapping = new int[Country.values().length];
    try {
      mapping[Country.UNITED_STATES_OF_AMERICA.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[Country.CANADA.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[Country.AUSTRALIA.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$checkout$components$interfaces$model$contact$Country = mapping;
  }
}

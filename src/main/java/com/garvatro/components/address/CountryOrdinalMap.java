/*
 * Holds a table from Country ordinals to case numbers for switching on Country. United States
 * gives 1, Canada 2 and Australia 3; every other country stays at the default 0.
 */
package com.garvatro.components.address;

import com.garvatro.components.interfaces.model.contact.Country;

// Maps Country ordinals to switch case indices.
public abstract class CountryOrdinalMap {
  public static final int[] $SwitchMap$com$checkout$components$interfaces$model$contact$Country;

  static {
    // Every ordinal has a slot. Each try ignores NoSuchFieldError, so a constant absent at run
    // time leaves its slot at 0 and matches no case.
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

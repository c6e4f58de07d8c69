/*
 * Table from Compose LayoutDirection ordinals to switch case numbers: Ltr is 1 and Rtl is 2.
 */
package com.garvatro.components.address;

import androidx.compose.ui.unit.LayoutDirection;

// Maps LayoutDirection ordinals to switch case indices.
public abstract class LayoutDirectionOrdinalMap {
  public static final int[] $SwitchMap$androidx$compose$ui$unit$LayoutDirection;

  static {
    // The array is sized from values(). A constant absent at run time leaves its slot at 0 and
    // matches no case.
    int[] mapping = new int[LayoutDirection.values().length];
    try {
      mapping[LayoutDirection.Ltr.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[LayoutDirection.Rtl.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$androidx$compose$ui$unit$LayoutDirection = mapping;
  }
}

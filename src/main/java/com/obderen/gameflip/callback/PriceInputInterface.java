package com.obderen.gameflip.callback;

/**
 * Three ways to report a price change: with price and its formatted text, with price only, or as a
 * bare signal with no values.
 */
public interface PriceInputInterface {
    void onChange(int price, String formatted);

    void onChange(int price);

    void onChange();
}

package com.obderen.gameflip.callback;

/**
 * Three ways to report a price change: with price and symbol, with price only, or as a bare signal
 * with no values.
 */
public interface PriceInputInterface {
    void onChange(int price, String symbol);

    void onChange(int price);

    void onChange();
}

/*
 * Empty default bodies for all three PriceInputInterface overloads, so a subclass overrides only
 * the ones it uses.
 */
package com.obderen.gameflip.callback;

public abstract class PriceInputCallback implements PriceInputInterface {

    @Override
    public void onChange(int price, String formatted) {
    }

    @Override
    public void onChange(int price) {
    }

    @Override
    public void onChange() {
    }

}

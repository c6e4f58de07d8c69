package com.garvatro.components.interfaces;

public final class R {
    private R() {
        // do nothing
    }
}

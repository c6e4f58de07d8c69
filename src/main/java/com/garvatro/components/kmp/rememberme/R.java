package com.garvatro.components.kmp.rememberme;

public final class R {
    private R() {
        // do nothing
    }
}

package com.garvatro.components.wrapper;

public final class R {

    private R() {}
}

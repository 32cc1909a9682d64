package com.welrelor.store;

public final class R {

    private R() {
    }
}

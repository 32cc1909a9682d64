package com.welrelor.panels;

public final class R {

    private R() {
    }

}

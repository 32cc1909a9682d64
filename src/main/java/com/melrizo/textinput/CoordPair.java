package com.melrizo.textinput;

/**
 * A point handed to the engine: a key's label character and its centre when it describes the
 * keyboard layout, or a point of the finger's path when it describes a swipe.
 */
public class CoordPair {

    private final char c;
    private final int x;
    private final int y;

    public CoordPair(char c, int x, int y) {
        this.c = c;
        this.x = x;
        this.y = y;
    }

    public char getC() {
        return c;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}

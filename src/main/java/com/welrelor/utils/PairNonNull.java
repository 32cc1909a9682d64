package com.welrelor.utils;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A pair whose two values are never null; the constructor throws NullPointerException otherwise.
 */
public class PairNonNull<F, S> {
    @NonNull
    public final F first;

    @NonNull
    public final S second;

    public PairNonNull(@NonNull F first, @NonNull S second) {
        this.first = Objects.requireNonNull(first);
        this.second = Objects.requireNonNull(second);
    }
}

package com.welrelor.panels;

/**
 * Condition that is tested against a value.
 *
 * @param <T> type of the tested value
 */
public interface Predicate<T extends Object> {

    /**
     * Returns true for a match. getPanel stops at the first panel that returns true.
     */
    boolean apply(T input);

}

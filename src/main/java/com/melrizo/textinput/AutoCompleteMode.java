package com.melrizo.textinput;

/**
 * Specifies the behavior of auto-completion
 */
public enum AutoCompleteMode {

    /**
     * An error
     */
    ERROR,

    /**
     * Indicates no auto-completed is performed
     */
    DO_NOTHING,

    /**
     * Indicates the existing word should be replaced with auto-completed word
     */
    REPLACE,

    /**
     * Indicates the existing word should be appended with auto-completed word
     */
    APPEND
}

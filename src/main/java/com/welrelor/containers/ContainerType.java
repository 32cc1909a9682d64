/*
 * Lists three container kinds, default, file and package, with no behaviour attached.
 */
package com.welrelor.containers;

public enum ContainerType {
    DEFAULT,
    FILE,
    PACKAGE
}

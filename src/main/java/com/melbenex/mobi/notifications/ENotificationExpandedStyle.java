/*
 * Picks the expanded layout that buildExpandedStyle attaches, or none.
 */
package com.melbenex.mobi.notifications;

public enum ENotificationExpandedStyle
{
    STYLE_NONE,
    STYLE_TEXT,
    STYLE_INBOX,
    STYLE_IMAGE
}

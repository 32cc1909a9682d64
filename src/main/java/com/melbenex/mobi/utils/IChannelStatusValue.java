/*
 * Integer codes for a channel's status: new, update or delete.
 */
package com.melbenex.mobi.utils;

public interface IChannelStatusValue {
    int CHANNEL_STATUS_NEW = 0;
    int CHANNEL_STATUS_UPDATE = 1;
    int CHANNEL_STATUS_DELETE = 2;

}

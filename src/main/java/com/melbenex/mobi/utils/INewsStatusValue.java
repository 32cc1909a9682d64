/*
 * Integer codes for a news item's status; delete uses 6.
 */
package com.melbenex.mobi.utils;

public interface INewsStatusValue {
    int NEWS_STATUS_NEW = 0;
    int NEWS_STATUS_READ = 1;
    int NEWS_STATUS_ARCHIVE = 2;
    int NEWS_STATUS_2_DELETE = 6;

}

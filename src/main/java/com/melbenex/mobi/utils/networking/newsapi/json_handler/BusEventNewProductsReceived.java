/*
 * Empty serializable event class with no fields, carrying no data.
 */
package com.melbenex.mobi.utils.networking.newsapi.json_handler;

import java.io.Serializable;

public class BusEventNewProductsReceived implements Serializable {
}

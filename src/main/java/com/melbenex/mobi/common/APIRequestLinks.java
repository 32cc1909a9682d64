/*
 * Maps each API operation to its full request URL by joining one of two base hosts, the shared
 * version segment and a per-operation endpoint name. Operations that send user, device, purchase,
 * statistics or activity data go to the register base; those that fetch channels, news, sources,
 * configuration, languages, ads, products, store images or magic words go to the news base.
 */
package com.melbenex.mobi.common;

public class APIRequestLinks {

    private static final String LOG_TAG = APIRequestLinks.class
            .getSimpleName();

    /**
     * Sits between the base and the endpoint name, so every URL built here carries the same
     * version; each base and this segment end in a slash.
     */
    private static final String API_VERSION = "v1.0/";

    private static final String URL_REGISTER_BASE = "https://m-api.service.example/";
    private static final String URL_NEWS_BASE = "https://s-api.service.example/";

    /**
     * Endpoint names are appended as they stand, and several differ from their operation names,
     * for example OPER_GET_PRODUCTS_URL maps to downloadProduct and
     * OPER_GET_STORE_WELCOME_SCREEN_IMAGES to getBackgroundSettings.
     */
    private static final String REQ_REGISTER = "register";

    private static final String REQ_GCM_REGISTRATION = "GcmRegistration";

    private static final String REQ_GET_CONFIGURATION = "getConfiguration";

    private static final String REQ_GET_CHANNELS = "getChannel";

    private static final String REQ_GET_NEWS = "getNews";

    private static final String REQ_GET_SOURCES = "getSources";

    private static final String REQ_GET_UPDATED_SOURCE = "getUpdatedSources";

    private static final String REQ_ADD_PURCHASE = "addPurchase";

    private static final String REQ_ADD_USER = "addUser";

    private static final String REQ_GET_LANGUAGES = "getLanguages";

    private static final String REQ_GET_ADS = "getAds";

    private static final String REQ_UPDATE_STATISTICS = "updateAdsStatistics";

    private static final String REQ_GET_PRODUCTS_STORE = "getProductsStore";

    private static final String REQ_GET_PRODUCT_PACKAGE_URL = "downloadProduct";

    private static final String REQ_GET_STORE_WELCOME_SCREEN_IMAGES = "getBackgroundSettings";

    private static final String REQ_GET_MAGIC_WORDS = "getMagicWords";

    private static final String REQ_GET_MAGIC_DATA = "getMagicWordDetails";

    private static final String REQ_ADD_USER_DETAILS = "addUserDetails";

    private static final String REQ_ACTIVITY_EVENT = "addActivity";

    /**
     * Example: OPER_GET_NEWS yields the news base followed by v1.0/getNews, while
     * OPER_ADD_PURCHASE yields the register base followed by v1.0/addPurchase. A null operation
     * throws NullPointerException at the switch.
     */
    public static String getUrl(APIOperation operation) {
        switch (operation) {
            case OPER_REGISTER:
                return URL_REGISTER_BASE + API_VERSION + REQ_REGISTER;
            case OPER_ADD_USER:
                return URL_REGISTER_BASE + API_VERSION + REQ_ADD_USER;
            case OPER_GET_CHANNELS:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_CHANNELS;
            case OPER_GET_NEWS:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_NEWS;
            case OPER_GET_SOURCES:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_SOURCES;
            case OPER_GET_UPDATED_SOURCE:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_UPDATED_SOURCE;
            case OPER_GCM_REGISTER:
                return URL_REGISTER_BASE + API_VERSION + REQ_GCM_REGISTRATION;
            case OPER_ADD_PURCHASE:
                return URL_REGISTER_BASE + API_VERSION + REQ_ADD_PURCHASE;
            case OPER_GET_CONFIGURATION:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_CONFIGURATION;
            case OPER_GET_LANGUAGES:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_LANGUAGES;
            case OPER_GET_ADS:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_ADS;
            case OPER_UPDATE_ADS_STATISTICS:
                // Statistics updates go to the register host, even though fetching ads uses the
                // news host.
                return URL_REGISTER_BASE + API_VERSION + REQ_UPDATE_STATISTICS;
            case OPER_GET_PRODUCTS:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_PRODUCTS_STORE;
            case OPER_GET_PRODUCTS_URL:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_PRODUCT_PACKAGE_URL;
            case OPER_GET_STORE_WELCOME_SCREEN_IMAGES:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_STORE_WELCOME_SCREEN_IMAGES;
            case OPER_GET_MAGIC_WORDS:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_MAGIC_WORDS;
            case OPER_GET_MAGIC_DATA:
                return URL_NEWS_BASE + API_VERSION + REQ_GET_MAGIC_DATA;
            case OPER_ADD_USER_DETAILS:
                return URL_REGISTER_BASE + API_VERSION + REQ_ADD_USER_DETAILS;
            case OPER_ACTIVITY_EVENT:
                return URL_REGISTER_BASE + API_VERSION + REQ_ACTIVITY_EVENT;
        }
        // Reached only by an operation that has no case above; the message is the constant's name.
        throw new IllegalArgumentException(operation.name());
    }
}

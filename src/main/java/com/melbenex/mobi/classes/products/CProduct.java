/*
 * Holds one product's identity, display name, type, status codes and expiry, built from explicit
 * values or from a JSON object keyed by a product id. Status, next status and expiration together
 * let getCurrentStatus pick which code applies now, switching once the expiry time has passed. The
 * JSON constructor fills the fields through the main constructor, then overwrites the confirmation
 * with an id from the JSON or the default marker.
 */
package com.melbenex.mobi.classes.products;

import org.json.JSONException;
import org.json.JSONObject;

public class CProduct {

    /**
     * Marker stored in mConfirmation when no confirmation or transaction id is known.
     */
    public static final String DEFAULT_CONFIRMATION_ID_VALUE = "-1";

    // =========================================================================
    // Enums
    // =========================================================================

    public static enum Status{
        /**
         * Each constant carries an int code from 0 to 2; mStatus and mNextStatus hold plain ints
         * rather than these constants.
         */
        NOT_ACTIVE(0),
        ACTIVE(1),
        TRIAL (2);

        private int value;

        Status(int value) {
            this.value = value;
        }
    }

    // =========================================================================
    // Fields
    // =========================================================================

    private String mProductId;
    private String mName;
    private int mType;
    private int mStatus;
    private int mNextStatus;
    /**
     * Seconds, not milliseconds: getCurrentStatus multiplies it by 1000 before comparing it with
     * the clock.
     */
    private long mStatusExpiration;
    private String mConfirmation;
    private String mGoogleId;

    // =========================================================================
    // Constructors
    // =========================================================================

    public CProduct(String aProductId, String aName, int aType, int aStatus, int aNextStatus,
                    long aStatusExpiration, String aConfirmation, String aGoogleId) {
        mProductId = aProductId;
        mName = aName;
        mType = aType;
        mStatus = aStatus;
        mNextStatus = aNextStatus;
        mStatusExpiration = aStatusExpiration;
        mConfirmation = aConfirmation;
        mGoogleId = aGoogleId;
    }

    /**
     * Throws JSONException if display_name, type, status, next_status or status_expiration is
     * missing or of the wrong type; the Google id is always the empty string here.
     */
    public CProduct(String aProductId, JSONObject aJsonObjectProduct) throws JSONException {
        this(aProductId, aJsonObjectProduct.getString("display_name"), aJsonObjectProduct.getInt("type"),
                aJsonObjectProduct.getInt("status"), aJsonObjectProduct.getInt("next_status"),
                aJsonObjectProduct.getLong("status_expiration"), DEFAULT_CONFIRMATION_ID_VALUE, "");

        String transactionId;
        // confirmation_id wins over transaction_id; isNull is true both for a missing key and for
        // an explicit JSON null, so either case falls through to the next option.
        if (!aJsonObjectProduct.isNull("confirmation_id"))
            transactionId = aJsonObjectProduct.getString("confirmation_id");
        else if (!aJsonObjectProduct.isNull("transaction_id"))
            transactionId = aJsonObjectProduct.getString("transaction_id");
        else
            transactionId = "";

        // An empty id, whether read from the JSON or produced because neither key is present,
        // becomes the default marker, so mConfirmation is never empty after this constructor.
        if (transactionId.isEmpty()) {
            setConfirmation(DEFAULT_CONFIRMATION_ID_VALUE);
        } else {
            setConfirmation(transactionId);
        }
    }

    // =========================================================================
    // Property Getters and Setters
    // =========================================================================

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getGoogleId() { return mGoogleId; }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getNextStatus() {
        return mNextStatus;
    }

    public void setNextStatus(int mNextStatus) {
        this.mNextStatus = mNextStatus;
    }

    public String getName() {
        return mName;
    }

    public void setName(String nName) {
        mName = nName;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getConfirmation() {
        return mConfirmation;
    }

    public void setConfirmation(String confirmation) {
        mConfirmation = confirmation;
    }

    /**
     * Unboxes the Integer, so passing null throws NullPointerException.
     */
    public void setType(Integer mType) { this.mType = mType; }

    public long getStatusExpiration() {
        return mStatusExpiration;
    }

    public void setStatusExpiration(long expiration) {
        mStatusExpiration = expiration;
    }

    // =========================================================================
    // Public Methods
    // =========================================================================

    @Override
    public String toString() {
        // Leaves out the confirmation and the Google id.
        return "CProduct{" +
                "mProductId='" + mProductId + '\'' +
                ", nName='" + mName + '\'' +
                ", mType=" + mType +
                ", mStatus=" + mStatus +
                ", mNextStatus=" + mNextStatus +
                ", mStatusExpiration=" + mStatusExpiration +
                '}';
    }

    public int getCurrentStatus() {
        // Example: expiration 1000 s becomes 1,000,000 ms; at clock 1,000,001 ms the next status
        // is returned, and at exactly 1,000,000 ms the current status is still returned.
        return System.currentTimeMillis() > mStatusExpiration * 1000 ? mNextStatus : mStatus;
    }
}

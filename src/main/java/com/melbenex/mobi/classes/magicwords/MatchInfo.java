/*
 * Holds one home-versus-away statistic under a position name, together with each side's share of
 * their combined total.
 */
package com.melbenex.mobi.classes.magicwords;

public class MatchInfo {
    private String mPositionName;
    private int mHomeData;
    private int mAwayData;
    private float mHomeDataPer;
    private float mAwayDataPer;



    public MatchInfo(String aPositionName, int aHomeData, int aAwayData) {
        super();


        this.mPositionName = aPositionName;
        this.mHomeData = aHomeData;
        this.mAwayData = aAwayData;

        // With 3 and 1 the total is 4, giving shares of 0.75 and 0.25. When the total is 0 both
        // shares stay 0f, so there is no division by zero.
        int totalData = mHomeData + mAwayData;
        if (totalData != 0) {
            this.mHomeDataPer = (mHomeData / (float) totalData);
            this.mAwayDataPer = (mAwayData / (float) totalData);
        }
    }

    public int getAwayData() {
        return mAwayData;
    }

    public int getHomeData() {
        return mHomeData;
    }

    public String getPositionName() {
        return mPositionName;
    }

    public float getAwayDataPer() {
        return mAwayDataPer;
    }

    public float getHomeDataPer() {
        return mHomeDataPer;
    }
}

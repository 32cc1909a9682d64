/*
 * Mutable holder for one store brand: id, display name, logo URI and how many skins and sticker
 * packs it offers. StoreImpl fills a new instance through the setters from each parsed brand
 * entry.
 */
package com.welrelor.store;

public class StoreBrandInfo implements Cloneable {

    private String id;
    private String name;
    private String logoUri;
    private int skinsCount;
    private int stickersPacksCount;

    public StoreBrandInfo() {

    }

    public StoreBrandInfo(String id, String name, String logoUri, int skinsCount, int stickersPacksCount) {
        this.id = id;
        this.name = name;
        this.logoUri = logoUri;
        this.skinsCount = skinsCount;
        this.stickersPacksCount = stickersPacksCount;
    }

    /**
     * Field-by-field copy made by Object.clone; every field is a String or int, so setters on the
     * copy never change the original.
     */
    @Override
    public StoreBrandInfo clone() {
        try {
            return (StoreBrandInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here and reaching this
            // line would break that rule.
            throw new AssertionError(e);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUri() {
        return logoUri;
    }

    public void setLogoUri(String logoUri) {
        this.logoUri = logoUri;
    }

    public int getSkinsCount() {
        return skinsCount;
    }

    public void setSkinsCount(int skinsCount) {
        this.skinsCount = skinsCount;
    }

    public int getStickersPacksCount() {
        return stickersPacksCount;
    }

    public void setStickersPacksCount(int stickersPacksCount) {
        this.stickersPacksCount = stickersPacksCount;
    }
}

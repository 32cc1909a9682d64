package com.welrelor.skins;

/**
 * A brand in the skins list, with the state of loading its store skins.
 */
public class BrandInfo {
    private final String uuid;
    private final String name;
    private boolean loaded;
    private boolean loading;

    public BrandInfo(String uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}

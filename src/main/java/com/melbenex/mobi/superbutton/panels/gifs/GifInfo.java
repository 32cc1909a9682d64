/*
 * Holds a GIF's id together with its small and full-size URLs.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

public class GifInfo {
    private String id;
    private String urlTiny;
    private String urlFull;

    public GifInfo(String id, String urlTiny, String urlFull) {
        this.id = id;
        this.urlTiny = urlTiny;
        this.urlFull = urlFull;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns null rather than throwing when the id is null or not a decimal integer, so callers
     * must check the result.
     */
    public Integer getIdAsInt() {
        try {
            return Integer.valueOf(id);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUrlFull() {
        return urlFull;
    }

    public String getUrlTiny() {
        return urlTiny;
    }

    @Override
    public String toString() {
        return String.format("%s : %s, %s", id, urlTiny, urlFull);
    }
}

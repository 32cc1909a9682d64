/*
 * Immutable value holding a sticker pack's name, its image resolver and its stickers, which are
 * kept as a list of string key/value entries.
 */
package com.welrelor.stickers;

import com.welrelor.containers.skins.ZipImageResolver;

import java.util.List;
import java.util.Map;

public class StickersPackInfo {
    private final String name;
    private final ZipImageResolver resolver;
    private final List<Map.Entry<String, String>> stickers;

    public String getName() {
        return name;
    }

    public ZipImageResolver getResolver() {
        return resolver;
    }

    public List<Map.Entry<String, String>> getStickers() {
        return stickers;
    }

    /**
     * The list is stored as passed and returned by getStickers.
     */
    public StickersPackInfo(String name, ZipImageResolver resolver, List<Map.Entry<String, String>> stickers) {
        this.name = name;
        this.resolver = resolver;
        this.stickers = stickers;
    }
}

/*
 * Holds an immutable magic word record: the constructor sets all five fields once, the getters
 * read them back, and ordering looks at the name alone.
 */
package com.melbenex.mobi.classes.magicwords;

/**
 * One magic word of a category in one language, with its image URL. Words sort by name, ignoring
 * case.
 */
public class MagicWord implements Comparable<MagicWord> {
    private final int id;
    private final String name;
    private final int categoryId;
    private final String languageCode;
    private final String image;

    public MagicWord(int id, String name, int categoryId, String languageCode, String image) {
        this.id = id;
        this.name = name;
        this.categoryId = categoryId;
        this.languageCode = languageCode;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int compareTo(MagicWord other) {
        // Id, category and language play no part, so "Cat" and "cat" from two categories compare
        // as 0; a null name on either side throws NullPointerException.
        return name.compareToIgnoreCase(other.name);
    }
}

package com.melbenex.mobi.superbutton.panels.magicwords;

import com.melbenex.mobi.classes.magicwords.MagicCategory;
import com.melbenex.mobi.classes.magicwords.MagicWord;
import com.melbenex.mobi.database.MainDBAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MagicWordsSource {
  private static final String DEFAULT_LANGUAGE_CODE = "en";

  public static List<MagicWord> get() {
    List<MagicWord> result = new ArrayList<MagicWord>();

    // categories without synonymes contribute all of their words.
    // categories with synonymes contribute only their first word.

    MainDBAPI dbApi = MainDBAPI.getInstance();
    List<MagicCategory> categories = dbApi.getMagicCategories();

    // Categories appear in ascending tab order.
    Collections.sort(categories, new Comparator<MagicCategory>() {
      public int compare(MagicCategory lft, MagicCategory rgt) {
        return lft.getTabOrder() - rgt.getTabOrder();
      }
    });

    for (MagicCategory category : categories) {
      addWords(result, category);
    }

    return result;
  }

  /**
   * Uses words in the device language, or English words when the category has none in that
   * language.
   */
  private static void addWords(List<MagicWord> words, MagicCategory category) {
    String languageCode = Locale.getDefault().getLanguage();

    MainDBAPI dbApi = MainDBAPI.getInstance();
    List<MagicWord> magicWords = dbApi.getMagicWords(category.getId(), languageCode);
    if (magicWords.isEmpty()) {
      magicWords = dbApi.getMagicWords(category.getId(), DEFAULT_LANGUAGE_CODE);
    }

    // A synonyme value of 0 means all words, in natural order. Any other value means the first
    // word only, and nothing when the category is empty.
    if (category.getSynonyme() == 0) {
      // sort words within category only if that is a category without synonymes
      Collections.sort(magicWords);

      // add all words
      words.addAll(magicWords);
    } else {
      // only add first word
      if (!magicWords.isEmpty()) {
        words.add(magicWords.get(0));
      }
    }
  }
}

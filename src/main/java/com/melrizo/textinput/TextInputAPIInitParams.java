package com.melrizo.textinput;

import java.util.List;

/**
 * What TextInputAPI starts from: where the language packs and the user models live, the installed
 * and active languages, the current one and three prediction options.
 */
public class TextInputAPIInitParams {

    public String mLanguagePacksPath;
    /**
     * Left empty, TextInputAPI sets it to "um/" under the packs path.
     */
    public String mUserModelPath = "";
    public List<Language> mInstalled;
    public List<Language> mActive;
    public Language mCurrent;
    public boolean mAllowSmsAbbreviations;
    public boolean mBlockOffensiveWords;
    public boolean mDoEmojiCompletion;
}

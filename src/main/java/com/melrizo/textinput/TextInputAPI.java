/*
 * Java front end to a native text-prediction engine: five native libraries load when the class is
 * initialized, and the `static native` methods at the end take a `long` handle or a path and
 * language id. An instance tracks installed languages, the subset made active (at most three) and
 * one current language, and it keeps one `PredictionModelOptions` shared by all of them.
 * Per-language calls find the entry in the active list by reference equality, and most act only
 * when one is found. Typing, view and swipe calls go to the current language's model and answer
 * with nothing or an empty `Completions` when there is no current language. Each option setter
 * stores into the shared options and pushes them to the current model at once.
 */
package com.melrizo.textinput;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TextInputAPI{

    protected static final String LOG_TAG = TextInputAPI.class.getSimpleName();
    public static final String PKG_FORMAT = "pkg.10";

    static {
        // The libraries load once, at class initialization and in this order, before any native
        // method below can run; a library that cannot be found makes the class fail to initialize
        // with `UnsatisfiedLinkError`.
        System.loadLibrary("blmc");
        System.loadLibrary("sentry");
        System.loadLibrary("prediction");
        System.loadLibrary("thai");
        System.loadLibrary("textinput");
    }

    /**
     * One cached pool is shared by every instance: it starts threads on demand and reuses idle
     * ones, and each thread is named from LOG_TAG with a running count (TextInputAPI-1,
     * TextInputAPI-2, and so on). Here it only runs user-model flushes, so those calls don't block
     * the caller.
     */
    private static final Executor executor = Executors.newCachedThreadPool(new ThreadFactory() {
        final AtomicInteger counter = new AtomicInteger();

        public Thread newThread(Runnable r) {
            return new Thread(r, LOG_TAG + "-" + counter.incrementAndGet());
        }
    });

    public enum LanguageStatus{
        NONE,
        DOWNLOADED,
        ACTIVE,
        IN_MEMORY
    }

    /**
     * `value` holds each state's number as set in the constructor, independent of `ordinal()`.
     */
    public enum ShiftState {
        NONE(0),
        REGULAR(1),
        SHIFT(2),
        CAPS_LOCK(3),
        ALL_LOWER(4),
        WORDS(5);

        final int value;

        ShiftState(int value) {
            this.value = value;
        }
    }

    public enum LoadMode {
        DEFAULT_VALUES(0),
        NO_MODEL(1),
        WITH_MODEL(2);

        final int value;

        LoadMode(int value) {
            this.value = value;
        }
    }

    /**
     * Use `value`, not `ordinal()`, for the number. There is no 2, so from MOVEMENT onward the two
     * differ: MOVEMENT has ordinal 2 but value 3, and SHIFT_RELEASED has ordinal 7 but value 8.
     */
    public enum UserAction {
        KEY_PRESS(0), //add char
        WORD_SELECTION(1), //apply word
        MOVEMENT(3), //switch to direction
        BACKSPACE(4),
        FAST_BACKSPACE(5),
        SHIFT_PRESSED(6),
        CAPS_LOCK_PRESSED(7),
        SHIFT_RELEASED(8);

        final int value;

        UserAction(int value) {
            this.value = value;
        }
    }

    public enum Status{
        ERROR,
        OK,
        LANGUAGE_NOT_SUPPORTED,
        TOO_MANY_ACTIVE_LANGUAGES,
        LANGUAGE_NOT_INSTALLED,
        LANGUAGE_NOT_ACTIVE,
        CANNOT_REMOVE_LAST_LANGUAGE
    }

    public enum SwipeLayoutState{
        NOT_AVAILABLE,
        LOADING,
        AVAILABLE,
        ERROR;
    }

    public interface SwipeBuilderListener{
        void swipeLoadFinished(Language language, boolean isLandscape, boolean result, String error);
    }

    public interface ValidationResultListener {
        void validationFinished(Language language, boolean isValid);
    }

    /**
     * These are distinct powers of two, so both can be held in one int mask (1 | 2 = 3).
     */
    protected static final int DIRTY_BIT_MAGIC = 1;
    protected static final int DIRTY_BIT_TRIGGER = 2;

    /**
     * One options object serves every language; `getModel(options)` hands it over when a
     * language's model is fetched, and each setter pushes it to the current model only.
     */
    private final PredictionModelOptions options;

    /**
     * Both paths are null when the instance was built without init params.
     */
    final String languagePacksPath;
    final String userModelPath;
    /**
     * Entries in activeLanguages are the same objects as in installedLanguages, because
     * enableLanguage copies references from the installed list, so a status change on one shows in
     * both. Lookups compare `mLanguage` with `==`.
     */
    private List<AvailableLanguage> installedLanguages;
    private List<AvailableLanguage> activeLanguages;

    /**
     * This is null until a language is first enabled. After that, enableLanguage, disableLanguage
     * and switchLanguage only ever point it at an entry of activeLanguages.
     */
    private AvailableLanguage currentLanguage;

    /**
     * With null params, both lists stay empty, both paths are null, nothing is enabled and the
     * options keep their defaults.
     */
    public TextInputAPI(TextInputAPIInitParams apiInitParams){

        installedLanguages = new ArrayList<>();
        activeLanguages = new ArrayList<>();

        options = new PredictionModelOptions();


        if(apiInitParams != null){
            // An empty user-model path defaults to the packs path plus "um/", and it is written
            // back into the params object. No separator is added, so "/packs/" gives "/packs/um/"
            // while "/packs" gives "/packsum/".
            if(apiInitParams.mUserModelPath.isEmpty())
                apiInitParams.mUserModelPath = apiInitParams.mLanguagePacksPath + "um/";

            languagePacksPath = apiInitParams.mLanguagePacksPath;
            userModelPath = apiInitParams.mUserModelPath;

            // `mkdirs` also creates missing parent directories; its result is ignored, and a
            // directory that already exists is not an error.
            new File(userModelPath).mkdirs();

            // Each language given as installed is built with hasModel true and marked DOWNLOADED,
            // and a pack validation is started with a listener that ignores the outcome.
            for(Language l : apiInitParams.mInstalled){
                AvailableLanguage availableLanguage = new AvailableLanguage(l, true, languagePacksPath, userModelPath);
                availableLanguage.setLanguageStatus(LanguageStatus.DOWNLOADED);

                installedLanguages.add(availableLanguage);
                availableLanguage.validateLanguagePack(new ValidationResultListener() {
                    @Override
                    public void validationFinished(Language language, boolean isValid) {
                    }
                });
            }

            // Only `mCurrent` is enabled here, and only when that same reference appears in
            // `mActive`. Other entries of `mActive` are not enabled, and enableLanguage still
            // refuses a language that is not installed.
            boolean currentInActiveList = false;

            for(Language l : apiInitParams.mActive){
                if(apiInitParams.mCurrent == l)
                    currentInActiveList = true;
            }

            if(currentInActiveList)
                enableLanguage(apiInitParams.mCurrent);

            /* Options */
            setOptionsInformalMode(apiInitParams.mAllowSmsAbbreviations);
            // The options are applied after the enable above so that each setter, like the
            // informal-mode one before it, reaches the language just made current, if there is
            // one.
            setOptionsBlockOffensiveWords(apiInitParams.mBlockOffensiveWords);
            setOptionsUseEmojiCompletion(apiInitParams.mDoEmojiCompletion);
        } else {
            // Both final fields must be assigned on every path; null marks an instance built
            // without params.
            languagePacksPath = null;
            userModelPath = null;
        }
    }

    /**
     * Resets the list of the matching active language but pushes it to the engine only when that
     * language is current. Other languages get their update when switchLanguage calls
     * `update(false)`. Returns false when the language is not active.
     */
    boolean resetTriggerWords(Language language){
        for(AvailableLanguage lang : activeLanguages){
            if(lang.mLanguage == language){
                lang.mTriggerWords.reset();

                if(lang == currentLanguage)
                    lang.mTriggerWords.update();

                return true;
            }
        }

        return false;
    }

    /**
     * Adds to the stored list without clearing it first; as with reset, only the current language
     * is pushed at once. Returns false when the language is not active.
     */
    boolean addTriggerWords(Language language, String[] words){
        for(AvailableLanguage lang : activeLanguages){
            if(lang.mLanguage == language){
                lang.mTriggerWords.add(words);

                if(lang == currentLanguage)
                    lang.mTriggerWords.update();

                return true;
            }
        }

        return false;
    }

    /**
     * Replaces rather than accumulates: reset, then add. Once reset has found the language, add
     * searches the same list and finds it too, so false means the language is not active.
     */
    public boolean setTriggerWords(Language language, String[] words){
        if(resetTriggerWords(language)){
            return addTriggerWords(language, words);
        }

        return false;
    }

    /**
     * A language that is not in memory, or not active at all, has its marketing-model file deleted
     * by the native path and id call. A loaded model is cleared through the model instead.
     * `return` stops after the first match, so the fallback delete below runs only for languages
     * that are not active.
     */
    public void clearMarketingModel(Language language){

        for(AvailableLanguage lang : activeLanguages) {
            if (lang.mLanguage == language) {
                LanguageStatus status = lang.getLanguageStatus();
                if (status != LanguageStatus.IN_MEMORY) {
                    removeMarketingModelFile(userModelPath, language.value);
                } else {
                    PredictionModel model = lang.getModel(options);
                    if (model != null) {
                        model.clearMarketingModel();
                    }
                }
                return;
            }
        }

        removeMarketingModelFile(userModelPath, language.value);
    }

    /**
     * Mirrors clearMarketingModel: without a loaded model the answer is whether the file is
     * absent, and a loaded language whose model comes back null counts as empty.
     */
    public boolean isEmptyMarketingModel(Language language){

        for(AvailableLanguage lang : activeLanguages){
            if(lang.mLanguage != language){
                continue;
            }

            LanguageStatus status = lang.getLanguageStatus();
            if (status != LanguageStatus.IN_MEMORY) {
                return !existsMarketingModelFile(userModelPath, language.value);
            } else {
                PredictionModel model = lang.getModel(options);
                return model == null || model.isEmptyMarketingModel();
            }
        }

        return !existsMarketingModelFile(userModelPath, language.value);
    }

    /**
     * Acts only on an active language and leaves the others alone without any signal.
     */
    public void reduceMarketingModel(Language language, Date date){

        for(AvailableLanguage lang : activeLanguages){
            if(lang.mLanguage != language)
                continue;

            PredictionModel model = lang.getModel(options);
            if(model != null){
                model.reduceMarketingModel(date);
            }
            break;
        }
    }

    /**
     * Same pattern as the trigger words, but with no result: a language that is not active is
     * ignored silently.
     */
    void resetMagicWords(Language language){
        for(AvailableLanguage lang : activeLanguages){
            if(lang.mLanguage != language)
                continue;

            lang.mMagicWords.reset();

            if(lang == currentLanguage)
                lang.mMagicWords.update();
            break;

        }
    }

    /**
     * Adds to the stored magic words; only the current language's list is pushed to the engine
     * here.
     */
    void addMagicWords(Language language, String[] words){
        for(AvailableLanguage lang : activeLanguages){
            if(lang.mLanguage != language)
                continue;

            lang.mMagicWords.add(words);

            if(lang == currentLanguage)
                lang.mMagicWords.update();

            break;

        }
    }

    /**
     * The reset runs before the add, so the given words replace the earlier ones; when the
     * language is not active, both calls do nothing.
     */
    public void setMagicWords(Language language, String[] magicWords){
        resetMagicWords(language);
        addMagicWords(language, magicWords);
    }

    private boolean isLanguageInstalled(Language language){
        for(AvailableLanguage availableLanguage : installedLanguages){
            if(availableLanguage.mLanguage == language)
                return true;
        }
        return false;
    }

    public boolean isLanguageActive(Language language){
        for(AvailableLanguage availableLanguage : activeLanguages){
            if(availableLanguage.mLanguage == language)
                return true;
        }
        return false;
    }
    /**
     * A language that is installed but not active answers false here, whatever its pack holds.
     */
    public boolean isLanguageValidated(Language language){
        for(AvailableLanguage availableLanguage : activeLanguages){
            if(availableLanguage.mLanguage == language) {
                return availableLanguage.isLanguagePackValid();
            }
        }
        return false;
    }

    /**
     * A language the engine does not hold is answered as not valid, through the main looper as
     * every result is.
     */
    public void validateLanguagePack(final Language language, final ValidationResultListener listener){
        // The search runs over the installed list, so a language can be validated without being
        // active.
        for(AvailableLanguage availableLanguage : installedLanguages){
            if(availableLanguage.mLanguage == language) {
                availableLanguage.validateLanguagePack(listener);
                return;
            }
        }
        // Posting to the main looper means the listener runs later on the main thread, never
        // inside this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.validationFinished(language, false);
            }
        });
    }

    /**
     * Forgets a cached result, so the next validation reads the pack again (a new one was
     * installed).
     */
    public void invalidateLanguagePack(Language language){
        for(AvailableLanguage availableLanguage : installedLanguages){
            if(availableLanguage.mLanguage == language)
                availableLanguage.invalidateLanguagePack();
        }
    }

    /**
     * Does nothing when the language is already installed. Unlike the constructor, it sets no
     * status and starts no validation.
     */
    public void addLanguage(Language language, boolean hasModel){
        if(isLanguageInstalled(language))
            return;

        installedLanguages.add(new AvailableLanguage(language, hasModel, languagePacksPath, userModelPath));
    }

    /**
     * Nothing is returned, and the cap, a language that is not installed and a repeat call all
     * return quietly, so callers must check isLanguageActive. A language that is already active
     * only becomes current when there is none.
     */
    public void enableLanguage(Language language){
        for(AvailableLanguage availableLanguage : activeLanguages){
            if(availableLanguage.mLanguage == language){
                if(currentLanguage == null)
                    currentLanguage = availableLanguage;
                return;
            }
        }

        // The cap: with three languages active, enabling a fourth leaves every list and the
        // current language unchanged.
        if(activeLanguages.size() >= 3){
            return;
        }

        if(!isLanguageInstalled(language))
            return;

        for(AvailableLanguage availableLanguage : installedLanguages){
            if(availableLanguage.mLanguage != language)
                continue;

            // The status field is set directly here, while other methods go through
            // setLanguageStatus.
            availableLanguage.mLanguageStatus = LanguageStatus.ACTIVE;

            activeLanguages.add(availableLanguage);
            if(currentLanguage == null)
                currentLanguage = availableLanguage;
            break;
        }
    }


    /**
     * The size check runs before any lookup, so with exactly one active language every call
     * returns CANNOT_REMOVE_LAST_LANGUAGE, even for a language that is not active.
     */
    public Status disableLanguage(Language language){
        if(activeLanguages.size() == 1)
            return Status.CANNOT_REMOVE_LAST_LANGUAGE;

        for(AvailableLanguage availableLanguage : activeLanguages){
            if(availableLanguage.mLanguage == language){
                // The entry is removed during the for-each loop, and returning right after keeps
                // the loop from advancing, which would throw ConcurrentModificationException. If
                // the current language was removed, the first one remaining takes its place.
                activeLanguages.remove(availableLanguage);
                if(currentLanguage!= null && currentLanguage.mLanguage == language)
                    currentLanguage = activeLanguages.get(0);
                availableLanguage.unload();
                availableLanguage.setLanguageStatus(LanguageStatus.DOWNLOADED);
                // The language drops back to DOWNLOADED and its cached validation is cleared, so
                // enabling it again starts from an unloaded, unvalidated state.
                availableLanguage.invalidateLanguagePack();

                return Status.OK;
            }
        }

        return Status.LANGUAGE_NOT_ACTIVE;
    }

    /**
     * Answers NONE for any language not in the active list, even one that is installed.
     */
    public LanguageStatus getLanguageStatusfromActiveLanguagesVector(Language l){

        for(AvailableLanguage lang : activeLanguages){
            if(lang.mLanguage == l)
                return lang.getLanguageStatus();
        }

        return LanguageStatus.NONE;
    }

    /**
     * Loads the model only when it is not already in memory, then reports `hasPredictions`. A
     * language that is not active returns false without loading.
     */
    public boolean makeSureModelIsLoadedAndHasPredictions(Language language) {
        for(AvailableLanguage lang : activeLanguages){
            if(lang.mLanguage == language){
                if(lang.getLanguageStatus() != LanguageStatus.IN_MEMORY) {
                    lang.load(false, options);
                }

                return lang.hasPredictions();
            }
        }

        return false;
    }

    /**
     * Only records the mode on the active entry; nothing is reloaded here.
     */
    public boolean setLoadMode(Language aLanguage, LoadMode aLoadMode){
        for (AvailableLanguage lang : activeLanguages) {
            if (lang.mLanguage == aLanguage) {
                lang.mLoadMode = aLoadMode;
                return true;
            }
        }
        return false;
    }

    /**
     * Unloads only a model that is in memory; a language that is not active is ignored.
     */
    public void unloadModel(Language language) {

        for(AvailableLanguage lang : activeLanguages){
            if(lang.mLanguage != language)
                continue;

            if(lang.getLanguageStatus() == LanguageStatus.IN_MEMORY){
                lang.unload();
            }

            break;
        }
    }

    /**
     * The last installed language is never removed. An active language that disableLanguage
     * refuses to deactivate is not removed either.
     */
    Status removeLanguage(Language language){
        if(installedLanguages.size() == 1)
            return Status.CANNOT_REMOVE_LAST_LANGUAGE;

        // Disabling first takes the language off the active list and moves the current language if
        // needed.
        Status disableStatus = disableLanguage(language);
        // CANNOT_REMOVE_LAST_LANGUAGE is returned for any language when one is active, so it stops
        // the removal only when this language is that one. For example, with A the only active
        // language and B installed, removing B goes ahead. LANGUAGE_NOT_ACTIVE is ignored.
        if(disableStatus == Status.CANNOT_REMOVE_LAST_LANGUAGE && isLanguageActive(language))
            return disableStatus;
        for(AvailableLanguage availableLanguage : installedLanguages){
            if(availableLanguage.mLanguage == language){
                // The model is unloaded before the entry leaves the list, and returning right
                // after the removal ends the iteration safely.
                availableLanguage.unload();
                installedLanguages.remove(availableLanguage);
                return Status.OK;
            }
        }

        return Status.LANGUAGE_NOT_INSTALLED;
    }

    /**
     * Returns `Language.NONE` rather than null when no language is current.
     */
    public Language getCurrentLanguage(){
        if(currentLanguage == null)
            return Language.NONE;

        return  currentLanguage.getLanguage();
    }

    /**
     * Returns a new list, so changing it leaves the active set untouched.
     */
    public List<Language> getActiveLanguages(){
        List<Language> languages = new ArrayList<>(activeLanguages.size());
        for(AvailableLanguage availableLanguage : activeLanguages){
            languages.add(availableLanguage.getLanguage());
        }

        return languages;
    }

    /**
     * Every typing and view call goes through this method: null when no language is current,
     * otherwise the current model fetched with the shared options.
     */
    PredictionModel getModel(){
        if(currentLanguage == null)
            return null;

        return currentLanguage.getModel(options);
    }

    private void updateCurrentModelOptions(){
        if(currentLanguage == null)
            return;

        currentLanguage.updateModelOptions(options);
    }

    /**
     * With no model, the completion runs at once on the caller's thread with `Language.NONE`,
     * false and an error text; otherwise it is handed to the current language.
     */
    public void buildSwipePaths(CoordPair[] keyboardLayout, boolean isLandscape, SwipeBuilderListener completion){
        if(getModel() == null)
            completion.swipeLoadFinished(Language.NONE, isLandscape, false, "No current language");
        else
            currentLanguage.buildSwipePaths(keyboardLayout, isLandscape, completion);
    }

    /**
     * A model in memory drops its swipe data and its flags are reset. The saved-layout files are
     * then deleted by the native path and id overload, for any language, active or not.
     */
    public void removeSavedLayouts(Language language) {
        for(AvailableLanguage  lang : activeLanguages){
            if(lang.mLanguage != language)
                continue;

            if(lang.getLanguageStatus() == LanguageStatus.IN_MEMORY){
                PredictionModel model = lang.getModel(options);
                if(model != null)
                    model.unloadSwipe();

                lang.resetFlags();
            }

            break;
        }

        removeSavedLayouts(userModelPath, language.value);
    }

    /**
     * ERROR is returned when no language is current.
     */
    public SwipeLayoutState getSwipeState(boolean isLandscape){
        if(currentLanguage == null)
            return SwipeLayoutState.ERROR;

        return currentLanguage.getSwipeState(isLandscape);

    }

    /**
     * Every setter follows the same two steps: store into the shared options, then push them to
     * the current model only. Other languages get the values the next time their model is fetched
     * with these options.
     */
    public void setOptionsFieldShiftState(ShiftState state){
        options.fieldShiftState = state;

        updateCurrentModelOptions();
    }

    public void setOptionsInformalMode(boolean on){
        options.informalMode = on;

        updateCurrentModelOptions();
    }

    public void setOptionsBlockOffensiveWords(boolean on){
        options.blockSwearWords = on;

        updateCurrentModelOptions();
    }

    /**
     * Unlike the other option setters, this one is package-private.
     */
    void setOptionsAllowSpaceMutation(boolean on){
        options.allowSpaceMutation = on;

        updateCurrentModelOptions();
    }

    public void setOptionsAutoSpacing(boolean on){
        options.autoSpacing = on;

        updateCurrentModelOptions();
    }


    public void setOptionsAutoPunctuation(boolean on){
        options.autoPunctuation = on;

        updateCurrentModelOptions();
    }


    public void setOptionsNextWordPrediction(boolean on){
        options.nextWordPrediction = on;

        updateCurrentModelOptions();
    }


    public void setOptionsAutoCorrect(boolean on){
        options.autoCorrect = on;

        updateCurrentModelOptions();
    }

    public void setOptionsAutoCompleteOff(boolean on){
        options.autoCompleteOff = on;

        updateCurrentModelOptions();
    }

    public void setOptionsAsIsMode(boolean on){
        options.asIsMode = on;

        updateCurrentModelOptions();
    }

    public void setOptionsAutoCapitalization(boolean on){
        options.autoCapitalization = on;

        updateCurrentModelOptions();
    }

    public void setOptionsNonAggressiveComplete(boolean on){
        options.nonAggressiveComplete = on;

        updateCurrentModelOptions();
    }

    public void setOptionsUseEmojiCompletion(boolean on) {
        options.useEmojiCompletion = on;

        updateCurrentModelOptions();
    }

    /**
     * The flush is queued before the current language changes, so it targets the outgoing model.
     * If the language is not active, the flush still happens and the current language stays as it
     * was. The target's stored trigger and magic words are then pushed with `update(false)`.
     */
    public void switchLanguage(Language language){
        flushCurrentUserModel();

        for(AvailableLanguage lang : activeLanguages){
            if(lang.mLanguage == language){
                currentLanguage = lang;

                lang.getModel(options, true);
                lang.mTriggerWords.update(false);
                lang.mMagicWords.update(false);
            }
        }
    }

    public void flushCurrentUserModel() {
        // The model is captured in a final local before queuing, so the background flush uses the
        // model that was current at call time even if the current language changes before the task
        // runs.
        final PredictionModel model = getModel();
        if(model == null)
            return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                model.flushUserModel();
            }
        });
    }

    public void clearAllModels(){
        // This goes over the installed list, not just the active one, and clears each model that
        // comes back non-null.
        for(AvailableLanguage lang : installedLanguages){
            PredictionModel model = lang.getModel(options);
            if(model != null){
                model.clearUserModel();
            }
        }
    }


    /**
     * Does nothing when no language is current.
     */
    public void setNumSwipeCandidates(int numCandidates){
        PredictionModel model = getModel();
        if (model != null)
            model.setNumSwipeCandidates(numCandidates);
    }

    public void onViewStart(String text, boolean isSearch){
        PredictionModel model = getModel();
        if(model != null)
            model.onViewStart(text, isSearch);
    }

    public void onViewEnd(){
        PredictionModel model = getModel();
        if(model != null)
            model.onViewEnd();
    }

    public void saveText(String text){
        PredictionModel model = getModel();
        if(model != null)
            model.saveText(text);
    }

    /**
     * Without a current language, an empty `Completions` comes back instead of null.
     */
    public Completions getNextKeyboardState(String inputText, UserAction action, String tag){
        PredictionModel model = getModel();
        if(model != null)
            return model.getNextKeyboardState(inputText, action, tag);

        return new Completions();
    }

    /**
     * Falls back to an empty `Completions` the same way when no language is current.
     */
    public Completions getNextKeyboardStateBySwipe(String chunk, CoordPair[] points, boolean isLandscape){
        PredictionModel model = getModel();
        if(model != null)
            return model.getNextKeyboardStateBySwipe(chunk, points, isLandscape);

        return new Completions();
    }

    //Methods to be called explicitly
    static native long loadPredictionAPI(String packsPath, String userModelPath, int languageId, int loadMode);
    /**
     * These natives are static and take a `long` handle, so engine state is reached through that
     * handle, not through a Java instance.
     */
    static native void unloadPredictionAPI(long handle);
    static native boolean onViewStart(long handle, String text, boolean isSearch);
    static native boolean onViewEnd(long handle);
    static native boolean saveText(long handle, String text);
    static native boolean reduceMarketingModel(long handle, String data);
    static native void setAutoCompleteOff(long handle, boolean turnOff);
    static native boolean resetTriggerWords(long handle);
    static native boolean addTriggerWords(long handle, String[] triggerWords);
    static native void clearUserModel(long handle);
    static native String getLastError(long handle);
    static native void flushUserModel(long handle);
    static native void setNonAggressiveComplete(long handle, boolean nonAggressiveComplete);
    static native void setFieldShiftState(long handle, int value);
    static native void setInformalMode(long handle, boolean informalMode);
    static native void setBlockSwearWords(long handle, boolean blockSwearWords);
    static native void setAllowSpaceMutation(long handle, boolean value);
    static native void setAutoSpacing(long handle, boolean autoSpacing);
    static native void setAutoPunctuation(long handle, boolean autoPunctuation);
    static native void setNextWordPrediction(long handle, boolean nextWordPrediction);
    static native void setAutoCorrect(long handle, boolean autoCorrect);
    static native void setAsIsMode(long handle, boolean asIsMode);
    static native void setAutoCapitalization(long handle, boolean autoCapitalization);
    static native boolean clearMarketingModel(long handle);
    static native boolean addMagicWords(long handle, String[] magicWords);
    static native boolean resetMagicWords(long handle);
    static native void setUseEmojiCompletion(long handle, boolean useEmojiCompletion);
    static native boolean isEmptyMarketingModel(long handle);

    //Methods used internally
    static native boolean hasKeyboardLayout(long handle, boolean isLandscape);
    static native boolean setKeyboardLayout(long handle, CoordPair[] keyPositions, boolean isLandscape, StringBuilder error);
    static native boolean unloadSwipe(long handle);

    static native String getWordSeparators(long handle);
    static native String getSpaceWordSeparators(long handle);
    static native String getSentenceSeparators(long handle);
    static native String getNoTriggerSeparators(long handle);
    static native String getNonSpaceWordSeparators(long handle);
    static native String getSeparatorsRequiringSpaceBefore(long handle);
    static native String getSeparatorsRequiringSpaceAfter(long handle);
    static native String getAutoCompleteTriggers(long handle);
    static native boolean isSequentialLang(long handle);
    static native Completions getNextKeyboardState(long handle, String text, int action, String textBuffer);
    static native Completions getNextKeyboardStateBySwipe(long handle, String text, CoordPair[] keyPositions, boolean isLandscape);
    static native boolean setNumSwipeCandidates(long handle, int numCandidates);
    /**
     * These three take a path and a language id instead of a handle, so they work on files without
     * a loaded model, as clearMarketingModel, isEmptyMarketingModel and removeSavedLayouts use
     * them.
     */
    static native boolean removeMarketingModelFile(String userModelPath, int languageId);
    static native boolean existsMarketingModelFile(String userModelPath, int languageId);

    static native int getShiftState(long handle);
    static native boolean initJNIData();

    static native boolean removeSavedLayouts(String userModelPath, int languageId);
    static native boolean hasModel(long handle);
}

/*
 * Holds one language's prediction model, its status and the word lists to feed into it. load
 * creates a PredictionModel from the language-pack and user-model paths, replaces any old model
 * and pushes the stored trigger and magic words into it. getModel loads on demand, using default
 * values unless the pack was validated. validateLanguagePack and buildSwipePaths do their work on
 * a shared background pool and post the results to the main looper, where the status fields are
 * written and the listeners are called. unload and the layout step lock on this instance, so a
 * model is not destroyed while a layout is being set on it.
 */
package com.melrizo.textinput;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class AvailableLanguage {
    protected static final String LOG_TAG = AvailableLanguage.class.getSimpleName();
    final String languagePacksPath;
    final String userModelPath;
    /**
     * States shared by languagePackValid and the two swipe fields: UNKNOWN until tried, COMPUTING
     * while a background task runs, then FALSE or TRUE from its result.
     */
    private static final int STATUS_UNKNOWN = 0;
    private static final int STATUS_COMPUTING = 1;
    private static final int STATUS_FALSE = 2;
    private static final int STATUS_TRUE = 3;
    int languagePackValid;
    int landscapeSwipeReady;
    int portraitSwipeReady;
    public final Language mLanguage;
    TextInputAPI.LanguageStatus mLanguageStatus;
    TextInputAPI.LoadMode mLoadMode;
    /**
     * One pool for all instances; threads are named from LOG_TAG plus a running count, for example
     * AvailableLanguage-1, then AvailableLanguage-2.
     */
    private static final Executor executor = Executors.newCachedThreadPool(new ThreadFactory() {
        final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, LOG_TAG + "-" + counter.incrementAndGet());
        }
    });
    /** Callbacks that asked while a validation was running (all on the main thread). */
    private final List<TextInputAPI.ValidationResultListener> waitingCallbacks = new ArrayList<>();
    /**
     * load replaces it and unload clears it under the instance lock; the swipe task compares
     * against it to see whether the model changed while the task was queued.
     */
    protected     PredictionModel mPredictionModel;
    private boolean mHasModel;
    /**
     * The words stored here outlive model reloads, because load forces both lists into each new
     * model.
     */
    WordListWithDirtyBit            mTriggerWords;
    WordListWithDirtyBit            mMagicWords;

    public AvailableLanguage(Language aLanguage, boolean aPreload, String apath, String modelPath) {
        this.languagePacksPath = apath;
        this.userModelPath = modelPath;
        mLanguage = aLanguage;
        mLanguageStatus = TextInputAPI.LanguageStatus.NONE;
        // Preloading selects WITH_MODEL; load uses this mode unless it is asked for default
        // values.
        mLoadMode = aPreload ? TextInputAPI.LoadMode.WITH_MODEL : TextInputAPI.LoadMode.NO_MODEL;
        languagePackValid = STATUS_UNKNOWN;
        landscapeSwipeReady = STATUS_UNKNOWN;
        portraitSwipeReady = STATUS_UNKNOWN;
        mHasModel = false;
        mTriggerWords = new WordListWithDirtyBit(TextInputAPI.DIRTY_BIT_TRIGGER);
        mMagicWords = new WordListWithDirtyBit(TextInputAPI.DIRTY_BIT_MAGIC);
    }

    public Language getLanguage() {
        return mLanguage;
    }

    public TextInputAPI.LanguageStatus getLanguageStatus() {
        return mLanguageStatus;
    }

    public void setLanguageStatus(TextInputAPI.LanguageStatus aLanguageStatus) {
        mLanguageStatus = aLanguageStatus;
    }

    public boolean hasPredictions() {
        return mHasModel;
    }

    /**
     * Only ACTIVE or DOWNLOADED languages are loaded; IN_MEMORY returns early so a loaded model is
     * not rebuilt, and any other status is ignored.
     */
    void load(boolean useDefault, PredictionModelOptions options) {
        if (mLanguageStatus == TextInputAPI.LanguageStatus.IN_MEMORY) {
            return;
        } else if (mLanguageStatus != TextInputAPI.LanguageStatus.ACTIVE && mLanguageStatus != TextInputAPI.LanguageStatus.DOWNLOADED) {
            return;
        }
        final TextInputAPI.LoadMode loadMode = useDefault ? TextInputAPI.LoadMode.DEFAULT_VALUES : mLoadMode;
        // A null or NONE language falls back to the English value.
        int languageValue = mLanguage == null || mLanguage == Language.NONE ? Language.ENGLISH.value : mLanguage.value;
        PredictionModel model = PredictionModel.create(languagePacksPath, userModelPath, languageValue, loadMode.value);
        // The new model is created before the old one is unloaded, and unload is called whether or
        // not creation returned a model.
        unload();  //  Old model may exist.
        if(model != null) {
            mPredictionModel = model;
            model.setOptions(options);
            mLanguageStatus = TextInputAPI.LanguageStatus.IN_MEMORY;
            mHasModel = model.hasModel();
            // Forced so the new model receives the stored words even when neither list is dirty.
            mTriggerWords.update(true);
            mMagicWords.update(true);
        }
    }

    /**
     * The model is dropped and the status returned to ACTIVE only when destroy reports success;
     * both swipe fields then become FALSE, so getSwipeState reports NOT_AVAILABLE until
     * buildSwipePaths runs again.
     */
    void unload() {
        synchronized (this) {
            if(mPredictionModel != null && mPredictionModel.destroy()) {
                mPredictionModel = null;
                mLanguageStatus = TextInputAPI.LanguageStatus.ACTIVE;
                landscapeSwipeReady = STATUS_FALSE;
                portraitSwipeReady = STATUS_FALSE;
                mHasModel = false;
            }
        }
    }

    boolean isLanguagePackValid() {
        return (languagePackValid == STATUS_TRUE);
    }

    void invalidateLanguagePack() {
        languagePackValid = STATUS_UNKNOWN;
    }

    /**
     * The result always reaches the listener on the main looper: it is posted at once if the pack
     * is already valid and queued if a check is running; an UNKNOWN or FALSE state starts a new
     * background check.
     */
    void validateLanguagePack(final TextInputAPI.ValidationResultListener callback) {
        if(languagePackValid == STATUS_TRUE) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.validationFinished(mLanguage, true);
                }
            });
        } else if(languagePackValid == STATUS_COMPUTING) {
            //  Still working: this callback hears the running validation's result.
            waitingCallbacks.add(callback);
        } else {
            // Set before the task is submitted, so calls arriving in the meantime join
            // waitingCallbacks instead of starting a second validation.
            languagePackValid = STATUS_COMPUTING;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final boolean status = ValidationHelper.validate(languagePacksPath, mLanguage.name);
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The status becomes ACTIVE whatever the outcome; the starting
                            // callback hears first, then each waiting one, and the list is emptied
                            // for the next round.
                            languagePackValid = status ? STATUS_TRUE : STATUS_FALSE;
                            mLanguageStatus = TextInputAPI.LanguageStatus.ACTIVE;
                            callback.validationFinished(mLanguage, status);
                            for (TextInputAPI.ValidationResultListener waiting : waitingCallbacks) {
                                waiting.validationFinished(mLanguage, status);
                            }
                            waitingCallbacks.clear();
                        }
                    });
                }
            });
        }
    }

    /**
     * LOADING only while a build runs and AVAILABLE only after a successful build; UNKNOWN and
     * FALSE both map to NOT_AVAILABLE.
     */
    TextInputAPI.SwipeLayoutState getSwipeState(boolean isLandscape) {
        int status = isLandscape ? landscapeSwipeReady :  portraitSwipeReady;
        if (status == STATUS_COMPUTING) {
            return TextInputAPI.SwipeLayoutState.LOADING;
        } else if(status == STATUS_TRUE) {
            return TextInputAPI.SwipeLayoutState.AVAILABLE;
        }
        return TextInputAPI.SwipeLayoutState.NOT_AVAILABLE;
    }

    /**
     * An orientation that is finished or still building is skipped without any callback; without a
     * model the listener gets a failure posted to the main thread; otherwise the layout is set on
     * a background thread.
     */
    void buildSwipePaths(final CoordPair[] layout, final boolean isLandscape, final TextInputAPI.SwipeBuilderListener callback) {
        final int status = isLandscape ? landscapeSwipeReady :  portraitSwipeReady;
        if(status == STATUS_TRUE) {
            //  Noop: The work is complete.
        } else if(status == STATUS_COMPUTING) {
            //  Noop: Keyboard layout is already being processed.
        } else if (!mHasModel) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.swipeLoadFinished(mLanguage, isLandscape, false, "No model available");
                    }
                }
            });
        } else {
            if(isLandscape) {
                landscapeSwipeReady = STATUS_COMPUTING;
            } else {
                portraitSwipeReady = STATUS_COMPUTING;
            }
            // The model is captured now, and the task applies the layout only if this same model
            // is still current when checked under the lock; otherwise result is false.
            final PredictionModel model = mPredictionModel;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Filled by setKeyboardLayout and handed to the listener as its message.
                    final StringBuilder msg = new StringBuilder();
                    final boolean result;
                    synchronized (AvailableLanguage.this) {
                        result = model != null && model == mPredictionModel && model.setKeyboardLayout(layout, isLandscape, msg);
                    }
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isLandscape) {
                                landscapeSwipeReady = result ? STATUS_TRUE : STATUS_FALSE;
                            } else {
                                portraitSwipeReady = result ? STATUS_TRUE : STATUS_FALSE;
                            }
                            if (callback != null) callback.swipeLoadFinished(mLanguage, isLandscape, result, msg.toString());
                        }
                    });
                }
            });
        }
    }

    void updateModelOptions(PredictionModelOptions options) {
        getModel(options,true);
    }

    PredictionModel getModel(PredictionModelOptions options) {
        return getModel(options, false);
    }

    /**
     * When the model is not in memory, it loads with the configured mode if the pack was
     * validated, or with default values if not; when it is already loaded, only updateOnly pushes
     * the new options. The return may be null if no model was loaded.
     */
    PredictionModel getModel(PredictionModelOptions options, boolean updateOnly) {
        if(getLanguageStatus() != TextInputAPI.LanguageStatus.IN_MEMORY) {
            if(isLanguagePackValid()){
                load(false, options);
            } else {
                load(true, options);
            }
        } else if (updateOnly) {
            if(mPredictionModel != null) {
                mPredictionModel.setOptions(options);
            }
        }
        return mPredictionModel;
    }

    /**
     * Resets both orientations to UNKNOWN, so the next buildSwipePaths call rebuilds them even
     * after an earlier success.
     */
    void resetFlags() {
        landscapeSwipeReady = STATUS_UNKNOWN;
        portraitSwipeReady = STATUS_UNKNOWN;
    }


    @interface Status {}

    /**
     * Buffers the words for one kind of list, chosen by dirtyBit, and copies them into the current
     * model on update; as an inner class it reads the outer status and model.
     */
    public class WordListWithDirtyBit {
        private List<String>                  mWords;
        private boolean mIsDirty = false;
        //  Use: 1 for magic words, 2 for trigger words
        private int       dirtyBit;

        public WordListWithDirtyBit(int aDirtyBit) {
            mWords = new ArrayList<>();
            dirtyBit = aDirtyBit;
        }

        public boolean isDirty() {
            return mIsDirty;
        }

        /**
         * Marked dirty even though empty, so the next update clears the model's list.
         */
        public void reset() {
            mWords.clear();
            mIsDirty = true;
        }

        /**
         * Appends to the stored words and keeps duplicates; addAll copies the elements out of the
         * wrapped array.
         */
        public void add(String[] aWords) {
            List<String> words = Arrays.asList(aWords);
            mWords.addAll(words);
            mIsDirty = true;
        }

        void update() {
            update(false);
        }

        /**
         * Runs only when the model is in memory and the call is forced or the list is dirty; the
         * model's list is reset before the words are re-added, so it is replaced, not extended,
         * and an empty buffer leaves it cleared.
         */
        void update(boolean aForce) {
            if(mLanguageStatus != TextInputAPI.LanguageStatus.IN_MEMORY) return;
            if(mPredictionModel == null) return;
            if(!aForce && !mIsDirty) return;
            if(dirtyBit == TextInputAPI.DIRTY_BIT_MAGIC) mPredictionModel.resetMagicWords();
            else if(dirtyBit == TextInputAPI.DIRTY_BIT_TRIGGER) mPredictionModel.resetTriggerWords();

            if(!mWords.isEmpty()) {
                if(dirtyBit == TextInputAPI.DIRTY_BIT_MAGIC) mPredictionModel.addMagicWords(mWords.toArray(new String[mWords.size()]));
                else if(dirtyBit == TextInputAPI.DIRTY_BIT_TRIGGER) mPredictionModel.addTriggerWords(mWords.toArray(new String[mWords.size()]));
            }
            mIsDirty = false;
        }
    }

}

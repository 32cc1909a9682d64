package com.melrizo.textinput;

import java.util.Arrays;

/**
 * Value holder recycled through a static singly linked free list of at most MAX_POOL_SIZE entries.
 * poolNext links entries while they sit in the pool and is null while one is in use. Only the pool
 * links are guarded by poolLock.
 */
class CompletionsData {

    private static final int MAX_POOL_SIZE = 100;

    /**
     * Capacity of the word list. add() ignores words beyond the third, and getWord() returns ""
     * for any index outside 0 to 2.
     */
    private static final int MAX_WORDS = 3;

    private int autoCompleteIdx;
    private final String words[] = new String[MAX_WORDS];

    private AutoCompleteMode autoCompMode;
    private String autoCompStr;
    private String activeWord;
    private String magicWord;
    private String DEBUG_INFO;
    private int numCharsToDelete;
    private boolean addSpace;
    private TextInputAPI.ShiftState shiftState;
    private boolean wordCompleted;
    private boolean wordWasReplaced;

    private CompletionsData poolNext;

    private static final Object poolLock = new Object();
    private static CompletionsData poolHead;
    private static int poolSize;

    /**
     * Pops the pool head under poolLock. A new instance is built outside the lock, so allocation
     * doesn't hold other threads.
     */
    public static CompletionsData obtain() {
        synchronized (poolLock) {
            if (poolHead != null) {
                CompletionsData data = poolHead;
                poolHead = data.poolNext;
                // Unlinks the taken entry so it keeps no reference into the rest of the free list.
                data.poolNext = null;
                poolSize--;
                return data;
            }
        }

        return new CompletionsData();
    }

    /**
     * Resets state before publishing to the pool, so a later obtain() never sees the previous
     * caller's words or flags. This must run at most once per obtain(). Pushing the same instance
     * twice makes it its own poolNext and counts it twice in poolSize.
     */
    public void recycle() {
        init();
        synchronized (poolLock) {
            // Once 100 instances are pooled, further ones are left to the garbage collector.
            if (poolSize < MAX_POOL_SIZE) {
                poolNext = poolHead;
                poolHead = this;
                poolSize++;
            }
        }
    }

    /**
     * Strings reset to "" rather than null, and null word slots mark the free positions for add().
     * autoCompleteIdx -1 lies outside any word index.
     */
    private void init() {
        Arrays.fill(words, null);
        autoCompleteIdx = -1;
        autoCompMode = AutoCompleteMode.ERROR;
        autoCompStr = "";
        numCharsToDelete = 0;
        addSpace = false;
        shiftState = TextInputAPI.ShiftState.REGULAR;
        wordCompleted = false;
        wordWasReplaced = false;
        activeWord = "";
        magicWord = "";
        DEBUG_INFO = "";
    }

    /**
     * Runs the same reset as recycle(), so new and pooled instances start from identical state.
     */
    public CompletionsData() {
        init();
    }

    /*
     * puts the word into the first free slot; does nothing if all slots are taken
     */
    protected boolean add(Object object) {
        int size = words.length;
        // Fills the lowest null slot. With slots ["a", null, "c"], adding "b" gives ["a", "b",
        // "c"].
        for(int i=0; i < size; ++i) {
            if (words[i] == null) {
                words[i] = (String)object;
                break;
            }
        }
        // True whether or not a free slot was found.
        return true;
    }

    /*
     * get method for retrieving the words at the specified index
     * @param idx the index to retrieve
     * @return the word at that index
     * */
    public String getWord(int idx) {
        // Always returns a default value when the word is not found.
        String word = "";
        // With MAX_WORDS 3, an idx of -1 or 3 yields "", as does an empty slot, so the result is
        // never null.
        if (idx >= 0 && idx < words.length) {
            if (words[idx] != null) {
                word = words[idx];
            }
        }
        return word;
    }

    /*
     * @return the default Object String representation
     * */
    @Override
    public String toString() {
        return super.toString();
    }

    /*
     * setter method for the autocomplete index for the use when Auto-Completion is turned on
     * sets the index of where the currently selected Autocompletion is
     * */
    public void setAutoComplete(int idx) {
        this.autoCompleteIdx = idx;
    }

    /*
     * getter method for the autocomplete index
     * @return the index of where the currently selected Autocompletion is
     */
    public int getAutoComplete() {
        return this.autoCompleteIdx;
    }

    /*
     * setter method for the mode of auto completions
     * @param mode the ordinal of the AutoCompleteMode
     */
    public void setAutoCompMode(int mode) {
        // Lookup by ordinal, so reordering AutoCompleteMode changes what each int means. An
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        this.autoCompMode = AutoCompleteMode.values()[mode];
    }

    /*
     * getter method for the mode of auto completions
     * @return the AutoCompleteMode
     */
    public AutoCompleteMode getAutoCompMode() {
        return this.autoCompMode;
    }

    /*
     * setter method for the wordlist's  autocompstring
     * sets the word being used for auto completions
     * @param str the string auto completions is based on
     */
    public void setAutoCompStr(String str) {
        this.autoCompStr = str;
    }

    /*
     * getter method for the wordlist's autocompstring
     * @return the word used to fetch auto completions based on
     */
    public String getAutoCompStr() {
        return this.autoCompStr;
    }

    /*
     * setter method for the wordlist's activeword
     * @param str the word to set as active word
     */
    public void setActiveWord(String str) {
        this.activeWord = str;
    }

    /*
     *getter method for the wordlist's activeword
     *@return the active word
     */
    public String getActiveWord() {
        return this.activeWord;
    }

    /*
     * setter method for the fullwordlist's magicword
     * @param str the word to set as the magic word
     */
    public void setMagicWord(String str) {
        this.magicWord = str;
    }

    /*
     *getter method for the wordlist's magicword
     *@return the magic word
     */
    public String getMagicWord() {
        return this.magicWord;
    }

    /*
     *setter method for debug info
     *@param str the extra info provided by the engine
     */
    public void setDEBUG_INFO(String str) {
        this.DEBUG_INFO = str;
    }

    /*
     * Setting method for the number of characters to delete
     * and replace the active word with when performing a word replacement.
     * A value of 0 indicates an insertion at the current cursor location.
     * @param num the number of chars to delete
     */
    public void setNumCharsToDelete(int num) {
        this.numCharsToDelete = num;
    }

    /*
     *getter method to retrieve the number of characters to
     * delete and replace the active word with when performing a word replacement.
     * A value of 0 indicates an insertion at the current cursor location.
     * @return the number of chars to delete
     */
    public int getNumCharsToDelete() {
        return this.numCharsToDelete;
    }

    /*
     * setter method to set whether a space should be added after an auto completion is done
     * @param addSpace true if should insert a space, false if not
     */
    public void setAddSpace(boolean addSpace) {
        this.addSpace = addSpace;
    }

    /*
     * getter method to retrieve whether a space should be added after an auto completion is done
     * @returns true if should insert a space, false if not
     */
    public boolean getAddSpace() {
        return this.addSpace;
    }

    /*
     *   Set the shift state of the wordlist (should match the engine state).
     *   @param shiftState The shift state.
     */
    public void setShiftState(int shiftState) {
        // Lookup by ordinal, so reordering TextInputAPI.ShiftState changes what each int means. An
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        this.shiftState = TextInputAPI.ShiftState.values()[shiftState];
    }

    /*
     *        Get the shift state of the wordlist.
     *        @return The shift state.
     */
    public TextInputAPI.ShiftState getShiftState() {
        return shiftState;
    }

    /*
     * setter method to set whether a word was completed
     * @param completed true if was completed
     */
    public void setWordCompleted(boolean completed) {
        this.wordCompleted = completed;
    }

    /*
     * getter method to retrieve whether a word was completed
     * @returns true if was completed
     */
    public boolean getWordCompleted() {
        return this.wordCompleted;
    }

    /*
     * setter method to set whether a word was replaced
     * @param replaced true if was replaced
     */
    public void setWordWasReplaced(boolean replaced) {
        this.wordWasReplaced = replaced;
    }

    /*
     * getter method to retrieve whether a word was replaced
     * @returns true if was replaced
     */
    public boolean getWordWasReplaced() {
        return this.wordWasReplaced;
    }
}

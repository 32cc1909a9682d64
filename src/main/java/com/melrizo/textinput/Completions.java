package com.melrizo.textinput;

/**
 * Wraps a CompletionsData taken from a shared pool. Every accessor calls throwIfRecycled, so after
 * recycle() any later call throws IllegalStateException, including a second recycle(). Callers
 * must drop the reference once they have recycled it.
 */
public class  Completions {

    private final CompletionsData data;
    private boolean recycled;

    public Completions() {
        // Reuses a reset instance from the pool, or builds a new one when the pool is empty.
        data = CompletionsData.obtain();
    }

    /**
     * Stops a recycled wrapper from reading or writing data that the pool may already have handed
     * to another Completions.
     */
    private void throwIfRecycled() {
        if (recycled) {
            throw new IllegalStateException();
        }
    }

    public void recycle() {
        throwIfRecycled();
        // Set before the data goes back to the pool, so this wrapper stops using it even if
        // another obtain() takes it right away. The flag also keeps the same data from being
        // pushed onto the pool twice.
        recycled = true;
        data.recycle();
    }

    /*
    * adds a word to the first free slot of the internal wordlist
    */
    protected boolean add(Object object) {
        // Returns true even when every word slot is already filled. A non-String argument fails
        // with ClassCastException inside the data object.
        throwIfRecycled();
        return data.add(object);
    }

    /*
    * get method for retrieving the words at the specified index
    * @param idx the index to retrieve
    * @return the word at that index
    * */
    public String getWord(int idx) {
        throwIfRecycled();
        return data.getWord(idx);
    }

    /*
    * @return the String version of the internal data object
    * */
    @Override
    public String toString() {
        // The data object keeps Object's form, so this yields a class name and hash rather than
        // the words.
        throwIfRecycled();
        return data.toString();
    }

    /*
    * setter method for the autocomplete index for the use when Auto-Completion is turned on
    * sets the index of where the currently selected Autocompletion is
    * */
    public void setAutoComplete(int idx) {
        throwIfRecycled();
        data.setAutoComplete(idx);
    }

    /*
    * getter method for the autocomplete index
    * @return the index of where the currently selected Autocompletion is
    */
    public int getAutoComplete() {
        throwIfRecycled();
        return data.getAutoComplete();
    }

    /*
    * setter method for the mode of auto completions
    * @param mode the ordinal of the AutoCompleteMode
    * */
    public void setAutoCompMode(int mode) {
        // mode is an ordinal of AutoCompleteMode. A value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException.
        throwIfRecycled();
        data.setAutoCompMode(mode);
    }

    /*
    * getter method for the mode of auto completions
    * @return the AutoCompleteMode
    * */
    public AutoCompleteMode getAutoCompMode() {
        throwIfRecycled();
        return data.getAutoCompMode();
    }

    /*
    * setter method for the wordlist's autocompstring
    * sets the word being used for auto completions
    * @param str the string auto completions is based on
    */
    public void setAutoCompStr(String str) {
        throwIfRecycled();
        data.setAutoCompStr(str);
    }

    /*
    * getter method for the wordlist's autocompstring
    * @return the word used to fetch auto completions based on
    */
    public String getAutoCompStr() {
        throwIfRecycled();
        return data.getAutoCompStr();
    }

    /*
    * setter method for the wordlist's activeword
    * @param str the word to set as active word
    */
    public void setActiveWord(String str) {
        throwIfRecycled();
        data.setActiveWord(str);
    }

    /*
     *getter method for the wordlist's activeword
     *@return activeword
     */
    public String getActiveWord() {
        throwIfRecycled();
        return data.getActiveWord();
    }

    /*
    * setter method for the fullwordlist's magicword
    * @param str the word to set as the magic word
    */
    public void setMagicWord(String str) {
        throwIfRecycled();
        data.setMagicWord(str);
    }

    /*
     *getter method for the wordlist's magicword
     *@return the magic word
     */
    public String getMagicWord() {
        throwIfRecycled();
        return data.getMagicWord();
    }

    /*
     *setter method for debug info
     *@param str the extra info provided by the engine
     */
    public void setDEBUG_INFO(String str) {
        throwIfRecycled();
        data.setDEBUG_INFO(str);
    }

    /*
    * Setting method for the number of characters to delete
    * and replace the active word with when performing a word replacement.
    * A value of 0 indicates an insertion at the current cursor location.
    * @param num the number of chars to delete
    */
    public void setNumCharsToDelete(int num) {
        throwIfRecycled();
        data.setNumCharsToDelete(num);
    }

    /*
     *getter method to retrieve the number of characters to
     * delete and replace the active word with when performing a word replacement.
     * A value of 0 indicates an insertion at the current cursor location.
     * @return the number of chars to delete
     */
    public int getNumCharsToDelete() {
        throwIfRecycled();
        return data.getNumCharsToDelete();
    }

    /*
    * setter method to set whether a space should be added after an auto completion is done
    * @param addSpace true if should insert a space, false if not
    */
    public void setAddSpace(boolean addSpace) {
        throwIfRecycled();
        data.setAddSpace(addSpace);
    }

    /*
      * getter method to retrieve whether a space should be added after an auto completion is done
      * @returns true if should insert a space, false if not
      */
    public boolean getAddSpace() {
        throwIfRecycled();
        return data.getAddSpace();
    }

    /*
      Set the shift state of the wordlist (should match the engine state).
      @param shiftState The shift state.
     */
    public void setShiftState(int shiftState) {
        // shiftState is an ordinal of TextInputAPI.ShiftState, and only the array lookup checks
        // its range.
        throwIfRecycled();
        data.setShiftState(shiftState);
    }

    /*
         Get the shift state of the wordlist.
         @return The shift state.
         */
    public TextInputAPI.ShiftState getShiftState() {
        throwIfRecycled();
        return data.getShiftState();
    }

    /*
    * setter method to set whether a word was completed
    * @param completed true if was completed
    */
    public void setWordCompleted(boolean completed) {
        throwIfRecycled();
        data.setWordCompleted(completed);
    }

    /*
    * getter method to retrieve whether a word was completed
    * @returns true if was completed
    */
    public boolean getWordCompleted() {
        throwIfRecycled();
        return data.getWordCompleted();
    }

    /*
    * setter method to set whether a word was replaced
    * @param replaced true if was replaced
    */
    public void setWordWasReplaced(boolean replaced) {
        throwIfRecycled();
        data.setWordWasReplaced(replaced);
    }

    /*
      * getter method to retrieve whether a word was replaced
      * @returns true if was replaced
      */
    public boolean getWordWasReplaced() {
        throwIfRecycled();
        return data.getWordWasReplaced();
    }
}

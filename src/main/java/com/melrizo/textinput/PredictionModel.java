package com.melrizo.textinput;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class to support interactions with Prediction API. An instance of this
 * class is NOT thread-safe.
 */
class PredictionModel
{
	/**
	 * Serializes destroy() with flushUserModel() and setKeyboardLayout(), so those never pass a
	 * handle that destroy() has already freed.
	 */
	private final Object destroyLock = new Object();
    /**
     * Native model pointer; 0 means nothing loaded or already destroyed, and every method checks
     * it before calling native code.
     */
    private long handle;
    /**
     * Shared by all instances. SimpleDateFormat is not synchronized, so reduceMarketingModel()
     * calls must not overlap.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat
        ("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    
    private PredictionModel(long handle)
    {
        this.handle = handle;
    }
    
    @Override
    public String toString()
    {
        return super.toString();
    }
    
    /**
     * Create (load) a prediction model.
     * @param path The path to the static model (will be assumed to be accessible)
     * @param userModelPath The path to the user model (ditto)
     * @param languageCode The language code we want to configure the model for
     * @param loadMode An int code passed to the native loader
     * @return a PredictionModel instance or null in case of an error
     */
    public static PredictionModel create(String path, String userModelPath, int languageCode, int loadMode)
    {
    	// The loader returns 0 on failure, which becomes a null result here.
    	long model = TextInputAPI.loadPredictionAPI(path, userModelPath, languageCode, loadMode);
    	return model != 0 ? new PredictionModel(model) : null;
    }
    
    public boolean destroy()
    {
		synchronized (destroyLock)
		{
			if (handle != 0)
			{
				// The handle is cleared before unloading, so a repeated call finds 0 and returns
				// false. The native unload runs at most once per model.
				long modelToFree = handle;
				handle = 0;
				TextInputAPI.unloadPredictionAPI(modelToFree);
				return true;
			}
		}
	    return false;
    }
    
    public boolean hasModel()
    {
    	// Read once so the check and the native call use the same value.
    	long handle = this.handle;
	    return handle != 0 && TextInputAPI.hasModel(handle);
    }
    
    public void clearUserModel()
    {
    	long handle = this.handle;
    	if (handle != 0)
    		TextInputAPI.clearUserModel(handle);
    }
    
    public void clearMarketingModel()
    {
    	long handle = this.handle;
    	if (handle != 0)
    		TextInputAPI.clearMarketingModel(handle);
    }
    
    public void flushUserModel()
    {
		synchronized (destroyLock)
		{
			// Flush and onViewEnd run under the lock so the model cannot be unloaded between them.
			if (handle != 0)
			{
				TextInputAPI.flushUserModel(handle);
				TextInputAPI.onViewEnd(handle);
			}
		}
    }
    
    public void setOptions(PredictionModelOptions options)
    {
    	long handle = this.handle;
    	if (handle != 0)
    	{
            // The options object is only read when a model is loaded; then all thirteen settings
            // are pushed on every call.
            TextInputAPI.setFieldShiftState(handle, options.fieldShiftState.value);
            TextInputAPI.setInformalMode(handle, options.informalMode);
            TextInputAPI.setBlockSwearWords(handle, options.blockSwearWords);
            TextInputAPI.setAllowSpaceMutation(handle, options.allowSpaceMutation);
            TextInputAPI.setAutoSpacing(handle, options.autoSpacing);
            TextInputAPI.setAutoPunctuation(handle, options.autoPunctuation);
            TextInputAPI.setNextWordPrediction(handle, options.nextWordPrediction);
            TextInputAPI.setAutoCorrect(handle, options.autoCorrect);
            TextInputAPI.setAutoCompleteOff(handle, options.autoCompleteOff);
            TextInputAPI.setAsIsMode(handle, options.asIsMode);
            TextInputAPI.setAutoCapitalization(handle, options.autoCapitalization);
            TextInputAPI.setNonAggressiveComplete (handle, options.nonAggressiveComplete);
            TextInputAPI.setUseEmojiCompletion(handle, options.useEmojiCompletion);
    	}
    }
    
    public Completions getNextKeyboardState(String curWord, TextInputAPI.UserAction action, String data)
    {
        long handle = this.handle;
        // With no model this returns an empty Completions rather than null.
        return handle != 0 ? TextInputAPI.getNextKeyboardState(handle, curWord, action.value, data) : new Completions();
    }
    
    public Completions getNextKeyboardStateBySwipe(String curWord, CoordPair[] coords, boolean landscape)
    {
        long handle = this.handle;
        // Same empty-result rule as getNextKeyboardState.
        return handle != 0 ? TextInputAPI.getNextKeyboardStateBySwipe(handle, curWord, coords, landscape) :
            new Completions();
    }
    
    /**
     * 
     * @return true if the underlying marketing model is empty or
     *         false if it is not. If no model is loaded, we
     *         return false.
     */
    public boolean isEmptyMarketingModel()
    {
    	long handle = this.handle;
    	// With no model this returns false without calling native code.
    	return handle != 0 && TextInputAPI.isEmptyMarketingModel(handle);
    }
    
    public void onViewStart(String appName, boolean isSearchField)
    {
        long handle = this.handle;
        if (handle != 0)
        	TextInputAPI.onViewStart(handle, appName, isSearchField);
    }
    
    public void onViewEnd()
    {
        long handle = this.handle;
        if (handle != 0)
        	TextInputAPI.onViewEnd(handle);
    }
    
    public void saveText(String text)
    {
        long handle = this.handle;
        if (handle != 0)
        	TextInputAPI.saveText(handle, text);
    }
    
    /**
     * Remove stale words from the marketing model, relative to the given date.
     * 
     * @param date The current application date.
     */
    public void reduceMarketingModel(Date date)
    {
        long handle = this.handle;
        if (handle != 0)
        	TextInputAPI.reduceMarketingModel(handle, DATE_FORMAT.format(date));
    }

    /**
    *
    * @param numCandidates number of candidates to appear at the top of the swipe dropdown.
    */
    public void setNumSwipeCandidates(int numCandidates)
    {
        long handle = this.handle;
        if (handle != 0)
        	TextInputAPI.setNumSwipeCandidates(handle, numCandidates);
    }
    
    /**
    * Dispose of the swipe model
    */
    public void unloadSwipe()
    {
        long handle = this.handle;
        if (handle != 0)
        	TextInputAPI.unloadSwipe(handle);
    }
    
    /**
    * Pass an array of key coordinates to setup the layout for swipe
    *
    * @param keyCoords array of key coordinates
     * @param landscape whether the layout is in landscape orientation
     * @param msg buffer for a message from the native call
     * @return {@code true} if it succeeds or {@code false} if it fails
    */
    public boolean setKeyboardLayout(CoordPair[] keyCoords, boolean landscape, StringBuilder msg)
    {	
		// The lock is held across the native call, so destroy() waits until the layout is set.
		synchronized (destroyLock)
		{
	        if (handle != 0)
	        	return TextInputAPI.setKeyboardLayout(handle, keyCoords, landscape, msg);
		}
		// Reached only when the model has been destroyed or was never loaded.
		return false;
    }
    
    /**
     * Remove the current magic word dictionary so we can provide a new set
     * of words.
     */
    public void resetMagicWords()
    {
        long handle = this.handle;
        if (handle != 0)
        	TextInputAPI.resetMagicWords(handle);
    }
    
    /**
     * Add a set of words to the magic word dictionary.
     * @param words An array of words to add to the dictionary.
     */
    public void addMagicWords(String[] words)
    {
        long handle = this.handle;
        if (handle != 0)
        	TextInputAPI.addMagicWords(handle, words);
    }
    
    /**
     * Remove the current trigger word dictionary so we can provide a new set
     * of words.
     */
    public void resetTriggerWords()
    {
        long handle = this.handle;
        if (handle != 0)
        	TextInputAPI.resetTriggerWords(handle);
    }
    
    /**
     * Add a set of words to the trigger word dictionary.
     * @param words An array of words to add to the dictionary.
     */
    public void addTriggerWords(String[] words)
    {
        long handle = this.handle;
        if (handle != 0)
        	TextInputAPI.addTriggerWords(handle, words);
    }
}

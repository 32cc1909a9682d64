/*
 * Holds the settings that PredictionModel.setOptions copies into the native model, one setter call
 * per field, each time it runs while a model is loaded; the initializers are the values sent when
 * a caller changes nothing.
 */
package com.melrizo.textinput;

/**
 * Simple class to encapsulate the options for the prediction model
 */
public class PredictionModelOptions
{
    /**
     * setOptions passes only this enum's value code to the native side.
     */
    public TextInputAPI.ShiftState fieldShiftState = TextInputAPI.ShiftState.REGULAR;
    public boolean informalMode = false;
    public boolean blockSwearWords = false;
    public boolean allowSpaceMutation = true;
    public boolean autoSpacing = true;
    public boolean autoPunctuation = true;
    public boolean nextWordPrediction = true;
    public boolean autoCorrect = true;
    public boolean autoCompleteOff=true;
    public boolean asIsMode = false;
    public boolean autoCapitalization = true;
    public boolean nonAggressiveComplete = true;
    public boolean useEmojiCompletion = false;
}

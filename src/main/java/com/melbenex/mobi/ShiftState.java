package com.melbenex.mobi;

import com.melrizo.textinput.TextInputAPI;

/**
 * Represents the possible states of shift as a simple enum: off, on or caps lock.
 */
public enum ShiftState {
		
	/**
	 * The shift state is off, the next character will not be shifted.
	 */
	OFF,
		
	/**
	 * The shift state is on, the next character will be shifted.
	 */
	ON,
	
	/**
	 * The shift state is caps locked, all characters typed will be shifted in upper case.
	 */
	CAPS_LOCKED;

	/**
	 * @return true if the state is off.
	 */
	public boolean isOff() {
		return this == OFF;
	}
	
	/**
	 * @return true if the state is on.
	 */
	public boolean isOn() {
		return this == ON;
	}	

	/**
	 * @return true if the state is caps locked.
	 */
	public boolean isLocked() {
		return this == CAPS_LOCKED;
	}
	
	/**
	 * @return true if the state is on or caps locked.
	 */
	public boolean isOnOrLocked() {
		return this == ON || this == CAPS_LOCKED;
	}

	/**
	 * Computes the next shift state starting from the current state. For example, if the current shift state is ON, and 
	 * supportsCapsLock is true, the next shift state will be CAPS_LOCKED.
	 * 
	 * @param aSupportsCapsLock If true, ON advances to CAPS_LOCKED instead of OFF.
	 * @param aExpectOn If false, OFF advances to CAPS_LOCKED instead of ON.
	 * @return the next shift state.
	 */
	public ShiftState next(final boolean aSupportsCapsLock, final boolean aExpectOn) {
		// With both flags true, the states cycle OFF, ON, CAPS_LOCKED, OFF. If aExpectOn is false,
		// OFF jumps straight to CAPS_LOCKED.
		switch(this) {
			case OFF:
				return aExpectOn ? ON : CAPS_LOCKED;
			case ON:
				return aSupportsCapsLock ? CAPS_LOCKED : OFF;
			case CAPS_LOCKED:
				return OFF;
		}
		// This is only reached if the switch matches no constant, which Java still requires to be
		// handled.
		return OFF;
	}
	
	public static ShiftState convert(TextInputAPI.ShiftState aState) {
		// A null state throws NullPointerException. Any value other than the two listed maps to
		// OFF.
		switch(aState) {
			case SHIFT:
				return ON;
			case CAPS_LOCK:
				return CAPS_LOCKED;
			default:
				return OFF;
		}
	}
	
	/**
	 * This method returns the converted aPredictionState if |aCurrentState| is ON or OFF. Otherwise CAPS_LOCKED is 
	 * returned. 
	 * @param aPredictionState a raw prediction state.
	 * @param aCurrentState the current state used by the keyboard.
	 * @return the resolved prediction state.
	 */
	public static ShiftState convert(final TextInputAPI.ShiftState aPredictionState, final ShiftState aCurrentState) {
		// A null aCurrentState also falls through to CAPS_LOCKED, so caps lock always overrides
		// the prediction.
		if (aCurrentState == OFF || aCurrentState == ON) {
			return convert(aPredictionState);
		}
		
		return CAPS_LOCKED;
	}
}

/*
 * Navigation callbacks a settings screen implements to switch sections or go back.
 */
package com.melbenex.mobi.activities.settings;

public interface ISettingsMove {
	public void goToSkins();
	
	public void goToKeyboardSettings();
	
	public void goToHelp();
	
	public void goToLanguages();
	
	public void goBack();
	
	
}

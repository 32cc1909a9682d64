/*
 * Callbacks for the registration outcome; failure passes the error as text.
 */
package com.melbenex.mobi.utils;

public interface IUserRegistration {

    void onUserRegistered();

    void onUserRegistrationFailed(String exception);
}

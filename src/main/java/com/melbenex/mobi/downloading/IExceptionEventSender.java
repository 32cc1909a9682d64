/*
 * Callback for sending an exception event described by a string.
 */
package com.melbenex.mobi.downloading;

public interface IExceptionEventSender
{
	void sendExceptionEvent(final String aError);
}

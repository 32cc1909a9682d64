/*
 * Single-method contract for notification work, run by the manager's setNotification overload.
 */
package com.melbenex.mobi.notifications;

public interface INotificationExecutable {
	public void execute();
}

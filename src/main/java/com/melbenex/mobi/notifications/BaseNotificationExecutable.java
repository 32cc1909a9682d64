/*
 * Base for notification work items: each instance takes the manager singleton and the static
 * context once, in its constructor, for subclasses to use in execute.
 */
package com.melbenex.mobi.notifications;

import android.content.Context;

import com.melbenex.mobi.common.StaticContext;

public abstract class BaseNotificationExecutable implements INotificationExecutable {
	protected final KiboNotificationManager mKiboNotificationManager;
	protected final Context mContext;
	
	public BaseNotificationExecutable() {
		mKiboNotificationManager = KiboNotificationManager.getInstance();
		mContext = StaticContext.getContext();
	}
}

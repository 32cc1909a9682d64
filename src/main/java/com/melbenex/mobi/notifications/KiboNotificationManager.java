/*
 * Builds and posts notifications through a lazily created singleton that holds the static context
 * and the system notification and alarm services. Construction is layered: getBasicBuilder sets
 * content, icons, actions and the style from buildExpandedStyle; getNotificationBuilder or
 * getGooglePlayNotificationBuilder adds the tap intent; the build methods call build; and the
 * setNotification methods post the result under a caller-given id through showNotification. The
 * style-specific variants fix the ENotificationExpandedStyle value and pass null for fields that
 * only other styles use. setDelayedNotification instead hands a built notification to
 * NotificationReceiver through an alarm.
 */
package com.melbenex.mobi.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Action;
import androidx.core.app.NotificationCompat.BigPictureStyle;
import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationCompat.InboxStyle;
import androidx.core.app.TaskStackBuilder;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.receivers.NotificationReceiver;
import com.welrelor.core.R;
import com.welrelor.utils.NotificationChannelsHelper;

import java.util.List;

public class KiboNotificationManager {
	/**
	 * Extra keys under which setDelayedNotification stores the notification and its id in the
	 * broadcast intent.
	 */
	public final static String NOTIFICATION = "notification";
	public final static String A_ID = "aId";
	
	private static KiboNotificationManager mKiboNotificationManager;
	/**
	 * These two are static but are assigned in the private constructor, so they hold values only
	 * after getInstance first runs.
	 */
	private static NotificationManager mAndroidNotificationManager;
	private final AlarmManager mAlarmManager;
	
	private static Context mContext;
	
	private KiboNotificationManager() {
		mContext = StaticContext.getContext();
		mAndroidNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	}
	
	/**
	 * The first call creates the instance, so StaticContext.getContext() must already return a
	 * usable context then; the constructor fetches both system services from it.
	 */
	public static KiboNotificationManager getInstance() {
		if (mKiboNotificationManager == null) {
			mKiboNotificationManager = new KiboNotificationManager();
		}
		
		return mKiboNotificationManager;
	}
	
	/**
	 * A null notification is ignored. Posting with an id that is already showing replaces that
	 * notification, so the ids callers choose decide whether notifications stack or overwrite each
	 * other.
	 */
	public void showNotification(int aId, Notification aNotification) {
		if (aNotification != null) {
			mAndroidNotificationManager.notify(aId, aNotification);
		}
	}
	
	/**
	 * Builds on the default channel from NotificationChannelsHelper and treats null or empty
	 * strings, null bitmaps, a small icon of -1 and a colour of 0 as not set, skipping those
	 * setters. Priority and auto-cancel are always applied, and actions are added in list order.
	 * No content intent is set here; the callers add one.
	 */
	public NotificationCompat.Builder getBasicBuilder(String aTitle, String aText, int aSmallIcon, Bitmap aLargeIcon, int aColor,
	                    							  String aCategory, int aPriority, List<Action> aActions, boolean aIsAutoCancel,
	                    							  ENotificationExpandedStyle aNotificationStyle, String aBigContentTitle,
	                    							  String aSummaryText, List<String> aLines, Bitmap aBigLargeIcon,
	                    							  Bitmap aBigPicture, String aBigText) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NotificationChannelsHelper.getDefaultChannel(mContext));
		
		if ((aTitle != null) && (!aTitle.isEmpty())) {
			builder.setContentTitle(aTitle);
		}
		if ((aText != null) && (!aText.isEmpty())) {
			builder.setContentText(aText);
		}
		if (aSmallIcon != -1) {
			builder.setSmallIcon(aSmallIcon);
		}
		if (aLargeIcon != null) {
			builder.setLargeIcon(aLargeIcon);
		}
		if (aColor != 0) {
			builder.setColor(aColor);
		}
		if ((aCategory != null) && (!aCategory.isEmpty())) {
			builder.setCategory(aCategory);
		}
		builder.setPriority(aPriority);
		if (aActions != null) {
			for (Action action : aActions) {
				builder.addAction(action);
			}
		}
		builder.setAutoCancel(aIsAutoCancel);
		// For STYLE_NONE this passes null, so the notification gets no expanded layout.
		builder.setStyle(buildExpandedStyle(aNotificationStyle, aBigContentTitle, aSummaryText, aLines, aBigLargeIcon, aBigPicture,
											aBigText));
		
		return builder;
	}
	
	/**
	 * Adds the tap target. With an activity class it uses the back-stack intent from
	 * getPendingIntent carrying aExtras. Without one it uses an immutable PendingIntent around an
	 * empty Intent that names no component or action, so a content intent is set in both cases and
	 * aExtras is ignored.
	 */
	public NotificationCompat.Builder getNotificationBuilder(String aTitle, String aText, int aSmallIcon, Bitmap aLargeIcon, int aColor,
			                    							 String aCategory, int aPriority, List<Action> aActions, boolean aIsAutoCancel,
			                    							 Class aActivityToOpen, Bundle aExtras, 
			                    							 ENotificationExpandedStyle aNotificationStyle, String aBigContentTitle,
			                    							 String aSummaryText, List<String> aLines, Bitmap aBigLargeIcon,
			                    							 Bitmap aBigPicture, String aBigText) {
		NotificationCompat.Builder builder = getBasicBuilder(aTitle, aText, aSmallIcon, aLargeIcon, aColor, aCategory, aPriority, aActions,
														     aIsAutoCancel, aNotificationStyle, aBigContentTitle, aSummaryText, aLines,
														     aBigLargeIcon, aBigPicture, aBigText);
		PendingIntent pendingIntent;
		if (aActivityToOpen != null)
		{
			pendingIntent = getPendingIntent(aActivityToOpen, aExtras);
		}
		else
		{
			pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
		}
		builder.setContentIntent(pendingIntent);
		
		return builder;
	}
	
	/**
	 * Like getNotificationBuilder, but a tap opens an ACTION_VIEW intent. Its URI is the
	 * google_play_url string resource immediately followed by the app's package name, with no
	 * separator added.
	 */
	public NotificationCompat.Builder getGooglePlayNotificationBuilder(String aTitle, String aText, int aSmallIcon, Bitmap aLargeIcon, int aColor,
            														   String aCategory, int aPriority, List<Action> aActions, boolean aIsAutoCancel,
            														   ENotificationExpandedStyle aNotificationStyle, String aBigContentTitle,
            														   String aSummaryText, List<String> aLines, Bitmap aBigLargeIcon,
            														   Bitmap aBigPicture, String aBigText) {
		NotificationCompat.Builder builder = getBasicBuilder(aTitle, aText, aSmallIcon, aLargeIcon, aColor, aCategory, aPriority, aActions,
				     											 aIsAutoCancel, aNotificationStyle, aBigContentTitle, aSummaryText, aLines,
				     											 aBigLargeIcon, aBigPicture, aBigText);
		Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
		notificationIntent.setData(Uri.parse(mContext.getString(R.string.google_play_url) + mContext.getPackageName()));
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(pendingIntent);
		
		return builder;
	}
	
	/**
	 * Full-parameter build that the shorter build overload and the inbox, big-picture and big-text
	 * variants all funnel into.
	 */
	public Notification buildNotification(String aTitle, String aText, int aSmallIcon, Bitmap aLargeIcon, int aColor,
			 							  String aCategory, int aPriority, List<Action> aActions, boolean aIsAutoCancel,
			 							  Class aActivityToOpen, Bundle aExtras, ENotificationExpandedStyle aNotificationStyle,
			 							  String aBigContentTitle, String aSummaryText, List<String> aLines, Bitmap aBigLargeIcon,
										  Bitmap aBigPicture, String aBigText) {
		NotificationCompat.Builder builder = getNotificationBuilder(aTitle, aText, aSmallIcon, aLargeIcon, aColor, aCategory, aPriority, aActions,
														   			aIsAutoCancel, aActivityToOpen, aExtras, aNotificationStyle, aBigContentTitle,
														   			aSummaryText, aLines, aBigLargeIcon, aBigPicture, aBigText);
		
		return builder.build();
	}
	
	public Notification buildNotification(String aTitle, String aText, int aSmallIcon, Class aActivityToOpen, Bundle aExtras) {
		// Defaults are no large icon, no colour, no category, priority
		// NotificationCompat.PRIORITY_LOW, no actions, auto-cancel on and no expanded style.
		return buildNotification(aTitle, aText, aSmallIcon, null, 0, null, NotificationCompat.PRIORITY_LOW, null, true, aActivityToOpen, aExtras,
								 ENotificationExpandedStyle.STYLE_NONE, null, null, null, null, null, null);
	}
	
	/**
	 * Called only by setNotificationThatOpensGooglePlay. It uses the same defaults as the short
	 * buildNotification overload, but the tap intent comes from getGooglePlayNotificationBuilder.
	 */
	private Notification buildGooglePlayNotification(String aTitle, String aText, int aSmallIcon) {
		NotificationCompat.Builder builder = getGooglePlayNotificationBuilder(aTitle, aText, aSmallIcon, null, 0, null, NotificationCompat.PRIORITY_LOW, null,
 																		      true, ENotificationExpandedStyle.STYLE_NONE, null, null,
 																		      null, null, null, null);
		
		return builder.build();
	}
	
	/**
	 * Inbox variant: each entry of aLines is added as a row in list order, and the picture and
	 * big-text fields are passed as null.
	 */
	public Notification buildNotificationWithInboxExpandedStyle(String aTitle, String aText, int aSmallIcon, Bitmap aLargeIcon, int aColor,
																String aCategory, int aPriority, List<Action> aActions, boolean aIsAutoCancel,
																Class aActivityToOpen, Bundle aExtras, String aBigContentTitle, String aSummaryText,
																List<String> aLines) {
		return buildNotification(aTitle, aText, aSmallIcon, aLargeIcon, aColor, aCategory, aPriority, aActions, aIsAutoCancel,
				 				 aActivityToOpen, aExtras, ENotificationExpandedStyle.STYLE_INBOX, aBigContentTitle, aSummaryText, aLines,
				 				 null, null, null);
	}
	
	/**
	 * Big-picture variant: lines and big text are passed as null.
	 */
	public Notification buildNotificationWithBigPictureExpandedStyle(String aTitle, String aText, int aSmallIcon, Bitmap aLargeIcon,
																     int aColor, String aCategory, int aPriority, List<Action> aActions,
																     boolean aIsAutoCancel, Class aActivityToOpen, Bundle aExtras,
																	 String aBigContentTitle, String aSummaryText, Bitmap aBigLargeIcon,
																	 Bitmap aBigPicture) {
		return buildNotification(aTitle, aText, aSmallIcon, aLargeIcon, aColor, aCategory, aPriority, aActions, aIsAutoCancel,
								 aActivityToOpen, aExtras, ENotificationExpandedStyle.STYLE_IMAGE, aBigContentTitle, aSummaryText, null,
								 aBigLargeIcon, aBigPicture, null);
	}
	
	/**
	 * Big-text variant: lines and both bitmaps are passed as null.
	 */
	public Notification buildNotificationWithBigTextExpandedStyle(String aTitle, String aText, int aSmallIcon, Bitmap aLargeIcon, int aColor,
			 													  String aCategory, int aPriority, List<Action> aActions, boolean aIsAutoCancel,
			 													  Class aActivityToOpen, Bundle aExtras, String aBigContentTitle, String aSummaryText,
			 													  String aBigText) {
		return buildNotification(aTitle, aText, aSmallIcon, aLargeIcon, aColor, aCategory, aPriority, aActions, aIsAutoCancel,
				 				 aActivityToOpen, aExtras, ENotificationExpandedStyle.STYLE_TEXT, aBigContentTitle, aSummaryText, null,
				 				 null, null, aBigText);
	}
	
	/**
	 * Runs execute() at once; a null argument does nothing. What gets built or shown is decided
	 * entirely by the subclass's execute.
	 */
	public void setNotification(BaseNotificationExecutable aNotificationExecutable) {
		if (aNotificationExecutable != null) {
			aNotificationExecutable.execute();
		}
	}
	
	/**
	 * Each setNotification variant builds with the matching build method and passes the result to
	 * showNotification under aId.
	 */
	public void setNotification(int aId, String aTitle, String aText, int aSmallIcon, Bitmap aLargeIcon, int aColor,
								String aCategory, int aPriority, List<Action> aActions, boolean aIsAutoCancel,
			 					Class aActivityToOpen, Bundle aExtras, ENotificationExpandedStyle aNotificationStyle,
			 					String aBigContentTitle, String aSummaryText, List<String> aLines, Bitmap aBigLargeIcon,
			 					Bitmap aBigPicture, String aBigText)
	{
		Notification notification = buildNotification(aTitle, aText, aSmallIcon, aLargeIcon, aColor, aCategory, aPriority, aActions,
	 											  	  aIsAutoCancel, aActivityToOpen, aExtras, aNotificationStyle, aBigContentTitle,
	 										  		  aSummaryText, aLines, aBigLargeIcon, aBigPicture, aBigText);
	
		showNotification(aId, notification);
	}
	
	/**
	 * Uses the defaults listed in the five-argument buildNotification.
	 */
	public void setNotification(int aId, String aTitle, String aText, int aSmallIcon, Class aActivityToOpen, Bundle aExtras)
	{
		Notification notification = buildNotification(aTitle, aText, aSmallIcon, aActivityToOpen, aExtras);
	
		showNotification(aId, notification);
	}
	
	/**
	 * Posts a default-style notification whose tap opens the store URI from
	 * getGooglePlayNotificationBuilder.
	 */
	public void setNotificationThatOpensGooglePlay(int aId, String aTitle, String aText, int aSmallIcon) {
		Notification notification = buildGooglePlayNotification(aTitle, aText, aSmallIcon);
		
		showNotification(aId, notification);
	}
	
	public void setNotificationWithInboxExpandedStyle(int aId, String aTitle, String aText, int aSmallIcon, Bitmap aLargeIcon, int aColor,
			  														String aCategory, int aPriority, List<Action> aActions, boolean aIsAutoCancel,
			  														Class aActivityToOpen, Bundle aExtras, String aBigContentTitle, String aSummaryText,
			  														List<String> aLines)
	{
		Notification notification = buildNotificationWithInboxExpandedStyle(aTitle, aText, aSmallIcon, aLargeIcon, aColor, aCategory,
				  														    aPriority, aActions, aIsAutoCancel, aActivityToOpen, aExtras,
				  														    aBigContentTitle, aSummaryText, aLines);
		
		showNotification(aId, notification);
	}
	
	public void setNotificationWithBigPictureExpandedStyle(int aId, String aTitle, String aText, int aSmallIcon, Bitmap aLargeIcon,
														   int aColor, String aCategory, int aPriority, List<Action> aActions,
														   boolean aIsAutoCancel, Class aActivityToOpen, Bundle aExtras,
														   String aBigContentTitle, String aSummaryText, Bitmap aBigLargeIcon,
														   Bitmap aBigPicture)
	{
		Notification notification = buildNotificationWithBigPictureExpandedStyle(aTitle, aText, aSmallIcon, aLargeIcon, aColor, aCategory,
			   																	 aPriority, aActions, aIsAutoCancel, aActivityToOpen, aExtras,
			   																	 aBigContentTitle, aSummaryText, aBigLargeIcon, aBigPicture);
		
		showNotification(aId, notification);
	}
	
	public void setNotificationWithBigTextExpandedStyle(int aId, String aTitle, String aText, int aSmallIcon, Bitmap aLargeIcon,
														int aColor, String aCategory, int aPriority, List<Action> aActions,
														boolean aIsAutoCancel, Class aActivityToOpen, Bundle aExtras,
														String aBigContentTitle, String aSummaryText, String aBigText)
	{
		Notification notification = buildNotificationWithBigTextExpandedStyle(aTitle, aText, aSmallIcon, aLargeIcon, aColor, aCategory,
			   																  aPriority, aActions, aIsAutoCancel, aActivityToOpen, aExtras,
			   																  aBigContentTitle, aSummaryText, aBigText);
		
		showNotification(aId, notification);
	}
	
	/**
	 * Nothing is shown here. The notification travels as a Parcelable extra under NOTIFICATION,
	 * with its id under A_ID, to NotificationReceiver after aDelayTime milliseconds; for example,
	 * 60000 sets the alarm one minute from now.
	 */
	public void setDelayedNotification(Notification aNotification, int aId, long aDelayTime) {
		Intent notificationIntent = new Intent(mContext, NotificationReceiver.class);
		notificationIntent.putExtra(A_ID, aId);
		notificationIntent.putExtra(NOTIFICATION, aNotification);
		// With request code 0 and intents that differ only in extras, every call matches the same
		// PendingIntent. FLAG_UPDATE_CURRENT overwrites its extras, and AlarmManager.set replaces
		// the earlier alarm, so only the latest delayed notification stays scheduled.
		PendingIntent broadcast = PendingIntent.getBroadcast(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Wall-clock time to match RTC_WAKEUP, which also wakes the device when it fires.
		long futureInMillis = System.currentTimeMillis() + aDelayTime;
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, broadcast);
	}
	
	/**
	 * Title and summary are set only when non-null and non-empty, and each entry of aLines is
	 * passed to addLine in list order.
	 */
	public InboxStyle createInboxExpandedStyle(String aBigContentTitle, String aSummaryText, List<String> aLines) {
		InboxStyle inboxStyle = new InboxStyle();
		if ((aBigContentTitle != null) && (!aBigContentTitle.isEmpty())) {
			inboxStyle.setBigContentTitle(aBigContentTitle);
		}
		if ((aSummaryText != null) && (!aSummaryText.isEmpty())) {
			inboxStyle.setSummaryText(aSummaryText);
		}
		if (aLines != null) {
			for (int i = 0; i < aLines.size(); ++i) {
				inboxStyle.addLine(aLines.get(i));
			}
		}
		
		return inboxStyle;
	}
	
	/**
	 * Title and summary follow the same non-empty rule as the inbox style, and each bitmap is
	 * applied only when non-null.
	 */
	public BigPictureStyle createBigPictureExpandedStyle(String aBigContentTitle, String aSummaryText, Bitmap aBigLargeIcon, Bitmap aBigPicture) {
		BigPictureStyle bigPictureStyle = new BigPictureStyle();
		if ((aBigContentTitle != null) && (!aBigContentTitle.isEmpty())) {
			bigPictureStyle.setBigContentTitle(aBigContentTitle);
		}
		if ((aSummaryText != null) && (!aSummaryText.isEmpty())) {
			bigPictureStyle.setSummaryText(aSummaryText);
		}
		if (aBigLargeIcon != null) {
			bigPictureStyle.bigLargeIcon(aBigLargeIcon);
		}
		if (aBigPicture != null) {
			bigPictureStyle.bigPicture(aBigPicture);
		}
		
		return bigPictureStyle;
	}
	
	/**
	 * Each text field, including the big text, is applied only when non-null and non-empty.
	 */
	public BigTextStyle createBigTextExpandedStyle(String aBigContentTitle, String aSummaryText, String aBigText) {
		BigTextStyle bigTextStyle = new BigTextStyle();
		if ((aBigContentTitle != null) && (!aBigContentTitle.isEmpty())) {
			bigTextStyle.setBigContentTitle(aBigContentTitle);
		}
		if ((aSummaryText != null) && (!aSummaryText.isEmpty())) {
			bigTextStyle.setSummaryText(aSummaryText);
		}
		if ((aBigText != null) && (!aBigText.isEmpty())) {
			bigTextStyle.bigText(aBigText);
		}
		
		return bigTextStyle;
	}
	/**
	 * Takes the low 24 bits of the current time in milliseconds, giving 0 to 16777215 and never a
	 * negative value. For example, a time of 16777217 ms gives 1. Ids repeat every 16777216 ms,
	 * about 4.7 hours, and two calls in the same millisecond return the same id, which
	 * showNotification treats as one notification.
	 */
	public static int getNotificationId() {
		return (int) (System.currentTimeMillis() & 0xffffffL);
	}
	
	/**
	 * Puts an Intent for aActivityToOpen, carrying extras when non-null, on a synthetic back
	 * stack. addParentStack adds the parent activities declared for that class in the manifest, so
	 * Back leads to them. Request code 0 with FLAG_UPDATE_CURRENT means a later call for the same
	 * activity reuses the same PendingIntent and replaces its extras, which changes what earlier
	 * notifications deliver too.
	 */
	public PendingIntent getPendingIntent(Class aActivityToOpen, Bundle extras) {
		Intent intent = new Intent(mContext, aActivityToOpen);
		if (extras != null) {
			intent.putExtras(extras);
		}
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
		stackBuilder.addParentStack(aActivityToOpen);
		stackBuilder.addNextIntent(intent);
		
		return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Maps the enum to a concrete style, or to null for STYLE_NONE. aNotificationStyle must not be
	 * null, because a switch on a null enum throws NullPointerException.
	 */
	private NotificationCompat.Style buildExpandedStyle(ENotificationExpandedStyle aNotificationStyle, String aBigContentTitle,
														String aSummaryText, List<String> aLines, Bitmap aBigLargeIcon, Bitmap aBigPicture,
														String aBigText) {
		NotificationCompat.Style notificationStyle = null;
		switch (aNotificationStyle)
		{
		case STYLE_INBOX:
			notificationStyle = createInboxExpandedStyle(aBigContentTitle, aSummaryText, aLines);
			break;
		case STYLE_IMAGE:
			notificationStyle = createBigPictureExpandedStyle(aBigContentTitle, aSummaryText, aBigLargeIcon, aBigPicture);
			break;
		case STYLE_TEXT:
			notificationStyle = createBigTextExpandedStyle(aBigContentTitle, aSummaryText, aBigText);
			break;
		case STYLE_NONE:
			break;
		}
		
		return notificationStyle;
	}
}

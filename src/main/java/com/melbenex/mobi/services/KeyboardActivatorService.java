/*
 * Sends the user to the system keyboard settings, then waits for this keyboard to be enabled
 * before opening an optional follow-up screen and stopping. startService packs the caller's intent
 * into an extra. onStartCommand opens the settings, goes to the foreground and polls every 200 ms
 * on the handler. The handler is the only shared state, and it is cleared on each start and in
 * onDestroy.
 */
package com.melbenex.mobi.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.core.R;
import com.welrelor.utils.NotificationChannelsHelper;

public class KeyboardActivatorService extends Service {
    private static final String EXTRA_INTENT = "d262d3eb";

    /**
     * Created with the service on the main thread, so every poll below runs on the main looper.
     */
    private final Handler handler = new Handler();

    public static void startService(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, KeyboardActivatorService.class);
        serviceIntent.putExtra(EXTRA_INTENT, intent);

        // From Android O a background start must use startForegroundService, which obliges
        // onStartCommand to call startForeground soon after.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(serviceIntent);
        } else {
            context.startForegroundService(serviceIntent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent activateKeyboardIntent = SystemUtils.getIMSettingsIntent();
        // NEW_TASK is required to start an activity from a service context, and NO_HISTORY keeps
        // the settings screen off the back stack once the user leaves it.
        activateKeyboardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activateKeyboardIntent);

        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.welrelor_notification_icon)
                .setContentTitle(getString(R.string.f_activate_keyboard_title, getString(R.string.kibo_app_name)))
                .setContentText(getString(R.string.f_activate_keyboard_text, getString(R.string.kibo_app_name)))
                .setContentIntent(PendingIntent.getActivity(this, 0, activateKeyboardIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(NotificationChannelsHelper.getDefaultChannel(this));
        }

        // Needed promptly after startForegroundService; tapping the notification reopens the same
        // settings screen.
        startForeground(1, notificationBuilder.build());

        // The intent can be null when the system restarts this sticky service, so in that case
        // there is no follow-up screen to open.
        final Intent extraIntent = intent != null ? intent.getParcelableExtra(EXTRA_INTENT) : null;

        // Poll until the keyboard is enabled, then launch the pending intent (if any) and stop
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SystemUtils.isKeyboardEnabled(getApplicationContext())) {
                    if (extraIntent != null) {
                        extraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(extraIntent);
                    }
                    stopSelf();
                } else {
                    handler.postDelayed(this, 200);
                }
            }
        }, 200);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

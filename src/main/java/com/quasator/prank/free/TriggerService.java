/*
 * Background service that opens a prank activity once it starts, chosen by the "triggerPref"
 * setting it reads once in onCreate. "immediate" opens Crash after one second, "auto" opens it
 * after the configured number of seconds, "touch" opens broken at once, and "shake" waits for a
 * ShakeListener callback; each of these paths then stops the service. A value matching none of
 * these prefixes does nothing and leaves the service running. onWhistleDetected opens Crash the
 * same way, and onDestroy detaches the shake callback and stops any recorder or detector thread.
 */
package com.quasator.prank.free;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class TriggerService extends Service implements OnSignalsDetectedListener {
    private SharedPreferences settings;
    private int interval;
    private int breakVibCount;
    private String trigger;
    private Handler handler;
    private ShakeListener mShaker;
    private RecorderThread recorderThread;
    private DetectorThread detectorThread;
    private static final int OVERLAY_PERMISSION_REQ_CODE = 102;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // With readAgain false, the defaults from R.xml.settings are written only if they were
        // never applied before, so the reads below normally find stored values.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        handler = new Handler();
        // The preferences are stored as strings and parsed here; a non-numeric value throws
        // NumberFormatException during onCreate.
        interval = Integer.parseInt(settings.getString("updateIntervalsPref", "0"));
        breakVibCount = Integer.parseInt(settings.getString("breakvibCountsPref", "3"));
        trigger = settings.getString("triggerPref", "shake");

        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The trigger is read only in onCreate, so a changed setting takes effect the next time
        // the service is created. Matching is by prefix, so any value starting with one of these
        // words picks that path.
        if(trigger.startsWith("immediate")) {
            // The Handler was created in onCreate on the main thread, so these Runnables run
            // there.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Intent intent = new Intent(TriggerService.this, Crash.class);
                    // Service から Activity を起動するため、このフラグの追加が必要
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent);

                    // 起動したので、目的達成したServiceは破棄する
                    TriggerService.this.stopSelf();
                }
            }, 1000);
        }
        else if(trigger.startsWith("auto")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Intent intent = new Intent(TriggerService.this, Crash.class);
                    // Service から Activity を起動するため、このフラグの追加が必要
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent);

                    // 起動したので、目的達成したServiceは破棄する
                    TriggerService.this.stopSelf();
                }
            }, interval * 1000);
        }
        else if(trigger.startsWith("touch")) {
            // Unlike the Crash paths, the touch screen opens right away with no delay.
            final Intent touchIntent = new Intent(this, broken.class);
            touchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(touchIntent);

            this.stopSelf();
        }
        else if(trigger.startsWith("shake")) {
            // When overlay permission is missing, this opens the system settings screen, but the
            // shake listener is still set up right after it.
            checkpermission();
            // breakVibCount, default 3, is passed to ShakeListener as its count setting.
            mShaker = new ShakeListener(this, breakVibCount);
            mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
                @Override
                public void onShake() {
                    final Intent intent = new Intent(TriggerService.this, Crash.class);
                    // Service から Activity を起動するため、このフラグの追加が必要
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent);

                    // 起動したので、目的達成したServiceは破棄する
                    TriggerService.this.stopSelf();

                }
            });
        }
        // serviceがkillされた時、再スタートさせない
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Listenerを先に登録解除
        if(mShaker != null) mShaker.setOnShakeListener(null);

        // These threads are stopped only if they were ever assigned, and the fields are nulled so
        // a second onDestroy does nothing.
        if(recorderThread != null) {
            recorderThread.stopRecording();
            recorderThread = null;
        }

        if(detectorThread != null) {
            detectorThread.stopDetection();
            detectorThread = null;
        }

        super.onDestroy();
    }

    /**
     * Opens Crash at once and stops the service, like the delayed paths but with no wait.
     */
    @Override
    public void onWhistleDetected() {
        final Intent intent = new Intent(this, Crash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
        this.stopSelf();
    }
    /**
     * Below Android M it does nothing. From M on, it returns if this app may already draw
     * overlays, and otherwise opens the overlay permission screen for this package.
     */
    private void  checkpermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.provider.Settings.canDrawOverlays(this.getApplicationContext())) {
                return;

            } else {
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName()));
                    // Started from a service, so it needs FLAG_ACTIVITY_NEW_TASK; any exception is
                    // only printed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Robolectric checks of the crash prank. Without overlay permission TriggerService asks for it;
 * with it, the third jolt opens Crash, which adds an overlay window with a bitmap background,
 * plays a sound and vibrates, and three more jolts remove the overlay, open Main and finish. The
 * immediate and touch triggers open their screens after 1000 ms and at once, and a whistle opens
 * Crash. ShakeListener is also tested alone, for its counting, its time gap and unregistering.
 */
package com.quasator.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class CrackShakeTest extends Host {
    /**
     * Started activities queue on the application's shadow; each read takes one off.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private String nextActivity() {
        Intent intent = app.getNextStartedActivity();
        // Null when nothing is queued, so a missing start reads as null, not an exception.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private List<View> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The views currently added through the window manager, where the overlay appears.
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    @Test
    public void shakesBreakTheScreenAndShakesMendIt() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        // The service only runs long enough to show its permission request.
        Robolectric.buildService(TriggerService.class).create().startCommand(0, 1).destroy();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app.getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<TriggerService> service = Robolectric.buildService(TriggerService.class).create().startCommand(0, 1);
        jolt();
        jolt();
        // Two jolts are not enough; the third opens Crash.
        assertNull(nextActivity());
        jolt();
        Intent crashIntent = app.getNextStartedActivity();
        assertEquals(Crash.class.getName(), crashIntent.getComponent().getClassName());
        service.destroy();

        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        Crash crash = Robolectric.buildActivity(Crash.class, crashIntent).setup().get();
        View overlay = ReflectionHelpers.getField(crash, "mTopView");
        assertTrue(overlays().contains(overlay));
        assertTrue(overlay.getBackground() instanceof BitmapDrawable);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(crash, "mPlayer")).isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());

        jolt();
        jolt();
        assertTrue(overlays().contains(overlay));
        jolt();
        // The overlay stays after two jolts and goes with the third.
        assertFalse(overlays().contains(overlay));
        assertEquals(Main.class.getName(), nextActivity());
        assertTrue(crash.isFinishing());
    }

    @Test
    public void theOtherTriggersOpenTheirScreen() {
        // Each case: trigger preference value, delay in ms before the screen opens, expected
        // screen.
        String[][] cases = {{"immediate", "1000", Crash.class.getName()},
                {"touch", "0", broken.class.getName()}};
        for (String[] c : cases) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("triggerPref", c[0]).commit();
            Robolectric.buildService(TriggerService.class).create().startCommand(0, 1);
            long delay = Long.parseLong(c[1]);
            if (delay > 0) {
                // One ms short of the delay nothing has started; the last ms starts the screen.
                idle(delay - 1);
                assertNull(nextActivity());
                idle(1);
            }
            // The delay string is the assertion message, naming the failing case.
            assertEquals(c[1], c[2], nextActivity());
        }
        // onWhistleDetected is called directly, with no audio.
        Robolectric.buildService(TriggerService.class).create().get().onWhistleDetected();
        assertEquals(Crash.class.getName(), nextActivity());
    }

    @Test
    public void shakeListenerCallsOnceEveryCountShakes() throws Exception {
        // An array, so the lambda can change the count.
        int[] calls = {0};
        ShakeListener listener = new ShakeListener(RuntimeEnvironment.getApplication(), 2);
        listener.setOnShakeListener(() -> calls[0]++);
        // 15 from rest gives a delta of 13.5, under 22. The next jolt of 30 gives 25.65 and counts
        // as the first; the -30 straight after gives about 30.9 but falls inside 400 ms.
        accel(15); // below the jolt threshold
        jolt();
        accel(-30); // a jolt, but too soon after the last
        assertEquals(0, calls[0]);
        jolt();
        // The second counted jolt reaches the count of 2: one call, count back to 0.
        assertEquals(1, calls[0]);
        jolt();
        jolt();
        assertEquals(2, calls[0]);
        listener.setOnShakeListener(null);
        // A null listener unregisters it from the sensor.
        assertFalse(shadowOf(sensors).hasListener(listener));
        jolt();
        jolt();
        // No calls once unregistered.
        assertEquals(2, calls[0]);
    }
}

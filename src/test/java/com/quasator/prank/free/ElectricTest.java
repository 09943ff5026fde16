/*
 * Robolectric checks of the electric screen. The first test taps Main's sixth cell and waits for
 * ScreenShotTask to queue the screen's start, then checks that the screenshot is the background,
 * that a touch draws the core colour at the finger and plays the effect, that touch up stops the
 * sound and removes the bolt only after Constant.LIGHTING_CLEAR_TIME, and that back returns to
 * Main and recycles the screenshot. The second test lets stopping the hum fail once and waits for
 * the background player to be cleared.
 */
package com.quasator.prank.free;

import static com.quasator.prank.free.BrokenTest.content;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.quasator.domain.Constant;
import com.quasator.domain.ScreenShot;
import com.quasator.domain.SoundPoolUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class ElectricTest extends Host {
    /**
     * The core stroke's colour, made opaque the same way onDraw does.
     */
    private static final int BOLT = 0xff000000 | Constant.LIGHTING_COLOR_VALUE;

    /** The host's sound pool, counting the streams stopped. */
    @Implements(SoundPool.class)
    public static class StoppingSoundPool extends ShadowSoundPool {
        /**
         * Static, so counts add up across every pool shadowed in this run.
         */
        static int stopped;

        @Implementation
        protected void stop(int streamId) {
            stopped++;
        }
    }

    @Test
    @Config(shadows = StoppingSoundPool.class)
    public void lightningOverTheScreenshotOfMain() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        GridView grid = main.findViewById(R.id.weapon_grid);
        // Position 5 is the electric entry.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        ShadowActivity shadowMain = shadowOf(main);
        // Polls up to 100 times at 50 ms, 5 s in all, for the task's start to arrive.
        for (int i = 0; i < 100 && shadowMain.peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
        }
        Intent intent = shadowMain.getNextStartedActivity();
        assertEquals(QuasaTor_Electric.class.getName(), intent.getComponent().getClassName());
        assertNotNull(ScreenShot.gbBitmap);

        QuasaTor_Electric electric = Robolectric.buildActivity(QuasaTor_Electric.class, intent).setup().get();
        View view = content(electric);
        assertSame(ScreenShot.gbBitmap, ((BitmapDrawable) view.getBackground()).getBitmap());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 300, 0));
        // The bolt ends exactly at the finger, so the core colour is at (150, 300).
        assertEquals(BOLT, shot(view).getPixel(150, 300));
        SoundPool pool = ReflectionHelpers.getStaticField(SoundPoolUtils.class, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.electric));

        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 150, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 300, 0));
        // Active streams tracked by SoundPoolUtils, read by reflection.
        Map<Integer, Integer> playing = ReflectionHelpers.getStaticField(SoundPoolUtils.class, "playMap");
        assertTrue(playing.isEmpty());
        // After a cancel and a new down and up, two stops are counted and no stream remains
        // tracked.
        assertEquals(2, StoppingSoundPool.stopped);
        // The clear runs exactly LIGHTING_CLEAR_TIME ms after touch up: one ms before, the bolt
        // still shows.
        idle(Constant.LIGHTING_CLEAR_TIME - 1);
        assertEquals(BOLT, shot(view).getPixel(150, 300));
        idle(1);
        assertNotEquals(BOLT, shot(view).getPixel(150, 300));

        electric.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Main.class.getName(), shadowOf(electric).getNextStartedActivity().getComponent().getClassName());
        assertTrue(electric.isFinishing());
        assertTrue(ScreenShot.gbBitmap.isRecycled());
    }

    @Test
    public void stoppingTheBackgroundSoundIsRetriedUntilItPlays() throws Exception {
        // Starts with no background player, so setBgContent makes a new one.
        ReflectionHelpers.setStaticField(SoundPoolUtils.class, "bgMediaPlayer", null);
        SoundPoolUtils.setBgContent(RuntimeEnvironment.getApplication(), R.raw.electric_bg);
        SoundPoolUtils.playBgMedia();
        MediaPlayer player = ReflectionHelpers.getStaticField(SoundPoolUtils.class, "bgMediaPlayer");
        // as on a device, a call in a state that does not allow it throws
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        SoundPoolUtils.stopBgMedia();
        // A failing stop does not drop the player at once.
        assertSame(player, ReflectionHelpers.getStaticField(SoundPoolUtils.class, "bgMediaPlayer"));
        // Runs what is due on the main looper now.
        idle(0);
        // Polls up to 40 times at 50 ms, 2 s in all, for the player to be cleared.
        for (int i = 0; i < 40 && ReflectionHelpers.getStaticField(SoundPoolUtils.class, "bgMediaPlayer") != null; i++) {
            Thread.sleep(50);
        }
        assertNull(ReflectionHelpers.getStaticField(SoundPoolUtils.class, "bgMediaPlayer"));
    }
}

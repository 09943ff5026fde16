/*
 * Robolectric tests that start each weapon screen with a weapon_id extra, touch it, and check what
 * the user gets back: drawn holes or running animations, sound, vibration, and a return to Main on
 * back. The helpers from BrokenTest (tap, content, colour) and from Host (shot, jolt, idle) do the
 * touching, drawing and clock work. Some checks read private fields by reflection, so renaming
 * those fields breaks the tests. The last test pins the rule that a fight sound never comes up
 * three times in a row, using a scripted Random.
 */
package com.quasator.prank.free;

import static com.quasator.prank.free.BrokenTest.colour;
import static com.quasator.prank.free.BrokenTest.content;
import static com.quasator.prank.free.BrokenTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quasator.prank.free.util.SoundPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ScreensTest extends Host {
    /**
     * setup() runs the activity through create, start and resume, so the screen is ready for
     * touches. The controller is returned so a test can pause and resume it later.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> screen, int weaponId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("weapon_id", weaponId);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * For tests that need only the resumed activity and no later lifecycle steps.
     */
    private static <T extends Activity> T open(Class<T> screen, int weaponId) {
        return start(screen, weaponId).get();
    }

    /**
     * Reads the Robolectric shadow of the vibrator service. It is true only while a vibration is
     * still running.
     */
    private static boolean vibrating(Activity activity) {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    /**
     * The key goes straight to onKeyDown rather than through dispatch. The screen must both start
     * Main and finish itself.
     */
    private static void backOpensMain(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static boolean playing(Activity activity) {
        // The sound player lives in the private field mSPlayer, so this lookup follows that
        // field's name.
        return ((SoundPlayer) ReflectionHelpers.getField(activity, "mSPlayer")).isPlaying();
    }

    /** A volume key is left to the system. */
    private static void volumeKeysPass(Activity activity) {
        // dispatchKeyEvent returns false when nothing consumes the key.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void shootLeavesHolesWithTheHandgunSound() throws Exception {
        ActivityController<quasator_gun> screen = start(quasator_gun.class, 2);
        quasator_gun gun = screen.get();
        tap(content(gun), 100, 150);
        List<Integer> holes = Arrays.asList(colour(R.drawable.gun), colour(R.drawable.hole), colour(R.drawable.hole1));
        // Each of the 201 redraws must show, at the tapped point, the gun, hole or hole1 colour.
        // This catches a hole that is lost or misdrawn on a later frame.
        for (int redraw = 0; redraw < 201; redraw++) {
            assertTrue(holes.contains(shot(content(gun)).getPixel(100, 150)));
        }
        // Pausing must release the wake lock. The screen is resumed afterwards so the sound and
        // vibration checks run on a live screen.
        screen.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        screen.resume();
        SoundPool pool = ReflectionHelpers.getField(gun, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.handgun));
        assertTrue(vibrating(gun));
        // Vibration must still be on after the jolt from Host.
        jolt();
        assertTrue(vibrating(gun));
        backOpensMain(gun);
    }

    @Test
    public void boxingPlaysTheFistWithTheCrashSound() {
        QuasaTor_Boxing boxing = open(QuasaTor_Boxing.class, 3);
        RelativeLayout layout = boxing.findViewById(R.id.fireimage);
        // One down event at (400, 500) adds exactly one fist image to the layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 500, 0));
        assertEquals(1, layout.getChildCount());
        AnimationDrawable fist = (AnimationDrawable) ((ImageView) layout.getChildAt(0)).getDrawable();
        assertTrue(fist.isRunning());
        assertTrue(playing(boxing));
        assertTrue(vibrating(boxing));
        volumeKeysPass(boxing);
        backOpensMain(boxing);
    }

    @Test
    public void fireBurnsWhereTouchedAndDraggedUntilItsFramesHaveRun() {
        QuasaTor_Fire fire = open(QuasaTor_Fire.class, 4);
        RelativeLayout layout = fire.findViewById(R.id.fireimage);
        // Touches go through the activity this time. The down and the move each add their own
        // image, giving 2 children.
        fire.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 500, 0));
        fire.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 420, 520, 0));
        assertEquals(2, layout.getChildCount());
        assertTrue(((AnimationDrawable) ((ImageView) layout.getChildAt(0)).getDrawable()).isRunning());
        assertTrue(playing(fire));
        assertTrue(vibrating(fire));
        idle(299); // ani_1: three frames of 100 ms
        assertEquals(2, layout.getChildCount());
        // This pins the boundary: at 299 ms both images are still there, and at 300 ms both are
        // gone.
        idle(1);
        assertEquals(0, layout.getChildCount());
        volumeKeysPass(fire);
        backOpensMain(fire);
    }

    @Test
    public void longSessionsTakeTheImageSlotsInTurn() {
        QuasaTor_Boxing boxing = open(QuasaTor_Boxing.class, 3);
        RelativeLayout fists = boxing.findViewById(R.id.fireimage);
        // After 5001 touches the layout holds 5000 images, one fewer than the touches.
        for (int i = 0; i < 5001; i++) {
            fists.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 500, 0));
        }
        assertEquals(5000, fists.getChildCount());
        QuasaTor_Fire fire = open(QuasaTor_Fire.class, 4);
        fire.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 500, 0));
        // The down and 5000 moves each add a flame. x cycles through 400 to 449. Every 100 moves,
        // 300 ms of idling lets the earlier flames finish and leave the layout.
        for (int i = 1; i <= 5000; i++) {
            fire.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400 + i % 50, 500, 0));
            if (i % 100 == 0) {
                idle(300);
            }
        }
        // This final wait clears the flames left from the last batch, so the layout ends empty.
        idle(300);
        assertEquals(0, ((RelativeLayout) fire.findViewById(R.id.fireimage)).getChildCount());
    }

    @Test
    public void aSoundTheDeviceCannotPlayLeavesTheFist() {
        // With no media info for any source, no sound can play. The fist image must still appear,
        // and playing(...) stays false.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        QuasaTor_Boxing boxing = open(QuasaTor_Boxing.class, 3);
        RelativeLayout layout = boxing.findViewById(R.id.fireimage);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 500, 0));
        assertEquals(1, layout.getChildCount());
        assertFalse(playing(boxing));
    }

    /** Hands out the given numbers in turn. */
    private static Random script(int... picks) {
        // Only nextInt(int) is overridden, and it ignores bound. Each call returns the next pick
        // in order.
        return new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                return picks[next++];
            }
        };
    }

    @Test
    public void aFightSoundNeverPlaysThreeTimesRunning() {
        int[] sounds = {R.raw.glass, R.raw.crash, R.raw.broken1};
        SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication());
        QuasaTor crack = new QuasaTor.Builder().setFightSounds(sounds).create();
        crack.setSoundPlayer(player);
        // Six picks give four sounds. The first two 1s give sounds[1] twice. The next two 1s would
        // be a third in a row, so both are skipped and 2 gives sounds[2]. The last 1 gives
        // sounds[1] again.
        ReflectionHelpers.setField(crack, "mRand", script(1, 1, 1, 1, 2, 1));
        assertArrayEquals(new int[]{sounds[1], sounds[1], sounds[2], sounds[1]},
                new int[]{crack.playFightSound(), crack.playFightSound(), crack.playFightSound(), crack.playFightSound()});
        // Screen must keep the same rule as QuasaTor. It gets the same picks and must give the
        // same four sounds.
        Screen screen = new Screen.Builder().setFightSounds(sounds).create();
        screen.setSoundPlayer(player);
        ReflectionHelpers.setField(screen, "mRand", script(1, 1, 1, 1, 2, 1));
        assertArrayEquals(new int[]{sounds[1], sounds[1], sounds[2], sounds[1]},
                new int[]{screen.playFightSound(), screen.playFightSound(), screen.playFightSound(), screen.playFightSound()});
    }
}

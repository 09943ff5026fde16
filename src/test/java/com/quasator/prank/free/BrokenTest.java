/*
 * Robolectric checks of the broken screen: each tap draws the current crack with its sound and
 * vibration, and the 15th tap shows a hint. Back, or a hard enough jolt, opens a chooser dialog of
 * 24 cracks; a pick switches the crack and clears the drawn ones. Further cases cover the
 * chooser's rate, share, promo, volume, exit and more-apps buttons. The helpers open the screen as
 * Main would, find its root view, tap it, and read a drawable's centre colour to compare with the
 * drawn pixel.
 */
package com.quasator.prank.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.quasator.prank.free.util.SoundPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class BrokenTest extends Host {
    private broken open() {
        // weapon_id 0 is what Main passes for the first grid entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), broken.class).putExtra("weapon_id", 0);
        return Robolectric.buildActivity(broken.class, intent).setup().get();
    }

    static View content(Activity activity) {
        // The first child of android.R.id.content is the view the activity set as its content.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void tap(View view, float x, float y) {
        // A down and an up at the same point and time form one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Compared with the pixel at the tap point, this checks that the crack image is drawn centred
     * on the finger.
     */
    static int colour(int drawable) {
        Bitmap image = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    private static Uri nextUri(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void tapsDrawTheCrackWithItsSoundAndEvery15thTapHints() {
        broken activity = open();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        tap(content(activity), 100, 150);
        // The first crack entry is the one shown before any pick.
        assertEquals(colour(QuasaTorData.weapons[0].mImgResId), shot(content(activity)).getPixel(100, 150));
        assertTrue(((SoundPlayer) ReflectionHelpers.getField(activity, "mSPlayer")).isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        // Taps 2 to 14; with the first that makes 14, one short of the hint.
        for (int i = 2; i < 15; i++) {
            tap(content(activity), 10, 10);
        }
        assertEquals(0, ShadowToast.shownToastCount());
        tap(content(activity), 10, 10);
        assertEquals("Shake the phone or press back key to select more crack!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOrAHardJoltOpensTheChooser() throws Exception {
        broken activity = open();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // The chooser lists 24 cracks.
        assertEquals(24, ((GridView) chooser.findViewById(R.id.list_weapon_grid)).getAdapter().getCount());

        accel(24); // 21.6 past the filtered value: under the threshold of 22
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        accel(-30); // 29.2: a jolt
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertFalse(chooser.isShowing()); // the new chooser takes the open one's place
        accel(30); // a jolt again, but within 400 ms of the last
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // ShakeListener times jolts by the real clock, so real time must pass; 410 ms clears its
        // 400 ms gap.
        Thread.sleep(410);
        accel(-30);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aPickSwitchesTheCrackAndClearsTheScreenThroughTheAdStandIns() {
        broken activity = open();
        tap(content(activity), 100, 150);
        // Two picks in turn, so the second also checks that switching from a picked crack clears
        // it.
        for (int pick : new int[]{5, 7}) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Dialog chooser = ShadowDialog.getLatestDialog();
            ((GridView) chooser.findViewById(R.id.list_weapon_grid)).performItemClick(null, pick, pick);
            assertFalse(chooser.isShowing());
            // A pixel of 0 is fully transparent: the earlier crack at (100, 150) is gone.
            assertEquals(0, shot(content(activity)).getPixel(100, 150));
            tap(content(activity), 200, 250);
            assertEquals(colour(QuasaTorData.weapons[pick].mImgResId), shot(content(activity)).getPixel(200, 250));
        }
        // Neither pick started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theChooserButtons() {
        broken activity = open();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.rate).performClick();
        // With activity checks off, the store link starts even with no app for it.
        assertEquals(Uri.parse("market://details?id=com.quasator.prank.free"), nextUri(activity));
        // without a store app, the web page opens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.quasator.prank.free");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        chooser.findViewById(R.id.rate).performClick();
        assertEquals(web, nextUri(activity));
        // Checks off again so the later buttons start without resolve entries.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        chooser.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries this app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.quasator.prank.free"));

        chooser.findViewById(R.id.logo_promo).performClick();
        // The promo logo opens the same package as MoreappData.mores[0].
        assertEquals(Uri.parse("market://details?id=com.fakecall.free.jokecall"), nextUri(activity));

        ((SeekBar) chooser.findViewById(R.id.sound)).setProgress(3);
        // The seek bar's progress is set directly as the music stream volume.
        assertEquals(3, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        chooser.findViewById(R.id.exit).performClick();
        assertEquals(Main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsOpensTheFirstAppNotInstalled() {
        broken activity = open();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View moreApps = ShadowDialog.getLatestDialog().findViewById(R.id.moreapp);
        moreApps.performClick();
        // Nothing installed: the first entry. Once that package is installed, the next press moves
        // on to the second.
        assertEquals(Uri.parse("market://details?id=" + MoreappData1.mores[0].mUri), nextUri(activity));
        PackageInfo installed = new PackageInfo();
        installed.packageName = MoreappData1.mores[0].mUri;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        moreApps.performClick();
        assertEquals(Uri.parse("market://details?id=" + MoreappData1.mores[1].mUri), nextUri(activity));
    }
}

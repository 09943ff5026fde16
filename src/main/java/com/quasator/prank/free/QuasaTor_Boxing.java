/*
 * Shows the entry at the index given by the weapon_id extra. For each event its layout's touch
 * listener receives, it vibrates for 200 ms and adds an image at the touch point. That image then
 * switches to the entry's mAnimId frame animation while its fight sound plays through the one
 * SoundPlayer made in onCreate. Added images stay on screen in a 5000-slot array used as a ring,
 * and each is removed only when its slot comes round again. The back key returns to Main and
 * finishes this activity.
 */
package com.quasator.prank.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.quasator.prank.free.util.SoundPlayer;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Timer;

public class QuasaTor_Boxing extends Activity {

    private static final String TAG = "broken";
     public static Handler handler2 = new Handler();
    private StartAppAd startAppAd = new StartAppAd(this);
    private int position = 0;
    private int touchCount = 0;
    private int spareCounter = 0;
    private int j = 0;
    public int flag = 0;
    public int cam_flag = 0;
    RelativeLayout ll;
    ImageView[] img;
    ImageView cam;
    AlertDialog localAlertDialog;
    Context mcontext;
    boolean isDebug = false;
    boolean isActive = false;
    /**
     * Fixed capacity of 5000 per activity instance. img has 5000 slots too, taken in turn.
     */
    private float[] touchX = new float[5000];
    private float[] touchY = new float[5000];
    private Vibrator vibrator = null;
    private Screen mWeapon;
    public AudioManager audiomanage;
    private MediaPlayer mediaPlayer01;
    private int maxVolume, currentVolume;
    private float mx1, my1;
    View decorView;
    RelativeLayout.LayoutParams parm1;
    private Timer timer;
    RelativeLayout.LayoutParams parm;
    private SharedPreferences prefs;
    Button share;
    Button rate;
    Button exit;
    private int touchOffset = 300;
    private InterstitialAd interstitial;
    public SeekBar soundBar;
    private AnimationDrawable animationDrawable;
    private int prot;
    private SoundPlayer mSPlayer;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        mcontext = this;
        super.onCreate(savedInstanceState);
        decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        decorView.getDrawingCache();
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);


        setContentView(R.layout.animscreen);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt gives 0 when the key is absent, so the first entry is used. A launch with
        // no extras at all fails on this line because extras is null.
        position = extras.getInt("weapon_id");
        ll = findViewById(R.id.fireimage);
        ll.getBackground().setAlpha(0);
        mSPlayer = new SoundPlayer(this);
        img = new ImageView[5000];
        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Counts every event passed to this listener, not only presses.
                touchCount++;
                mx1 = event.getX();
                my1 = event.getY();
                mWeapon = ScreenData.weapons[position];
                // Once touchCount overflows it turns negative, and this check then skips the
                // event, so the % below never yields a negative slot.
                if (touchCount > 0) {
                    vibratemode();
                    // Slots start at 1. The first event fills slot 1, event 5000 fills slot 0, and
                    // event 5001 takes slot 1 again, removing the first image.
                    generateimage(touchCount % img.length, mWeapon.mImgResId);
                }
                // Returning false leaves the event unconsumed. If nothing else consumes
                // ACTION_DOWN, the rest of that gesture is not delivered to this listener.
                return false;
            }
        });



    }

    private void generateimage(int slot, int imgres) {

        parm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView iv = new ImageView(this);
        // The image that held this slot 5000 touches ago gives way to the new one.
        ll.removeView(img[slot]);
        img[slot] = iv;

        img[slot].setImageResource(imgres);

        // Moves the image's top-left corner 300 px left of and above the touch. A touch at (500,
        // 800) gives margins (200, 500), and one at (100, 100) gives (-200, -200), partly off
        // screen.
        mx1 = mx1 - touchOffset;
        my1 = my1 - touchOffset;

        parm.leftMargin = (int) mx1;
        parm.topMargin = (int) my1;

        ll.addView(img[slot], parm);

                        // The player is attached on every call because the entry is looked up
                        // afresh for each event.
                        mWeapon.setSoundPlayer(mSPlayer);
                        mWeapon.playFightSound();
                        img[slot].setImageResource(mWeapon.mAnimId);
                        // The cast needs mAnimId to be an animation-list drawable; any other
                        // drawable throws ClassCastException here.
                        animationDrawable = (AnimationDrawable) img[slot].getDrawable();
                        // Stopping first makes start() begin again from the first frame when the
                        // drawable is already running.
                        if (animationDrawable.isRunning()) {
                            animationDrawable.stop();
                            animationDrawable.start();
                        } else {
                            animationDrawable.start();
                        }


    }

    private void vibratemode() {

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is handled here; auto-repeats go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.setClass(QuasaTor_Boxing.this, Main.class);
            startActivity(intent);
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url));

        intent.putExtra(Intent.EXTRA_TEXT, "Example text");

        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }

    /**
     * Tries the market scheme for this app's own package and, when no activity handles it, opens
     * the same listing on the web instead.
     */
    private void rate() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // StartAppAd is told of each resume and pause so it follows this activity's lifecycle.
        startAppAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

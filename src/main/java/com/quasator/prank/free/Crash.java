/*
 * Shows a randomly chosen crack image as a full-screen overlay window above other apps, with an
 * optional vibration and break sound, until the device is shaken. onCreate picks and scales the
 * image to the screen size, then showAddWindow attaches it through the window manager. A
 * ShakeListener built with a count taken from preferences fires once: it removes the overlay,
 * frees the bitmap and returns to Main. The overlay view, bitmap and media player are fields
 * shared by the lifecycle methods and the shake callback.
 */
package com.quasator.prank.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Crash extends Activity {

    private Bitmap bm;
    private ViewGroup mTopView = null;
    private WindowManager wm = null;
    private WindowManager.LayoutParams params = null;
    private BitmapDrawable background;
    private String PACKAGE_NAME;
    private Vibrator vibe;
    private ShakeListener mShaker;
    private SharedPreferences settings;
    private SharedPreferences sp;
    private Random random;
    private int width, height;
    private int prot;
    /**
     * Read from a string preference and handed to ShakeListener as its second argument.
     */
    private int mendVibCount;
    private MediaPlayer mPlayer;
    private static Handler handler2 = new Handler();
    //admob
    private InterstitialAd interstitial;
    /**
     * Re-shows the overlay when it receives a message whose what is 0.
     */
    private Handler showPopWindowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                showAddWindow();
            }
        };
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.setDefaultValues(Crash.this, R.xml.settings, false);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is stored as a string, so it is parsed here; a non-numeric value would
        // throw NumberFormatException.
        mendVibCount = Integer.parseInt(settings.getString("mendvibCountsPref", "3"));
        random = new Random();
        PACKAGE_NAME = getApplicationContext().getPackageName();
        // 得到绝对的宽高等
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        // Builds a name from crack0 to crack9, which is resolved as a drawable of this package.
        String tempname = "crack"+random.nextInt(10);
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
            bm = null;
        }
        // The screen size from the display metrics is the target, so the decoded image is no
        // larger than needed for a full-screen background.
        bm = ShrinkBitmap(getDrawableResourceIdByName(tempname), width,
                height);
        background = new BitmapDrawable(bm);
        showAddWindow();

        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = MediaPlayer.create(Crash.this, getRawResourceIdByName(settings.getString("breakSoundsPref", "glass")));
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if(settings.getBoolean("vipratePref", true))
            vibe.vibrate(100);
        if(settings.getBoolean("soundPref", true))
            mPlayer.start();
        mShaker = new ShakeListener(this, mendVibCount);
        mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
            // Detaching the listener first keeps later shakes from starting Main again while this
            // activity finishes.
            public void onShake() {
                if(settings.getBoolean("vipratePref", true))
                    vibe.vibrate(100);
                // getParent is checked so removeView is only called on a view that is still
                // attached.
                if(mTopView.getParent()!=null)
                    wm.removeView(mTopView);
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                    bm = null;
                }
                mShaker.setOnShakeListener(null);
                Intent intent = new Intent(Crash.this, Main.class);
                // Reuse Main if it is already on top of the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Each call inflates a new view and replaces mTopView and wm, so the shake callback removes
     * only the view from the latest call. API 26 and above use the application overlay type; older
     * versions use the system alert type.
     */
    private void showAddWindow() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 6816656, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(width, height, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 6816656, PixelFormat.TRANSLUCENT);
        }
        mTopView = (ViewGroup) ((LayoutInflater)this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.crash, null);
        mTopView.setBackgroundDrawable(background);
        getWindow().setAttributes(params);
        wm = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        // Attaching through the application context's window manager places the view as its own
        // window rather than inside this activity's layout.
        wm.addView(mTopView, params);
    }

    protected void onPause() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onPause();
    }

    /**
     * getIdentifier returns 0 when no drawable has that name.
     */
    private int getDrawableResourceIdByName(String name) {
        return getResources().getIdentifier(name, "drawable",
                PACKAGE_NAME);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    Bitmap ShrinkBitmap(int resId, int pixelW, int pixelH) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(getResources(), resId, op); // get size
        // Ratios are rounded up. For a 1080×1920 image on a 720×1280 screen, both give ceil(1.5) =
        // 2, so inSampleSize is 2 and the result is 540×960. An image no larger than the screen
        // gives ratios of 1 and is decoded at full size.
        int hRatio = (int) Math.ceil(op.outHeight / (float) pixelH);
        int wRatio = (int) Math.ceil(op.outWidth / (float) pixelW);

        // Now we will check if we nned to scale it or not
        if (wRatio > 1 || hRatio > 1) {
            // The larger ratio is used so both dimensions fit the target; BitmapFactory rounds
            // inSampleSize down to a power of two.
            if (wRatio > hRatio) {
                op.inSampleSize = wRatio;

            } else {
                op.inSampleSize = hRatio;
            }
        }
        op.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(getResources(), resId, op);
    }

    private int getRawResourceIdByName(String name) {
        return getResources().getIdentifier(name, "raw", PACKAGE_NAME);
    }

    /**
     * Neither branch calls super, so no key reaches the activity's default handling. Back is
     * reported as unhandled and every other key as consumed.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    protected void onResume() {
        super.onResume();

    }

    protected void onDestroy() {
        // The shake path recycles and nulls bm before finishing, so this only recycles a bitmap
        // still held when the activity is destroyed another way.
        if (bm != null) {
            bm.recycle();
        }
        super.onDestroy();
    }
}

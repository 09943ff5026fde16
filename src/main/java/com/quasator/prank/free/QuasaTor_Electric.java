/*
 * Registers itself with ActivityService, loads the electric effect and background hum into
 * SoundPoolUtils, and shows a LightingView whose background is ScreenShot.gbBitmap. A touch down
 * picks a random point on the top edge, plays the effect and builds a bolt path to the finger;
 * each move rebuilds the path from the same point with a thinner stroke. Lifting stops the effect
 * and schedules the bolt's removal after Constant.LIGHTING_CLEAR_TIME. The hum plays only between
 * onResume and onPause. Back frees the screenshot, opens Main and asks ActivityService to close
 * its registered activities.
 */
package com.quasator.prank.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.quasator.domain.ActivityService;
import com.quasator.domain.Constant;
import com.quasator.domain.ScreenShot;
import com.quasator.domain.SoundPoolUtils;

import java.util.Random;

/**
 * Lightning over the screenshot that ScreenShotTask took: a touch draws a bolt from the top edge to
 * the finger with the electric sound, the background hums while the screen is shown.
 */
public class QuasaTor_Electric extends Activity {

    /**
     * One generator serves both the bolt's start point and its sideways jitter.
     */
    private Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that removeAllActivity on back can close this screen; ElectricTest checks
        // it is finishing afterwards.
        ActivityService.getInstance().addActivityToList(this);
        // The effect has to be loaded before the view's first touch calls playSound with the same
        // resource id.
        SoundPoolUtils.setContent(this, new int[]{R.raw.electric});
        SoundPoolUtils.setBgContent(this, R.raw.electric_bg);
        setContentView(new LightingView(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts; with the key held, repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Frees the screenshot before leaving; ElectricTest expects it recycled after back.
            ScreenShot.recycleBitmap();
            startActivity(new Intent(this, Main.class));
            // Main is started first, then the registered activities are closed, this one among
            // them.
            ActivityService.getInstance().removeAllActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hum starts each time the screen comes to the front and stops in onPause, before the
        // base call.
        SoundPoolUtils.playBgMedia();
    }

    @Override
    protected void onPause() {
        SoundPoolUtils.stopBgMedia();
        super.onPause();
    }

    public class LightingView extends View {
        private Paint mPaint = new Paint();
        /**
         * The bolt on screen, or null when there is none.
         */
        private Path mBolt;
        /**
         * True only for the path built on touch down, which is drawn with the wider bold widths;
         * any move sets it false.
         */
        private boolean mBold;
        /**
         * Fixed for the length of one touch, so each rebuilt path starts at the same top point.
         */
        private float mStartX;
        /**
         * Posted on touch up and removed on the next down, so an earlier timer cannot wipe a newer
         * bolt.
         */
        private Runnable mClear = new Runnable() {
            @Override
            public void run() {
                mBolt = null;
                invalidate();
            }
        };

        public LightingView(Context context) {
            super(context);
            // Without a screenshot the view keeps its default background.
            if (ScreenShot.gbBitmap != null) {
                setBackgroundDrawable(new BitmapDrawable(getResources(), ScreenShot.gbBitmap));
            }
            mPaint.setAntiAlias(true);
            // Stroke style makes drawPath draw lines, not filled shapes; round joins and caps
            // soften the zigzag corners.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        /**
         * A jagged path from (mStartX, 0) to the finger, in ten steps that wander sideways.
         */
        private Path bolt(float x, float y) {
            // Each inner point i of 1..9 lies i/10 of the way down and across, pushed sideways by
            // jitter in [-30, 30). Example: mStartX 100, finger (300, 500), i 5 gives (200 +
            // jitter, 250). The last point is the finger itself, with no jitter.
            Path path = new Path();
            path.moveTo(mStartX, 0);
            for (int i = 1; i < 10; i++) {
                float jitter = (random.nextFloat() - 0.5f) * 60;
                path.lineTo(mStartX + (x - mStartX) * i / 10 + jitter, y * i / 10);
            }
            path.lineTo(x, y);
            return path;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    removeCallbacks(mClear);
                    SoundPoolUtils.playSound(R.raw.electric);
                    // nextInt's bound is exclusive, so +1 lets the start reach the right edge, 0
                    // to width, and keeps the bound positive when the width is still 0.
                    mStartX = random.nextInt(getWidth() + 1);
                    mBold = true;
                    mBolt = bolt(event.getX(), event.getY());
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mBold = false;
                    mBolt = bolt(event.getX(), event.getY());
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    SoundPoolUtils.stopSound(R.raw.electric);
                    postDelayed(mClear, Constant.LIGHTING_CLEAR_TIME);
                    break;
            }
            // Consuming every event keeps the move and up events of the same gesture coming to
            // this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // With no bolt only the background is drawn.
            if (mBolt == null) {
                return;
            }
            // the glow, wide and faint, under the core stroke
            mPaint.setColor(0xff000000 | Constant.LIGHTING_COLOR_VALUE);
            // 0x60 is 96 of 255, a little over a third opaque, so the wide glow shows the
            // screenshot through it.
            mPaint.setAlpha(0x60);
            mPaint.setStrokeWidth(mBold ? Constant.LIGHTING_GLOW_BOLD : Constant.LIGHTING_GLOW);
            canvas.drawPath(mBolt, mPaint);
            // The paint is shared, so alpha must go back to full before the core, or the core
            // would be faint too.
            mPaint.setAlpha(0xff);
            mPaint.setStrokeWidth(mBold ? Constant.LIGHTING_COLOR_BOLD : Constant.LIGHTING_COLOR);
            canvas.drawPath(mBolt, mPaint);
        }
    }
}

/*
 * Full-screen prank activity that draws a bullet-hole image wherever the user touches, plays a
 * gunshot sound and vibrates for each new touch, and vibrates briefly when the accelerometer
 * reports a sharp jolt. TestMotionView.onTouchEvent stores coordinates in fixed arrays, raises
 * touchCount and invalidates; onDraw then gives the new touches a random image and repaints every
 * hole from drawnCount+1 to touchCount. delbmp starts a timer that raises drawnCount once a
 * second, so the oldest holes stop being drawn, and any new touch cancels it. Sensor listening and
 * the wake lock follow onResume and onPause, and Back opens Main.
 */
package com.quasator.prank.free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.quasator.prank.free.util.ALog;
import com.quasator.prank.free.util.SoundPlayer;
import com.quasator.prank.free.util.WakeLocker;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class quasator_gun extends  Activity implements SensorEventListener {
    // 传感器
    private static final int SHAKE_THRESHOLD = 600; // 速度位移
    private static final int SHAKE_DURATION_THRESHOLD = 200;// 位移之间的间隔时间
    /**
     * Minimum milliseconds between two jolt vibrations in checkAcceleration.
     */
    private static final float AccelerationTimeThreshold = 400;
    /**
     * Minimum magnitude of the gravity-filtered acceleration, in m/s², that counts as a jolt.
     */
    private static final float EraseAccelerationThreshold = 22;

    private static final long mBackPressThreshold = 3500;

    private Vibrator mVbr;
    private WakeLocker mWakeLocker;
    private SensorManager mSensorMgr;
    private Sensor mSensor;
    private SharedPreferences mPrefs;

    private SoundPlayer mSPlayer;
    private QuasaTor mWeapon;
    private static final String TAG = "broken";

    /**
     * checkAcceleration keeps its low-pass gravity estimate here, and checkShakeSpeed overwrites
     * the same fields with raw readings.
     */
    private float x, y, z;
    private float last_x, last_y, last_z;
    private long lastUpdate;
    private long lastTime;

    private Toast pressBackToast;
    private int position = 0;
    /**
     * Number of recorded touches. Touch data starts at slot 1, and slot 0 holds the view's default
     * coordinates.
     */
    private int touchCount = 0;
    private int spareCounter = 0;
    /**
     * onDraw skips holes numbered up to this value, and only the delbmp timer raises it.
     */
    private int drawnCount = 0;
    private Handler mhandler;
    private Timer timer;
    private int mcount = 0;
    /**
     * Number of touches that already have an image in hitPositions; a value below touchCount means
     * onDraw has new shots to handle.
     */
    private int hitIndex = 0;
    /**
     * 0 after a touch and 1 after delbmp; only while it is 0 does onDraw play the sound and
     * vibrate.
     */
    private int flag = 0;
    private int FlagAD = 0;

    private SoundPool soundPool; //声明一个SoundPool
    private int soundId, prot; //声明一个整型用来设置生成的声音ID
    private SharedPreferences sp;
    boolean isDebug = false;
    boolean isActive = false;


    /**
     * All four arrays are indexed by touchCount, which starts at 1 and is never reset, so touches
     * after the 4999th are ignored.
     */
    private float[] touchX = new float[5000];
    private float[] touchY = new float[5000];
    private float[] drawX = new float[5000];
    private float[] drawY = new float[5000];



    private Vibrator vibrator = null;
    private Random random;

    private Context mcontext;

    private View decorView;


    private Bitmap bitmap; //声明一个bitmap以便读入图片
    /**
     * Indexed by position, which onDraw keeps in the range 0 to 2.
     */
    private int[] gunhole = {R.drawable.gun, R.drawable.hole,R.drawable.hole1}; //三种图样的效果图

    /**
     * The image of each touch, written by the first onDraw pass after it: touch i uses entry i-1.
     */
    private int[] hitPositions = new int[5000];

    private StartAppAd startAppAd = new StartAppAd(this);



    @Override
    public void onCreate(Bundle savedInstanceState) {
        mcontext = this;

        // Any Throwable from loading the class is swallowed so that onCreate carries on.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        super.onCreate(savedInstanceState);
        decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        decorView.getDrawingCache();


        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true); //StartApp广告
        // Each new TestMotionView also resets touchX[0] and touchY[0] in its constructor.
        setContentView(new TestMotionView(this));


        sp = getSharedPreferences("daguanka", MODE_PRIVATE);
        prot = sp.getInt("PROMT", 0); //定义一个整型用来判断是否点击了按钮

            mVbr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mWakeLocker = new WakeLocker(this, this.getClass().getName());
        mSensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorMgr.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);

        // Up to five streams at once. load is asynchronous, so a shot made before loading finishes
        // may play no sound.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, R.raw.handgun, 1);


        sp = getSharedPreferences("daguanka", MODE_PRIVATE); //定义开关，看是否点击过了按钮
        pressBackToast = Toast.makeText(getApplicationContext(), R.string.press_back_again_to_exit, Toast.LENGTH_LONG);
    }

    /**
     * Vibrates 200 ms per shot, twice as long as the 100 ms jolt vibration.
     */
    private void vibratemode() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200); //设置震动时间200毫秒
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //点击返回键时跳转到初始界面
        // The first Back press opens Main rather than using onBackPressed; other keys work as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.setClass(quasator_gun.this, Main.class);
            startActivity(intent);
            // Finishing here keeps this screen from staying under Main in the back stack.
            this.finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void share() {

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "Share a funny app " + getString(R.string.app_name) + " on Google Play Store" + ", \n You can Download it from Here " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        share.setType("text/plain");
        startActivity(share);

    }

    private void rate() {

        // Tries the store app's market: URI first. If no app handles it, ActivityNotFoundException
        // falls back to the web page for the same package.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
            startActivity(intent2);
        }


    }


    /**
     * Swaps in a fresh TestMotionView, but the touch arrays and counters belong to the activity,
     * so existing holes are drawn again on the new view.
     */
    private void clearscreen() {
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        decorView.getDrawingCache();
        setContentView(new TestMotionView(this));
    }


    public class TestMotionView extends View {//定义一个类使用onTouchEvent事件
        private Paint mPaint = new Paint();
        private int mAction;

        public TestMotionView(Context context) {
            super(context);
            mcontext = context;

            // Slot 0 is never drawn, because onDraw's loops start at drawnCount+1, which is at
            // least 1.
            mAction = MotionEvent.ACTION_UP;
            touchX[0] = 400; //默认数组中的第一对儿坐标
            touchY[0] = 500;

        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // When isActive is set, clear() runs once and the flag is dropped, so the next pass
            // draws normally.
            if (isActive) {
                clear();
                isActive = false;
            }
            if (touchCount > 0) {

                // All touches that arrive before one redraw share this one pick; two quick taps
                // get the same image.
                random = new Random(); //获得一个随机数
                position = random.nextInt(3); //为position随机取值0-2
                // Only a pass after a new touch records its image and shoots; a plain redraw
                // neither plays the sound nor vibrates.
                boolean newShot = hitIndex < touchCount;
                while (hitIndex < touchCount) {
                    hitPositions[hitIndex] = position;
                    hitIndex++;
                }
                if (flag == 0) {
                    if (newShot) {
                        vibratemode();
                        soundPool.play(soundId, 1, 1, 0, 0, 1);
                    }
                    // A View's canvas is not kept between passes, so every visible hole is
                    // repainted each time, not only the newest.
                    for (int i = drawnCount + 1; i <= touchCount; i++) {
                        // Each hole keeps the image chosen after its touch across redraws.
                        position = hitPositions[i - 1];

                        // Only one decoded bitmap is held at a time: the previous hole's bitmap is
                        // freed after drawing and before the next decode.
                        if (bitmap != null && !bitmap.isRecycled()) {

                            bitmap.recycle(); //进行回收多于bitmap，释放内存空间
                            bitmap = null; //设为空，等待下一步重新获取新的bitmap
                        }

                        // On OutOfMemoryError this hole is skipped for this pass.
                        try {
                            bitmap = BitmapFactory.decodeResource(
                                    getResources(), gunhole[position]); //读入图片文件
                        } catch (OutOfMemoryError E) {
                            System.gc(); //回收内存
                            continue;
                        }

                        float xofbitmap = bitmap.getWidth(); //获得图片的高度与宽度
                        float yofbitmap = bitmap.getHeight();

                        // draw的是左上角坐标,bitmap要放在正中央的话,位置计算如下
                        drawX[i] = touchX[i] - xofbitmap / 2; //获得x,y的坐标
                        drawY[i] = touchY[i] - yofbitmap / 2;
                        canvas.drawBitmap(bitmap, drawX[i], drawY[i], mPaint);
                    }

                } else {
                    // Silent repaint used while delbmp's timer runs. When drawnCount reaches
                    // touchCount, for example both at 3, nothing is drawn, so every hole has
                    // faded.
                    if (drawnCount <= touchCount - 1) {
                        for (int i = drawnCount + 1; i <= touchCount; i++) {
                            position = hitPositions[i - 1];

                            if (bitmap != null && !bitmap.isRecycled()) {

                                bitmap.recycle();
                                bitmap = null;
                            }

                            try {
                                bitmap = BitmapFactory.decodeResource(
                                        getResources(), gunhole[position]);
                            } catch (OutOfMemoryError E) {
                                System.gc();
                                continue;
                            }

                            float xofbitmap = bitmap.getWidth();
                            float yofbitmap = bitmap.getHeight();

                            // draw的是左上角坐标,bitmap要放在正中央的话,位置计算如下
                            drawX[i] = touchX[i] - xofbitmap / 2;
                            drawY[i] = touchY[i] - yofbitmap / 2;
                            canvas.drawBitmap(bitmap, drawX[i], drawY[i], mPaint);
                        }

                    }

                }
            }


        }



        /**
         * Paints with CLEAR on a Canvas made here, then invalidates to get another onDraw pass.
         */
        private void clear() {
            Canvas canvas = new Canvas();
            Paint mPaint = new Paint();

            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            invalidate();
        }

        /**
         * Switches onDraw to silent mode. After 2 s, and then every second, the Timer thread sends
         * a Message to mhandler; because that Handler was made on the UI thread, handleMessage
         * runs there and can safely raise drawnCount and invalidate. Example: with 3 holes, hole 1
         * disappears at 2 s, hole 2 at 3 s and hole 3 at 4 s.
         */
        private void delbmp() { //清除
            flag = 1; //打开开关
            timer = new Timer(); //定义一个定时器
            mhandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    drawnCount++;
                    invalidate();
                    super.handleMessage(msg);

                }
            };
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    mhandler.sendMessage(message);
                }
            }, 2000, 1000); //两秒作为一定时间后开始清除

        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {//重写点击屏幕事件
            mAction = event.getAction();

            // Only ACTION_DOWN adds a hole, so drags and lifts add nothing. Cancelling the timer
            // stops the fading, but drawnCount is not reset, so holes that already faded stay
            // hidden.
            if (event.getAction() == MotionEvent.ACTION_DOWN && touchCount < touchX.length - 1) {
                if (timer != null) {
                    timer.cancel();

                }
                flag = 0; //打开或关闭图片显示的一个开关

                touchCount++;
                touchX[touchCount] = event.getX(); //获得触碰点的x,y坐标
                touchY[touchCount] = event.getY();
                String msg = "Action = " + mAction;
                Log.v(TAG, msg);
                String mytouchMsg = "(" + touchX[touchCount] + ", " + touchY[touchCount] + ")";


                Log.v(TAG, mytouchMsg);

                // Schedules the onDraw pass that assigns the image, shoots and draws.
                invalidate();
            }


            // Returning true claims the gesture, so the view keeps getting its later events.
            return true;
        }


    }

    @Override
    protected void onResume() {
        // Acquired here and released in onPause, so each resume is paired with one release.
        mWakeLocker.acquire(); // 获取唤醒锁，之后要释放

        mSensorMgr.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);

        super.onResume();
        startAppAd.onResume(); //StartApp广告

        ALog.d(TAG, "onResume(), finish.");
    }

    @Override
    protected void onPause() {
        mWakeLocker.release(); // 释放唤醒锁

        mSensorMgr.unregisterListener(this);

        super.onPause();
        startAppAd.onPause();

        ALog.d(TAG, "onPause().");
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    protected void onDestroy() {

        // Cancelling the timer stops messages that would invalidate a view after the activity is
        // gone. After soundPool.release the pool can no longer play.
        if (timer != null) {

            timer.cancel();
            timer = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {

            bitmap.recycle();
        }
        soundPool.release();

        super.onDestroy();
        ALog.d(TAG, "onDestroy().");
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        checkAcceleration(event);
    }

    // 低通滤波去掉重力后，加速度足够大时震动
    private void checkAcceleration(final SensorEvent event) {
        if (event.sensor == mSensor) {
            final float updateX = event.values[0];
            final float updateY = event.values[1];
            final float updateZ = event.values[2];

            // Each reading moves the gravity estimate 10% of the way toward the raw value.
            // Starting from 0, a phone at rest reading z = 9.8 gives az = 9.8 − 0.98 = 8.82, below
            // 22, so start-up does not vibrate; only a sudden change that leaves the estimate
            // behind by 22 or more does.
            x = (0.9f * x) + (0.1f * updateX);
            y = (0.9f * y) + (0.1f * updateY);
            z = (0.9f * z) + (0.1f * updateZ);
            final float ax = updateX - x;
            final float ay = updateY - y;

            final float az = updateZ - z;

            final float speed = (float) Math.sqrt(ax * ax + ay * ay + az * az);
            // lastTime starts at 0, so the first jolt always passes this check; after that,
            // vibrations are at least 400 ms apart.
            final float dTime = System.currentTimeMillis() - lastTime;

            if (speed >= EraseAccelerationThreshold && dTime > AccelerationTimeThreshold) {

                mVbr.vibrate(100);

                lastTime = System.currentTimeMillis();
            }
        }
    }

    /*
     * 根据加速度之和的变化速度判断是否摇动
     */
    public void checkShakeSpeed(final SensorEvent event) {
        if (event.sensor == mSensor) {
            long curTime = System.currentTimeMillis();
            // 每200毫秒检测一次
            if ((curTime - lastUpdate) > SHAKE_DURATION_THRESHOLD) {
                long diffTime = (curTime - lastUpdate);
                lastUpdate = curTime;
                x = event.values[0];
                y = event.values[1];
                z = event.values[2];
                float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;
                if (speed > SHAKE_THRESHOLD && !mWeapon.mSPlayer.isPlaying()) {

                    mVbr.vibrate(100);
                }
                last_x = x;
                last_y = y;
                last_z = z;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}

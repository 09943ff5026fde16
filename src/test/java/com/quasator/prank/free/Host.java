package com.quasator.prank.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/**
 * The host's part for the tests: a device with sound and an accelerometer, and the helpers that
 * feed it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    protected SensorManager sensors;
    private float sign = 1;

    @Before
    public void device() {
        // Every media source reports itself 300 ms long and ready at once, so players can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // ShakeListener needs a default accelerometer to register with.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** Lets time pass on the main looper, running what falls due. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** One accelerometer reading along x. */
    void accel(float x) {
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[]{x, 0, 0}).setTimestamp(1).build());
    }

    /**
     * A hard jolt, each the other way from the last, spaced by more than the 400 ms that the app
     * reads off the real clock.
     */
    void jolt() throws InterruptedException {
        // Sleeps on the real clock for ShakeListener's gate, then idles the looper for any posted
        // work.
        Thread.sleep(410);
        idle(410);
        accel(30 * sign);
        // Alternating the sign keeps each reading far from the filtered value; from rest, +30
        // gives a delta of 27.
        sign = -sign;
    }

    static Bitmap shot(View view) {
        // Runs pending layout and posted work before drawing, so the size and state are current.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

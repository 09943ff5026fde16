/*
 * Registers on the accelerometer at game rate as soon as it is built. Each reading updates a
 * low-pass filtered vector; a jolt is a reading that lies at least 22 m/s² from that vector, more
 * than 400 ms after the last jolt by the wall clock. Jolts are counted, and when the count reaches
 * the given number with a listener set, the count resets to 0 and onShake runs. Setting a null
 * listener also unregisters from the sensor.
 */
package com.quasator.prank.free;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Counts jolts of the accelerometer, by the rule broken uses, and calls onShake once every count
 * jolts.
 */
public class ShakeListener implements SensorEventListener {
    /**
     * Compared with the length of the difference between a raw reading and its filtered value, in
     * m/s².
     */
    private static final float EraseAccelerationThreshold = 22.0f;
    /**
     * Minimum gap in milliseconds between two counted jolts; a strong reading inside the gap is
     * ignored and does not move lastTime.
     */
    private static final float AccelerationTimeThreshold = 400.0f;
    private SensorManager mSensorMgr;
    private OnShakeListener mShakeListener;
    private int mCount;
    /**
     * Jolts counted since the last callback.
     */
    private int mShakeCount = 0;
    /**
     * Filtered state starts at 0, so the first reading counts at 0.9 of its size. Example: a first
     * reading of 24 on x gives x 2.4 and delta 21.6, under the threshold; 30 gives 27, a jolt.
     */
    private float x, y, z;
    /**
     * Starts at 0, so the first jolt always passes the time check.
     */
    private long lastTime;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeListener(Context context, int count) {
        // A count of 1 or less fires on every jolt.
        mCount = count;
        mSensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Readings arrive from here on, even before a listener is set; jolts then still raise
        // mShakeCount, with no reset until a listener is present.
        mSensorMgr.registerListener(this, mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * null stops the callbacks and unregisters from the sensor.
     */
    public void setOnShakeListener(OnShakeListener listener) {
        mShakeListener = listener;
        // After this unregisters, setting a listener again does not register again.
        if (listener == null) {
            mSensorMgr.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent e) {
        // low-pass filtered values, so the delta keeps only the sudden part of the motion
        x = 0.1f * e.values[0] + 0.9f * x;
        y = 0.1f * e.values[1] + 0.9f * y;
        z = 0.1f * e.values[2] + 0.9f * z;
        float deltaX = e.values[0] - x;
        float deltaY = e.values[1] - y;
        float deltaZ = e.values[2] - z;
        float delta = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        // Wall-clock time, not the event's timestamp, is compared with the 400 ms gap.
        long now = System.currentTimeMillis();
        if (delta >= EraseAccelerationThreshold && now - lastTime > AccelerationTimeThreshold) {
            lastTime = now;
            mShakeCount++;
            // The count resets only when the callback runs.
            if (mShakeCount >= mCount && mShakeListener != null) {
                mShakeCount = 0;
                mShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

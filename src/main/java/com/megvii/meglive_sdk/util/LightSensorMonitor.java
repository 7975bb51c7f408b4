/*
 * Process-wide holder for ambient light readings. getInstance creates the one instance lazily,
 * init records whether the device has a light sensor, and onSensorChanged keeps the latest lux
 * value and whether it is above 40. init only looks sensors up; readings arrive only once this
 * listener is registered with sensorManager.
 */
package com.megvii.meglive_sdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public final class LightSensorMonitor implements SensorEventListener {

    private static LightSensorMonitor sInstance = null;

    private static Context sAppContext = null;

    private static final Object lock = new Object();

    public SensorManager sensorManager;

    private List<Sensor> sensors;

    public boolean hasLightSensor = false;

    /**
     * Null until the first light event, then true only when lux is strictly above threshold: 40.0
     * gives false and 40.5 gives true.
     */
    private Boolean lightAboveThreshold;

    private final Float threshold = 40.0f;

    private float lightLux = 0.0f;

    private LightSensorMonitor() {
    }

    /**
     * The lock is taken only while no instance exists, and the null check is repeated inside it.
     */
    public static LightSensorMonitor getInstance() {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new LightSensorMonitor();
                }
            }
        }

        return sInstance;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor.getType() == Sensor.TYPE_LIGHT) {
            lightLux = event.values[0];
            lightAboveThreshold = lightLux > threshold;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Stops at the first light sensor found, and never sets hasLightSensor back to false, so a
     * later call can only turn it on.
     */
    public final void init(Context context) {
        sAppContext = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensors) {
            if (Sensor.TYPE_LIGHT == sensor.getType()) {
                hasLightSensor = true;
                break;
            }
        }
    }
}

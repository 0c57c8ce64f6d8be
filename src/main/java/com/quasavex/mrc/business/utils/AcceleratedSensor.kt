/*
 * Watches the accelerometer while the activity is resumed and calls onDeviceMoved when the
 * measured acceleration differs from gravity by at least 10%, at most once every five seconds.
 * create must run first: it starts lifecycle observation and fetches the SensorManager, which the
 * resume and pause handlers use to register and unregister this listener. Subclasses override
 * onDeviceMoved to react.
 */
package com.quasavex.mrc.business.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlin.math.sqrt

open class AcceleratedSensor(private val activity: AppCompatActivity) :
    LifecycleEventObserver, SensorEventListener {

    private val INTERVAL = 5 * 1000L

    private lateinit var sensorManager: SensorManager
    /**
     * Time of the last onDeviceMoved call; starting at 0 lets the first qualifying reading fire at
     * once.
     */
    private var last = 0L

    fun create() {
        activity.lifecycle.addObserver(this)
        sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                sensorManager.registerListener(
                    this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME
                )
            }
            Lifecycle.Event.ON_PAUSE -> {
                sensorManager.unregisterListener(this)
            }
            Lifecycle.Event.ON_DESTROY -> {
                activity.lifecycle.removeObserver(this)
            }
            else -> {
            }
        }

    }

    private fun getAccelerometer(values: FloatArray?): Double {
        // Missing values count as exactly 1 g, which never counts as movement.
        if (values == null) return 1.0
        val x = values[0]
        val y = values[1]
        val z = values[2]
        // Squared magnitude divided by standard gravity squared
        return sqrt(((z * z + (y * y + x * x)) / 96.17038422249999).toFloat().toDouble())
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val mSensor = event?.sensor
        if (mSensor?.type == Sensor.TYPE_ACCELEROMETER) {
            val g = getAccelerometer(event?.values)
            // For example, a reading of magnitude 9.80665 gives 1.0 and is ignored, while a
            // magnitude of 11.0 gives about 1.12 and qualifies.
            if (g <= 0.9 || g >= 1.1) {
                val now = System.currentTimeMillis()
                if (now - last >= INTERVAL) {
                    last = now
                    onDeviceMoved()
                }
            }

        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    open fun onDeviceMoved() {}
}

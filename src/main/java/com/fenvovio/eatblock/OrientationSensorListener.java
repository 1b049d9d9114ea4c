package com.fenvovio.eatblock;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Turns each accelerometer reading into the angle at which the device is held (0 upright, growing
 * clockwise), or ORIENTATION_UNKNOWN when it lies about flat, and sends it to the handler.
 */
public class OrientationSensorListener implements SensorEventListener {

	public static final int MSG_ORIENTATION = 888;
	public static final int ORIENTATION_UNKNOWN = -1;

	private Handler rotateHandler;

	public OrientationSensorListener(Handler handler) {
		rotateHandler = handler;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float X = -event.values[0];
		float Y = -event.values[1];
		float Z = -event.values[2];
		int orientation = ORIENTATION_UNKNOWN;
		// Only when the screen's plane leans enough for gravity to show a direction in it.
		if ((X * X + Y * Y) * 4 >= Z * Z) {
			orientation = 90 - Math.round((float) Math.toDegrees(Math.atan2(-Y, X)));
			if (orientation < 0) {
				orientation += 360;
			}
		}
		rotateHandler.obtainMessage(MSG_ORIENTATION, orientation, 0).sendToTarget();
	}
}

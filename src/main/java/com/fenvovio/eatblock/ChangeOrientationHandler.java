/*
 * Maps the angle that OrientationSensorListener puts in arg1 of an MSG_ORIENTATION message onto
 * four 90-degree bands, centred on 0, 90, 180 and 270, and requests the matching screen
 * orientation from the activity given at construction. Messages with any other code are ignored.
 */
package com.fenvovio.eatblock;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

/**
 * Sets the activity's requested orientation to the one the device is held in, from the angles
 * that OrientationSensorListener sends.
 */
public class ChangeOrientationHandler extends Handler {

	private Activity activity;

	public ChangeOrientationHandler(Activity ac) {
		super();
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == OrientationSensorListener.MSG_ORIENTATION) {
			int orientation = msg.arg1;
			// The bounds are strict, so an angle of exactly 45, 135, 225 or 315 changes nothing.
			// ORIENTATION_UNKNOWN (-1) from a flat device also matches no band, so the last
			// requested orientation stays.
			if (orientation > 45 && orientation < 135) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			} else if (orientation > 135 && orientation < 225) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			} else if (orientation > 225 && orientation < 315) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if ((orientation > 315 && orientation < 360) || (orientation >= 0 && orientation < 45)) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		super.handleMessage(msg);
	}
}

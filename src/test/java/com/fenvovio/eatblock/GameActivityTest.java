/*
 * Robolectric tests that drive GameActivity through its lifecycle and check the results through
 * shadows and through log lines. Native bridge calls are read under the tag "engine", and
 * analytics calls under "TalkingData" and "UMGameAgent". logged collects the lines for one tag.
 * idle advances the main looper's clock, so that delayed posts and handler messages run.
 */
package com.fenvovio.eatblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.util.game.ThirdPlatImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** The messages logged under tag, e.g. "engine" for what reached the engine stand-in. */
	public static List<String> logged(String tag) {
		// Only the message text is kept, so assertions can compare plain strings such as "onPause
		// GameActivity".
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static void idle(long millis) {
		// Runs every main-looper task that is due within millis of looper time. idle(0) runs only
		// what is already due, such as messages sent with sendToTarget.
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void startShowsTheEngineViewLoadsThePlatformAndStartsTheService() {
		Context app = RuntimeEnvironment.getApplication();
		// The manifest's launcher entry must resolve to GameActivity, and the activity is then
		// built from that same intent.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
		GameActivity activity = Robolectric.buildActivity(GameActivity.class, launch).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(activity, GameActivity.getContext());
		assertTrue(GameActivity.thirdPlat instanceof ThirdPlatImpl);
		assertEquals("default", GameActivity.thirdPlat.GetChannelID());
		assertEquals(NotificationService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// serviceConnection is static, so it can be checked against the application's bound
		// connections without reaching into the activity.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(GameActivity.serviceConnection));
	}

	@Test
	public void resumeAndPauseReachTheAnalyticsAndResumeClearsNotifications() {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		NotificationManager nm = (NotificationManager) game.get().getSystemService(Context.NOTIFICATION_SERVICE);
		// setup already resumed the activity once, so the logs are cleared after the pause.
		// Otherwise the resume assertions could be met by lines from setup.
		game.pause();
		assertTrue(logged("TalkingData").contains("onPause GameActivity"));
		assertTrue(logged("UMGameAgent").contains("onPause"));
		ShadowLog.clear();
		// Posted while paused, so only resume can have cancelled it.
		nm.notify(1, new Notification());

		game.resume();
		assertTrue(logged("TalkingData").contains("onResume GameActivity"));
		assertTrue(logged("UMGameAgent").contains("onResume"));
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}

	@Test
	public void localReminderIsScheduledAndShownWhenItsAlarmFires() throws Exception {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

		activity.addNotificationMessage("not a time", "Come back", 1, false);
		// A time that doesn't parse schedules no alarm at all.
		assertNull(alarms.peekNextScheduledAlarm());

		activity.addNotificationMessage("2026-12-24 20:00:00", "Come back", 1, false);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The trigger time is the same pattern parsed in the default time zone, so it matches
		// wherever the test runs.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-24 20:00:00").getTime(),
				alarm.getTriggerAtMs());
		alarms.fireAlarm(alarm);
		// fireAlarm sends the alarm's broadcast, and idle(0) lets the receiver post notification 1
		// with the fixed title and the given text.
		idle(0);
		Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		assertEquals("小飞机大战", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void shareLinkReachesTheEngineAfterOneSecond() {
		Robolectric.buildActivity(GameActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("eatblock://join?room_id=R&invite_id=I"))).setup();
		idle(1000);
		assertTrue(logged("engine").contains("nativeFangKaResult(R)"));
		assertTrue(logged("engine").contains("nativeInviteResult(I)"));
		assertTrue(logged("TalkingData").contains("onEvent join_room_with_share {desc=join_room_with_share}"));
		assertTrue(logged("TalkingData").contains("onEvent join_invite_with_share {desc=join_invite_with_share}"));

		ShadowLog.clear();
		Robolectric.buildActivity(GameActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("eatblock://join"))).setup();
		idle(1000);
		assertTrue(logged("TalkingData").toString(), logged("TalkingData").stream().noneMatch(m -> m.startsWith("onEvent")));
		assertTrue(logged("engine").isEmpty());
	}

	@Test
	public void paymentsAreRecheckedThreeSecondsAfterTheStart() {
		Robolectric.buildActivity(GameActivity.class).setup();
		// After 2900 ms the recheck has not run and after 3000 ms it has, so it is posted with a
		// three-second delay.
		idle(2900);
		assertFalse(logged("engine").contains("ReCheckPay()"));
		idle(100);
		assertTrue(logged("engine").contains("ReCheckPay()"));
	}

	@Test
	public void onlyAnAcceptedScanHandsItsTextToTheEngine() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Only request code 1005 with RESULT_OK passes its "result" extra on. Another code, or a
		// cancelled scan with no data, reaches nothing.
		activity.onActivityResult(1006, Activity.RESULT_OK, new Intent().putExtra("result", "other"));
		activity.onActivityResult(1005, Activity.RESULT_CANCELED, null);
		assertTrue(logged("engine").isEmpty());
		activity.onActivityResult(1005, Activity.RESULT_OK, new Intent().putExtra("result", "T"));
		assertEquals("[nativeScanOpenResult(T)]", logged("engine").toString());
	}

	@Test
	public void gameTurnsWithTheDeviceWhileInTheForeground() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added before the activity is built, so the activity finds it when
		// it registers its listener.
		shadowOf(sm).addSensor(accelerometer);
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// Traced through OrientationSensorListener: {9.8,0,0} gives atan2(0,-9.8)=180 and
		// 90-180=-90, which wraps to 270, so landscape. {0,-9.8,0} gives 180, so reverse portrait.
		// {-9.8,0,0} gives 90, so reverse landscape. {0,9.8,0} gives 0, so portrait. {0,0,9.8} is
		// flat, because 0*4 < 96, so it gives -1 and portrait stays.
		float[][] readings = { { 9.8f, 0, 0 }, { 0, -9.8f, 0 }, { -9.8f, 0, 0 }, { 0, 9.8f, 0 }, { 0, 0, 9.8f } };
		int[] expected = { ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
				ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT };
		for (int i = 0; i < readings.length; i++) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, readings[i]).build());
			idle(0);
			assertEquals(expected[i], game.get().getRequestedOrientation());
		}

		game.pause();
		// While paused, the reading that gave landscape before leaves portrait in place, so no
		// readings reach the handler.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, readings[0]).build());
		idle(0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.get().getRequestedOrientation());
	}
}

/*
 * Tests NotificationService through the binder the game uses. Messages are added over
 * INotificationService, GameActivity starts and stops the service's message thread, and the
 * thread's flag and queue are read by reflection. The service is started and its binder registered
 * before the activity is built, so the activity's bind reaches it. Each test destroys the service
 * afterwards.
 */
package com.fenvovio.eatblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

	private ServiceController<NotificationService> controller;
	private INotificationService binder;
	private GameActivity activity;

	/** Android's part: the service started, its binder handed to the game's bind. */
	@Before
	public void startServiceAndGame() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, NotificationService.class);
		controller = Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
		IBinder service = controller.get().onBind(intent);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationService.class), service);
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Runs the bind callback, so the activity holds the binder before a test calls start or
		// stop on it.
		shadowOf(Looper.getMainLooper()).idle();
		binder = INotificationService.Stub.asInterface(service);
	}

	@After
	public void stopService() {
		controller.destroy();
	}

	private NotificationService.MessageThread thread() {
		return ReflectionHelpers.getField(controller.get(), "messageThread");
	}

	private List<NotificationMessage> queue() {
		return ReflectionHelpers.getField(controller.get(), "notificationMessageList");
	}

	@Test
	public void dueMessagesArePostedAtTheServicesCheck() throws Exception {
		// Both messages are dated in the past, so they are already due. The first, not circling,
		// is dropped once posted. The second circles every 6 hours, so it stays queued, moved from
		// 10:00 to 16:00.
		binder.invokeAddMessage("2000-01-01 10:00:00", "Come back", 0, false);
		binder.invokeAddMessage("2000-01-01 10:00:00", "Daily gift", 6, true);
		activity.startNotificationService();

		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The message thread runs on real time, not looper time, so the test polls the wall clock
		// for up to 45 seconds until two notifications exist.
		long deadline = System.currentTimeMillis() + 45000;
		while (shadowOf(nm).size() < 2 && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		Notification posted = shadowOf(nm).getNotification(1001);
		assertEquals("新消息", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Daily gift", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Holds the thread's monitor while reading the queue, so the reads don't interleave with
		// code that synchronizes on the same thread.
		synchronized (thread()) {
			assertEquals(1, queue().size());
			assertEquals("Daily gift", queue().get(0).text);
			// getHours uses the default time zone, the same one the message was parsed in: 10 + 6
			// = 16.
			assertEquals(16, queue().get(0).date.getHours());
		}
	}

	@Test
	public void gameStartsAndStopsPosting() throws Exception {
		assertFalse(thread().isRunning);
		activity.startNotificationService();
		assertTrue(thread().isRunning);

		// A far-future message is still queued when the game stops the service, and the stop
		// leaves the queue empty.
		binder.invokeAddMessage("2100-01-01 10:00:00", "Come back", 0, false);
		activity.stopNotificationService();
		assertFalse(thread().isRunning);
		assertTrue(queue().isEmpty());
	}

	@Test
	public void sdLogIsCreatedOnlyOnAMountedCard() {
		// /sdcard is a real host path here. The test records whether it existed, so it removes
		// only what it created.
		File card = new File("/sdcard/");
		boolean hadCard = card.exists();
		File log = new File(card, "userlog.log");
		log.delete();
		// Robolectric's default external storage state is not mounted, so no log file is written.
		NotificationService.writeFileToSD("", "");
		assertFalse(log.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NotificationService.writeFileToSD("", "");
		assertTrue(log.exists());
		log.delete();
		if (!hadCard) {
			card.delete();
		}
	}
}

/*
 * Launches the game the way the system would, for a manual run. It starts NotificationService and
 * registers its binder for bindService. It then resolves the launcher intent, or with -Dlink a
 * VIEW intent for that link, to the activity the manifest names, builds that activity, and runs
 * four seconds of main-looper time while every log line is printed to standard output.
 */
package com.fenvovio.eatblock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android would and prints its log; left out of the default test run.
 * mvn test -Dtest=GameStart [-Dlink=eatblock://join?room_id=7]
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent service = new Intent(app, NotificationService.class);
		NotificationService notifications = Robolectric.buildService(NotificationService.class, service)
				.create().startCommand(0, 1).get();
		// This makes the game's bindService connect to the running service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, NotificationService.class), notifications.onBind(service));

		String link = System.getProperty("link");
		Intent launch = link == null
				? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
		// The manifest decides the entry, so a link opens whichever activity declares its scheme.
		String entry = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
		Robolectric.buildActivity(Class.forName(entry).asSubclass(Activity.class), launch).setup();
		// Four seconds covers startup's delayed work, such as link handling at one second and the
		// payment recheck at three.
		shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
	}
}

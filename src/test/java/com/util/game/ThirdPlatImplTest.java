/*
 * Tests ThirdPlatImpl as GameActivity loads it. Billing calls are read from the log under OGSdk
 * and native calls under engine, and the log is cleared after launch so only the call under test
 * shows.
 */
package com.util.game;

import static com.fenvovio.eatblock.GameActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.fenvovio.eatblock.GameActivity;
import com.og.unite.main.OGSdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThirdPlatImplTest {

	private GameActivity activity;
	private ThirdPlatImpl plat;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		plat = (ThirdPlatImpl) GameActivity.thirdPlat;
		ShadowLog.clear();
	}

	@Test
	public void loginReportsAFailedLoginToTheEngine() {
		plat.PlatLogin();
		// The login result is false and the user id is empty.
		assertEquals("[nativeLoginResult(false, )]", logged("engine").toString());
	}

	@Test
	public void payChargesTheTypesProductAndReportsTheResult() {
		// Type 3 with amount 128 charges product xfjdz.zs.128 with the order passed through. An
		// unpaid answer reaches the engine as false, with the same type and order.
		plat.pay(3, 128, "o-1");
		assertEquals("[payUI sendsms xfjdz.zs.128 o-1]", logged("OGSdk").toString());
		assertEquals("[nativePayResult(false, 3, o-1)]", logged("engine").toString());

		ShadowLog.clear();
		OGSdkPlatform.setPaidForTest(true);
		try {
			plat.pay(3, 128, "o-1");
		} finally {
			// Reset in finally, so a failing pay call can't leave later tests paying.
			OGSdkPlatform.setPaidForTest(false);
		}
		assertEquals("[nativePayResult(true, 3, o-1)]", logged("engine").toString());
	}

	@Test
	public void payOfATypeWithoutItsOwnCaseKeepsTheLastProduct() {
		plat.pay(31, 2, "o-2");
		// Type 99 has no case of its own, so it reuses xfjdz.js.2, the product set by the type-31
		// call before it.
		plat.pay(99, 1, "o-3");
		assertEquals("[payUI sendsms xfjdz.js.2 o-2, payUI sendsms xfjdz.js.2 o-3]", logged("OGSdk").toString());
	}

	@Test
	public void backKeyAsksBeforeLeavingAndCancelKeepsTheGame() {
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Cancel closes the exit dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		GameActivity.thirdPlat = null;
		// With no platform loaded, the back key is still reported as handled.
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void onlyAnInstalledPackageExists() {
		// Under Robolectric the app's own package counts as installed, and an unknown name does
		// not.
		assertTrue(plat.isPackageExists(activity.getPackageName()));
		assertFalse(plat.isPackageExists("com.example.absent"));
	}
}

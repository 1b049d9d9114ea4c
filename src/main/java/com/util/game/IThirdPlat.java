package com.util.game;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * The platform adapter that GameActivity loads by name into GameActivity.thirdPlat. It gets the
 * activity's lifecycle and the engine's platform calls.
 */
public abstract class IThirdPlat {

	public abstract void onStart();

	public abstract void onRestart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onDestroy();

	public abstract void onNewIntent(Intent intent);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onExit();

	public abstract boolean isNeedThirdExit();

	public abstract String GetChannelID();

	public abstract int PopAdvertised(int moduleId);

	public abstract boolean IsVideoCached();

	public abstract void Share(String url);

	public abstract void ShareGame();

	public abstract void pay(int nType, int amount, String order);

	public void PlatLogin() {
	}

	public void ShareEx(int type, String title, String desc) {
	}

	/**
	 * Called by GameActivity for every key-up. On the back key, a platform that needs its own exit
	 * leaves through onExit.
	 */
	public void onkeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isNeedThirdExit()) {
			onExit();
		}
	}
}

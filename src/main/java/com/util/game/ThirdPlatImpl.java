/*
 * Bridges a game activity to several third-party SDKs. At construction it posts a setup to the UI
 * thread that reads the device ID, signs in to UMeng analytics, reads the TD_CHANNEL manifest
 * value for TalkingData, and initialises the OGSdk platform and its shop list. Lifecycle hooks
 * forward resume and pause to both analytics agents, and exit goes through the GameInterface
 * confirmation. pay maps a purchase type to a product ID and reports the outcome to native code
 * through nativePayResult. The static instance and the imei, TD_Channel and productId fields are
 * shared between these steps, and because setup runs asynchronously, imei and TD_Channel stay null
 * until that runnable has executed.
 */
package com.util.game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.og.unite.charge.OGSdkIPayCenter;
import com.og.unite.main.OGSdkPlatform;
import com.og.unite.shop.OGSdkIShopCenter;
import com.og.unite.shop.bean.OGSDKShopData;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.fenvovio.eatblock.GameActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThirdPlatImpl extends IThirdPlat {

	/**
	 * Every method uses this activity for UI-thread posting and SDK calls, and each new
	 * construction replaces it.
	 */
	private static GameActivity instance;

	private static int oneway_times = 0;
	private static int mobvis_times = 0;
	private static int duomeng_times = 0;
	static int times = 0;
	private String imei;

	private static boolean is_video_cached = false;

	public static boolean is_shareing = false;

	private String TD_Channel;

	public ThirdPlatImpl(GameActivity am) {
		super();
		instance = am;
		// context is assigned before initSDK because the posted setup reads it to reach the
		// telephony service.
		context=am;
		initSDK();

	}
	private Context context;
	private void initSDK() {

		// Order matters inside this runnable: UMGameAgent.init precedes onProfileSignIn, the
		// channel is read before TalkingDataGA.init uses it, and OGSdkPlatform.initSDK precedes
		// getShopList.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
				UMGameAgent.setDebugMode(false);
				UMGameAgent.init(instance);

				MobclickAgent.setScenarioType(instance,
						MobclickAgent.EScenarioType.E_UM_GAME);
				UMGameAgent.onProfileSignIn(tm.getDeviceId());
				try {
					ApplicationInfo appInfo = instance.getPackageManager()
							.getApplicationInfo(instance.getPackageName(),
									PackageManager.GET_META_DATA);
					TD_Channel = appInfo.metaData.getString("TD_CHANNEL");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				TalkingDataGA.init(instance,
						"YOUR_TALKINGDATA_APP_ID", TD_Channel);

				TDGAAccount.setAccount(DeviceUtil.getDeviceId());


				OGSdkPlatform.setConnectLog(true);

				OGSdkPlatform.initSDK(instance);

				OGSdkPlatform.getShopList(instance, imei, "extendData",
						new OGSdkIShopCenter() {
							@Override
							public void onGetShopListResult(OGSDKShopData data) {
								ArrayList list = data.getMallList();
								// Overwrites productId with the shop result JSON, and a later pay
								// call replaces it for any listed nType.
								productId = data.getResultJson();
								Log.e("--->OGJson", productId);
								Log.e("--->OGList", list.toString() + ",");
							}
						});
			}
		});

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void PlatLogin() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DeviceUtil.nativeLoginResult(false,"");
			}
		});
		super.PlatLogin();
	}

	@Override
	public void onResume() {
		instance.runOnUiThread(new Runnable() {
			public void run() {
				TalkingDataGA.onResume(instance);
				UMGameAgent.onResume(instance);
			}
		});
	}

	@Override
	public void onPause() {
		instance.runOnUiThread(new Runnable() {
			public void run() {
				TalkingDataGA.onPause(instance);
				UMGameAgent.onPause(instance);
			}
		});

	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		instance.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onExit() {
		instance.runOnUiThread(new Runnable() {
			public void run() {
				// Shows the exit confirmation; only on confirm is the OG platform destroyed before
				// the process is killed, while cancelling leaves the game running.
				GameInterface.exit(instance, new GameInterface.GameExitCallback() {

					@Override
					public void onConfirmExit() {
						OGSdkPlatform.destroy();
						System.exit(0); // 杀死该应用进程
					}

					@Override
					public void onCancelExit() {

					}
				});

			}
		});

	}

	@Override
	public boolean isNeedThirdExit() {
		return true;
	}

	@Override
	public String GetChannelID() {
		return TD_Channel;
	}

	@Override
	public int PopAdvertised(int moduleId) {
		instance.runOnUiThread(new Runnable() {
			public void run() {

			}
		});
		// Always reports 1; the posted runnable does nothing.
		return 1;
	}

	@Override
	public boolean IsVideoCached() {
		instance.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
		// Returns the static flag at once, without waiting for the posted runnable.
		return is_video_cached;
	}

	public static native void nativePayResult(boolean payResult, int payPoint,String order);

	public static native void nativeGradeResult(boolean gradeResult);

	public static native void nativeVideoResult(boolean quxiao, int dianjiupdate);

	public boolean isPackageExists(String targetPackage) {
		List<ApplicationInfo> packages;
		PackageManager pm;
		pm = instance.getPackageManager();
		packages = pm.getInstalledApplications(0);
		// Scans every installed application, logging each name, and returns true at the first
		// exact match or false if none match.
		for (ApplicationInfo packageInfo : packages) {

			Log.d("", "####package name : " + packageInfo.packageName);
			if (packageInfo.packageName.equals(targetPackage))
				return true;
		}
		return false;
	}

	Bitmap bmp1;
	File file;
	String path;
	Bitmap thumbBmp1;

	@Override
	public void ShareEx(int type, String title, String desc) {
		super.ShareEx(type, title, desc);


	}

	String sMoney = "6";
	@Override
	public void Share(String url) {


	}

	@Override
	public void ShareGame() {
	}

	String share_type = "0";
	boolean is_paying = false;
	private String productId = "";

	@Override
	public void pay(int nType, int amount, String order) {
		is_paying = true;
		// Types 0 to 4 set both sMoney and productId, and types 31 to 38 set only productId,
		// leaving sMoney from the previous call. Any other type keeps the previous productId,
		// which may be the shop list JSON. For example, nType 2 gives productId xfjdz.zs.68 and
		// sMoney 68.
		switch (nType) {
			case 0:
				sMoney = "6";
				productId = "xfjdz.zs.6";
				break;
			case 1:
				sMoney = "30";
				productId = "xfjdz.zs.30";
				break;
			case 2:
				sMoney = "68";
				productId = "xfjdz.zs.68";
				break;
			case 3:
				sMoney = "128";
				productId = "xfjdz.zs.128";
				break;
			case 4:
				sMoney = "328";
				productId = "xfjdz.zs.328";
				break;
			case 31:
				productId = "xfjdz.js.2";
				break;
			case 32:
				productId = "xfjdz.zslb.10";
				break;
			case 33:
				productId = "xfjdz.jpjn.30";
				break;
			case 34:
				productId = "xfjdz.xs.6";
				break;
			case 35:
				productId = "xfjdz.jj.8";
				break;
			case 36:
				productId = "xfjdz.gjjs.15";
				break;
			case 37:
				productId = "xfjdz.jpfj.20";
				break;
			case 38:
				productId = "xfjdz.swlb.01";
				break;
		}

		// productId is a field read when the runnable runs, not captured here, so a second pay
		// call made before this one runs would change the product sent.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OGSdkPlatform.payUI(instance, "sendsms", imei, productId, order, order, new OGSdkIPayCenter() {
					@Override
					public void onPayResult(int code, String message) {
						// Code 0 counts as success and every other code as failure; either way
						// nType is passed back as the pay point together with the caller's order.
						if (code == 0) {
							Log.e("--->lzPay", "success");
							nativePayResult(true, nType, order);
						} else {
							Log.e("--->lzPay", code + "," + message);
							nativePayResult(false, nType, order);
						}
					}
				});
			}
		});


	}

}

/*
 * Hosts the Cocos2d-x game view and connects it to native code, push notifications, an optional
 * platform object and a notification service. onCreate sets the static context, starts the
 * accelerometer listener that feeds ChangeOrientationHandler, tries to build ThirdPlatImpl by
 * reflection, initialises push, replays deep-link parameters into native code after a delay, and
 * starts and binds NotificationService. Each lifecycle callback first forwards to thirdPlat when
 * one exists and then runs the base behaviour. The binder from the service is kept in a static
 * field that startNotificationService and stopNotificationService use.
 */
package com.fenvovio.eatblock;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.tendcloud.tenddata.TalkingDataGA;
import com.util.game.DeviceUtil;
import com.util.game.IThirdPlat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameActivity extends Cocos2dxActivity {

	/**
	 * Accelerometer state: the listener is registered in onCreate and onResume and unregistered in
	 * onPause, and it passes readings to the orientation handler.
	 */
	private SensorManager sm;
	private OrientationSensorListener listener;
	private Handler handler;
	private Sensor sensor;
	public static Context getContext() {
		return STATIC_REF;
	}

	/**
	 * Set in onCreate to the most recently created activity, so getContext returns null before any
	 * instance has been created.
	 */
	public static Context STATIC_REF = null;

	/**
	 * Holds a value only once the bind made in onCreate connects; the start and stop methods skip
	 * the call while it is null.
	 */
	private static INotificationService iNotificationService;

	static {
	       // Both native libraries load once, at class initialisation, before any instance runs
	       // onCreate.
	       System.loadLibrary("iconv");
	       System.loadLibrary("dafeiji");
	    
	}
	
	/**
	 * Schedules a local push notification: text must match yyyy-MM-dd HH:mm:ss and becomes the
	 * broadcast time, title becomes the body under a fixed title, and id is the notification id.
	 */
	@SuppressLint("SimpleDateFormat")
	public void addNotificationMessage(String text, String title,
			int id, boolean isRepeat) {

		Date date = null;
		System.out.println(text);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		try {
			date = formatter.parse(text);
		} catch (ParseException e1) {
			e1.printStackTrace();
		} 
	    
	    
			JPushLocalNotification ln = new JPushLocalNotification();
			ln.setBuilderId(0);
			ln.setContent(title);
			ln.setTitle("小飞机大战");
			ln.setNotificationId(id);
			ln.setBroadcastTime(date);
			JPushInterface.addLocalNotification(this, ln);
	   
	}

	/**
	 * Built by reflection in onCreate; while it is null every lifecycle hook runs only the base
	 * behaviour.
	 */
	public static IThirdPlat thirdPlat;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The platform object sees every result, including the scan result handled below.
		if (thirdPlat != null) {
			thirdPlat.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);

		// 1005: result of the QR scan screen
	    if(resultCode==RESULT_OK&&requestCode==1005){
	         
	        Bundle bundle = data.getExtras();
	        String scanResult = bundle.getString("result");
	        
	        // The scanned text from the "result" extra is passed to native code.
	        DeviceUtil.nativeScanOpenResult(scanResult);
	        
	   
	    }	
	}


	@Override
	protected void onCreate(Bundle b) {
		Toast.makeText(this, "示例作者～示例团队出品～唯一官方考核群：100000000/示例-用心创造快乐！", Toast.LENGTH_LONG).show(); 
        
		super.onCreate(b);
		// The static reference is set before DeviceUtil.init and the reflective construction run.
		STATIC_REF = this;
		DeviceUtil.init(this);


		handler = new ChangeOrientationHandler(this);
		sm=(SensorManager) getSystemService(SENSOR_SERVICE);
		sensor=sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		listener=new OrientationSensorListener(handler);
		sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
		
		// the platform-specific implementation is loaded by name, if present
		try {
			Class<?> c = Class.forName("com.util.game.ThirdPlatImpl");
			Class<?>[] pType = { GameActivity.class };
			Object[] params = { GameActivity.this };
			java.lang.reflect.Constructor<?> constructor = c.getConstructor(pType);
			// The class needs a public constructor taking a GameActivity; any failure is only
			// logged, and thirdPlat keeps whatever value it already had.
			GameActivity.thirdPlat = (IThirdPlat) constructor.newInstance(params);
		} catch (Exception e) {
			Log.i("", String.valueOf(e.getMessage()));
		}
		JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Local notifications still pending are cleared each time the activity is created.
        JPushInterface.clearLocalNotifications(GameActivity.this);
		
		
		
		
		
	       // A launch URI may carry room_id and invite_id query parameters; each one present is
	       // forwarded to native code and logged as an analytics event one second later on the
	       // main looper, independently of the other.
	       final Uri uri = getIntent().getData();
	    
	        if (uri != null) {
	         if (null!=uri.getQueryParameter("room_id")){
	         new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
	           DeviceUtil.nativeFangKaResult(uri.getQueryParameter("room_id"));		
	           Map<String, Object> map = new HashMap<String, Object>(); 
		         map.put("desc", "join_room_with_share");
				 TalkingDataGA.onEvent("join_room_with_share", map); 
			}
	                }, 1000);
	         }
	         
	         if (null!=uri.getQueryParameter("invite_id")){
		         new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
		           DeviceUtil.nativeInviteResult(uri.getQueryParameter("invite_id"));	
		           Map<String, Object> map = new HashMap<String, Object>(); 
				   map.put("desc", "join_invite_with_share");
				   TalkingDataGA.onEvent("join_invite_with_share", map); 
				}
		                }, 1000);
		         }
	 }
	        
	        
	        
		// The payment recheck is deferred three seconds after creation.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				DeviceUtil.ReCheckPay();					
			}
		}, 3000);
	  
		// The service is both started and bound, so it keeps running after onDestroy unbinds it,
		// and the bind delivers its binder to serviceConnection.
		Intent intent = new Intent(this, NotificationService.class);
		startService(intent);
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Static, so every activity instance shares this connection; the binder is wrapped by the AIDL
	 * stub so that calls go through INotificationService.
	 */
	static ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder boundService) {
			iNotificationService = INotificationService.Stub
					.asInterface(boundService);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onDestroy() {

		if (thirdPlat != null) {
			thirdPlat.onDestroy();
		}
		unbindService(serviceConnection);

		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (thirdPlat != null) {
			thirdPlat.onkeyUp(keyCode, event);
		}
		// Returns true for every key, so no key-up event reaches the base handler.
		return true;
	}


	@Override
	protected void onNewIntent(Intent intent) {
		if (thirdPlat != null) {
			thirdPlat.onNewIntent(intent);
		}
		super.onNewIntent(intent);
	}


	@Override
	protected void onPause() {
		if (thirdPlat != null) {
			thirdPlat.onPause();
		}
		// Stops sensor updates while the activity is in the background; onResume registers the
		// listener again.
		sm.unregisterListener(listener);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		if (thirdPlat != null) {
			thirdPlat.onRestart();
		}

		super.onRestart();
	}


	@Override
	protected void onResume() {
		// Clears the push notifications already shown each time the activity returns to the
		// foreground.
		JPushInterface.clearAllNotifications(this);
		if (thirdPlat != null) {
			thirdPlat.onResume();
		}


		sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
		super.onResume();
	}


	@Override
	protected void onStart() {
		if (thirdPlat != null) {
			thirdPlat.onStart();
		}


		super.onStart();
	}

	@Override
	protected void onStop() {
		if (thirdPlat != null) {
			thirdPlat.onStop();
		}

		super.onStop();
	}

	/**
	 * Does nothing until the service is connected. Once connected, it resumes the service's posting
	 * thread.
	 */
	public void startNotificationService() {
		if (iNotificationService != null) {
			try {
				iNotificationService.invokeStartNotificationService();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pauses the service's posting thread and clears all of its scheduled messages; does nothing
	 * before the service connects.
	 */
	public void stopNotificationService() {
		if (iNotificationService != null) {
			Log.v("pet_game", "invoke stop service");
			try {
				iNotificationService.invokeStopNotificationService();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
}

/*
 * Posts scheduled reminder notifications from an in-memory list that clients fill through the AIDL
 * stub. A background MessageThread wakes about every 30 seconds while running, takes the messages
 * whose time has passed, and posts each as its own notification from a shared template built in
 * onStartCommand. The list is guarded by locking the MessageThread instance, which getDueMessages
 * does through synchronized(this). Binding pauses the thread and empties the list,
 * invokeStartNotificationService resumes it, invokeStopNotificationService pauses and clears, and
 * onDestroy sets isExit so the loop ends.
 */
package com.fenvovio.eatblock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationService extends Service {

	/**
	 * Read and changed by binder calls and by MessageThread, always while holding the
	 * MessageThread lock.
	 */
	private ArrayList<NotificationMessage> notificationMessageList = new ArrayList<NotificationMessage>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private MessageThread messageThread = null;
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	/**
	 * Incremented after each post, so every message becomes a separate notification instead of
	 * replacing the previous one.
	 */
	private int messageNotificationID = 1000;
	private Notification messageNotification = null;
	private NotificationManager messageNotificationManager = null;

	class MessageThread extends Thread {
		/**
		 * isRunning pauses posting and isExit ends the loop; they are volatile so that writes from
		 * binder and main threads reach the loop.
		 */
		public volatile boolean isRunning = true;
		public volatile boolean isExit = false;

		public ArrayList<NotificationMessage> getDueMessages() {

			ArrayList<NotificationMessage> messageList = new ArrayList<NotificationMessage>();

			synchronized (this) {
				for (int i = 0; i < notificationMessageList.size(); i++) {
					NotificationMessage message = notificationMessageList
							.get(i);
					Log.v("paperfly text", message.text);
					Log.v("paperfly date", message.date.toString());
					Date date = new Date();
					// A message is due once the current time is after its date; the current time
					// is read again for each message.
					if (date.after(message.date)) {
						messageList.add(message);
						// repeating messages are rescheduled, one-shot ones are dropped
						if (message.isCircle) {
							// Adds hours to the hour field, and Date rolls the excess into later
							// days: 22:00 plus 4 hours becomes 02:00 on the next day. If the new
							// time is still past, the message fires again on the next pass.
							int newHour = message.date.getHours()
									+ message.hours;
							message.date.setHours(newHour);
						} else {
							// Decrementing i keeps the element that shifts into slot i from being
							// skipped: in [A, B], removing A leaves B at index 0, and i returns to
							// 0.
							notificationMessageList.remove(i--);
						}

					}

				}
				return messageList;
			}
		}

		@Override
		public void run() {
			while (!isExit) {
				// Push is initialised again on every pass, roughly each second while paused and
				// each 30 seconds while running.
				JPushInterface.init(getApplicationContext());
			

				// While paused the loop only polls every second for a resume or an exit.
				if (!isRunning) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}

				try {
					// Sleeping before the check means a due message can be posted up to about 30
					// seconds after its time.
					Thread.sleep(30000);

					ArrayList<NotificationMessage> messageList = this.getDueMessages();
					for (int i = 0; i < messageList.size(); ++i) {
						NotificationMessage message = messageList.get(i);
						// The shared template is updated with each message's text before posting,
						// so only the id and text differ between posts.
						messageNotification.setLatestEventInfo(
								NotificationService.this, "新消息", message.text,
								messagePendingIntent);
						messageNotificationManager.notify(
								messageNotificationID, messageNotification);
						++messageNotificationID;
					}

				} catch (Exception e) {
					// An exception is logged and ends only the current pass; the loop keeps
					// running.
					e.printStackTrace();
				}
			}

			super.run();
		}
	}

	private void addNotificationMessage(String dateString, String text,
			int hours, boolean isCircle) {

		Log.v("paperfly", "add message");

		Date date = null;
		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e1) {
			e1.printStackTrace();
			// An unparsable date drops the message; it is logged and never added.
			return;
		}

		NotificationMessage message = new NotificationMessage();
		message.date = date;
		message.text = text;
		message.hours = hours;
		message.isCircle = isCircle;

		synchronized (messageThread) {
			Log.v("paperfly", "Add successful");
			notificationMessageList.add(message);
		}
	}

	private void deleteNotificationMessage(int index) {
		if (index > notificationMessageList.size())
			return;
		synchronized (messageThread) {
			// Index -1 clears every message; any other value removes one entry by position.
			if (index == -1)
				notificationMessageList.clear();
			else
				notificationMessageList.remove(index);
		}
	}

	/**
	 * Creates an empty /sdcard/userlog.log, and the directory if needed, when external storage is
	 * mounted; otherwise it logs and returns.
	 */
	public static void writeFileToSD(String filePath, String fileName) {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Log.d("TestFile", "SD card is not avaiable/writeable right now.");
			return;
		}
		try {
			File path = new File("/sdcard/");
			File file = new File("/sdcard/" + "userlog.log");
			if (!path.exists()) {
				Log.d("TestFile", "Create the path:" + "/sdcard/");
				path.mkdir();
			}
			if (!file.exists()) {
				Log.d("TestFile", "Create the file:" + "userlog.log");
				file.createNewFile();
			}
		} catch (Exception e) {
			Log.e("TestFile", "Error on writeFilToSD.");
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.v("paperfly", "service bind");
		// Each new bind pauses posting and starts from an empty list until the client calls
		// invokeStartNotificationService.
		messageThread.isRunning = false;

		synchronized (messageThread) {
			notificationMessageList.clear();
		}

		return stub;
	}

	@Override
	public void onCreate() {
		Log.v("paperfly", "service create");
		messageThread = new MessageThread();
		// The thread starts running and its loop begins at once, before any start command has
		// built the template.
		messageThread.isRunning = true;
		messageThread.start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.v("paperfly", "service destroy");
		
		messageThread.isRunning = false;
		// Setting isExit lets the loop finish after its current sleep; the receiver registered in
		// onStartCommand is removed below.
		messageThread.isExit = true;
		synchronized (messageThread) {
			notificationMessageList.clear();
		}
		unregisterReceiver(receiver);

		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("paperfly", "start command");
		synchronized (messageThread) {
			// Every start command discards the scheduled messages and rebuilds the shared
			// template.
			notificationMessageList.clear();
		}


		messageNotification = new Notification();
		messageNotification.icon = R.drawable.icon;
		messageNotification.tickerText = "新消息";
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		// The notification plays the default sound and is removed when tapped.
		messageNotification.flags = Notification.FLAG_AUTO_CANCEL;
		messageNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		messageIntent = new Intent(this, GameActivity.class);
		// Tapping a notification opens the package's launch activity.
		messagePendingIntent = PendingIntent
				.getActivity(
						this,
						0,
						getPackageManager().getLaunchIntentForPackage(
								getPackageName()), 0);

		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// The receiver field is null until the first start command, so the receiver is registered
		// only once however many start commands arrive.
		if (receiver == null) {
			receiver = new AnimaBroadCastReceiver();
			this.registerReceiver(receiver, filter);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.v("paperfly", "service unbind");
		JPushInterface.init(getApplicationContext());

		
		return super.onUnbind(intent);
	}

	private AnimaBroadCastReceiver receiver;

	public class AnimaBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
			}else if(Intent.ACTION_SCREEN_OFF.equals(action)){
			}
		}
	}

	/**
	 * These methods run on binder threads; adding a message takes the same lock as the posting
	 * thread.
	 */
	INotificationService.Stub stub = new INotificationService.Stub() {
		@Override
		public void invokeAddMessage(String date, String text, int hours,
				boolean isCircle) throws RemoteException {
			NotificationService.this
					.addNotificationMessage(date, text, hours, isCircle);
		}

		@Override
		public void invokeStartNotificationService() throws RemoteException {
			messageThread.isRunning = true;
		}

		@Override
		public void invokeStopNotificationService() throws RemoteException {
			messageThread.isRunning = false;
			deleteNotificationMessage(-1);
		}
	};

}

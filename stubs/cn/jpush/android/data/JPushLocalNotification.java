package cn.jpush.android.data;

import java.util.Date;

/**
 * Stand-in for JPush's local notification: what JPushInterface.addLocalNotification schedules.
 */
public class JPushLocalNotification {

	private String content;
	private String title;
	private int notificationId;
	private Date broadcastTime;

	/** The stand-in has one notification look, so the builder is not kept. */
	public void setBuilderId(int builderId) {
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public void setBroadcastTime(Date broadcastTime) {
		this.broadcastTime = broadcastTime;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public Date getBroadcastTime() {
		return broadcastTime;
	}
}

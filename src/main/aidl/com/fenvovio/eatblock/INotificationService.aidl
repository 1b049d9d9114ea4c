package com.fenvovio.eatblock;

interface INotificationService {
	void invokeAddMessage(String date, String text, int hours, boolean isCircle);

	void invokeStartNotificationService();

	void invokeStopNotificationService();
}

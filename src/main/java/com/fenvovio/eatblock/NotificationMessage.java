package com.fenvovio.eatblock;

import java.util.Date;

/**
 * One message queued in NotificationService: shown at date, then moved on by hours when isCircle.
 */
public class NotificationMessage {
	public Date date;
	public String text;
	public int hours;
	public boolean isCircle;
}

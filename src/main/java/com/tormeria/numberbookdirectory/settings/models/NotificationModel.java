/*
 * Holds one notification's id, title, text, date-time, status, URL and type. The int fields
 * notificationSelected and statusRes can still change through their setters after construction.
 * The constructor takes those two ints right after the id, before the string arguments.
 */
package com.tormeria.numberbookdirectory.settings.models;

/**
 * Notification details model
 * 
 */
public class NotificationModel {

	public String notificationText, notificationDateTime, id, status, url;
	public int notificationSelected, type, statusRes;
	public String notificationTitle;

	public NotificationModel(String id, int notificationSelected, int statusRes,
			String notificationTitle, String notificationText,
			String notificationDateTime, String status, String url, int type) {
		this.id = id;
		this.notificationSelected = notificationSelected;
		this.statusRes = statusRes;
		this.notificationTitle = notificationTitle;
		this.notificationText = notificationText;
		this.notificationDateTime = notificationDateTime;
		this.status = status;
		this.url = url;
		this.type = type;
	}

	public void setNotificationSelected(int notificationSelected) {
		this.notificationSelected = notificationSelected;
	}

	public void setStatusRes(int statusRes) {
		this.statusRes = statusRes;
	}

}

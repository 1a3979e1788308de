package com.tormeria.numberbookdirectory.settings.models;

/**
 * Contact name and image URL of a backup entry
 * 
 */
public class DateBackupHistoryModel {

	public String contactName, contactImageUrl;

	/**
	 * Both values are stored as given, with no null or format check.
	 */
	public DateBackupHistoryModel(String contactName, String contactImageUrl) {
		this.contactName = contactName;
		this.contactImageUrl = contactImageUrl;
	}

}

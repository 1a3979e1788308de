/*
 * Holds one backup record: its id, creation time, name, path and contact count. It also reads a
 * list of these records from the "NUMBERBOOK" shared preferences, where the list is stored as a
 * Gson JSON array under a key the caller gives.
 */
package com.tormeria.numberbookdirectory.settings.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Model to backup file information
 * 
 */
public class BackupHistoryModel {

	public String ContactsBackupId, Created, ContactsBackupName,
			ContactsBackupPath, ContactsNumber;

	/**
	 * The parameter order differs from the field order: ContactsNumber comes before
	 * ContactsBackupPath.
	 */
	public BackupHistoryModel(String ContactsBackupId, String Created,
			String ContactsBackupName, String ContactsNumber,
			String ContactsBackupPath) {
		this.ContactsBackupId = ContactsBackupId;
		this.Created = Created;
		this.ContactsBackupName = ContactsBackupName;
		this.ContactsBackupPath = ContactsBackupPath;
		this.ContactsNumber = ContactsNumber;
	}

	/**
	 * Returns null when the key is missing or when reading or parsing throws. Otherwise it returns
	 * the ArrayList that Gson builds from the stored JSON.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getPrefArraylist(String key, Context context) {

		ArrayList<BackupHistoryModel> temp = null;
		try {
			SharedPreferences prefs = context.getSharedPreferences("NUMBERBOOK",
					Context.MODE_PRIVATE);
			Gson gson = new Gson();
			String json = prefs.getString(key, null);
			Type type = new TypeToken<ArrayList<BackupHistoryModel>>() {
			}.getType();
			if (json != null) {
				temp = gson.fromJson(json, type);
			}

		} catch (Exception e) {
		}

		return temp;
	}
}

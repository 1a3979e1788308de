/*
 * Holds one email address and its type label as two plain strings.
 */
package com.tormeria.numberbookdirectory.settings.models;

/**
 * Email model
 * 
 */
public class EmailModel {

	public String emailValue, emailType;

	public EmailModel(String emailValue, String emailType) {
		this.emailValue = emailValue;
		this.emailType = emailType;
	}
}

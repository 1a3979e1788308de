/*
 * Holds one phone number and its type label as two plain strings.
 */
package com.tormeria.numberbookdirectory.settings.models;

/**
 * Phone details model
 */
public class PhoneModel {

	public String phonenNbr, phoneNbrType;

	public PhoneModel(String phonenNbr, String phoneNbrType) {
		this.phonenNbr = phonenNbr;
		this.phoneNbrType = phoneNbrType;
	}
}

/*
 * Groups a contact name with its lists of PhoneModel numbers and EmailModel addresses. Both lists
 * are kept as passed, not copied.
 */
package com.tormeria.numberbookdirectory.settings.models;

import java.util.List;

/**
 * vCard contact details
 * 
 */
public class VcardContactDetail {

	public String contactName;
	public List<PhoneModel> numbersList;
	public List<EmailModel> emailsList;

	public VcardContactDetail(String contactName,
			List<PhoneModel> numbersList, List<EmailModel> emailsList) {
		this.contactName = contactName;
		this.numbersList = numbersList;
		this.emailsList = emailsList;
	}
}

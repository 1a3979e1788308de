package com.tormeria.numberbookdirectory.models;

/**
 * Holds an email address value together with its type string as two public fields.
 */
public class EmailModel {

    public String emailValue;

    public String emailType;

    public EmailModel(String emailValue, String emailType) {
        this.emailValue = emailValue;
        this.emailType = emailType;
    }
}

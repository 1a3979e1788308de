package com.tormeria.numberbookdirectory.ui;

/** Names the older screens share: the registration's preference key and the app's folder in storage. */
public final class AppConstants {
    public static final String REGISTRATION_KEY = "REGISTRATION_KEY";
    public static final String APP_FOLDER = "NUMBERBOOK/";

    private AppConstants() {
    }
}

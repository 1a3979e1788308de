/*
 * Adds extension functions on NotificationManager for posting and clearing the app's
 * notifications. sendNotification builds an intent to MainActivity, optionally carrying key and
 * value extras, and wraps it in an immutable PendingIntent. It then builds a high-priority,
 * auto-cancelling notification, creates the channel on Android O and later, and posts it under one
 * fixed id. Because the id never changes, each new notification replaces the previous one.
 */
package com.tormeria.numberbookdirectory.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.tormeria.numberbookdirectory.MainActivity
import com.tormeria.numberbookdirectory.R

/**
 * Used both as the channel id and as the channel's visible name.
 */
private var ADMIN_CHANNEL_ID = "ADMIN_CHANNEL_ID"

private const val REQUEST_CODE = 0
private const val FLAGS = 0

/**
 * Serves as both the notification id and the PendingIntent request code. A new message therefore
 * replaces the shown notification, and FLAG_UPDATE_CURRENT overwrites the earlier intent's extras
 * with the latest ones.
 */
private const val NOTIFICATION_ID = 123423254


/**
 * Builds and delivers the notification.
 */
fun NotificationManager.sendNotification(
    messageBody: String, title: String?, key: String?,
    value: String?, applicationContext: Context
) {

    // Create the content intent for the notification, which launches
    // MainActivity
    val contentIntent = Intent(applicationContext, MainActivity::class.java)


    // A null key adds no extras. An empty key, as in the fallback path of the messaging service,
    // is still added.
    if (key != null) {
        contentIntent.putExtra("key", key)
        contentIntent.putExtra("value", value)
    }


    // create PendingIntent
    val contentPendingIntent = PendingIntent.getActivity(
        applicationContext,
        NOTIFICATION_ID,
        contentIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )


    // large icon
    val flipcartImage = BitmapFactory.decodeResource(
        applicationContext.resources,
        R.drawable.ic_stat_name
    )
    val bigPicStyle = NotificationCompat.BigPictureStyle()
        .bigPicture(flipcartImage)




    // build notification
    val builder = NotificationCompat.Builder(applicationContext, ADMIN_CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_stat_name)
        .setChannelId(ADMIN_CHANNEL_ID)
        .setContentTitle(title)
        .setContentText(messageBody)
        .setContentIntent(contentPendingIntent)
        .setLargeIcon(flipcartImage)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setAutoCancel(true)

    //include created channel
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Creating a channel that already exists with this id keeps its current settings, so
        // calling this for every notification is allowed. On O and later the channel importance
        // governs behaviour, not the builder priority.
        val channel = NotificationChannel(ADMIN_CHANNEL_ID, ADMIN_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
        this.createNotificationChannel(channel)
    }

    // show notification
    notify(NOTIFICATION_ID, builder.build())
}

/**
 * Removes every notification this app has posted, not only the one with NOTIFICATION_ID.
 */
fun NotificationManager.cancelNotifications() {
    cancelAll()
}

package com.landevia.gpawhiz.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Posts the notification of an alarm set by AlarmScheduler. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_HIGH))
        val notification = Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(intent.getStringExtra(AlarmScheduler.EXTRA_TITLE))
            .setContentText(intent.getStringExtra(AlarmScheduler.EXTRA_TEXT))
            .setAutoCancel(true)
            .build()
        manager.notify(intent.getIntExtra(AlarmScheduler.EXTRA_ID, 0), notification)
    }

    companion object {
        const val CHANNEL_ID = "gpawhiz_reminders"
    }
}

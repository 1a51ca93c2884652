/*
 * Passes the timetable slots from backup data to AlarmScheduler.rescheduleAll with the given
 * context.
 */
package com.landevia.gpawhiz.ui.viewmodel

import android.content.Context
import com.landevia.gpawhiz.service.AlarmScheduler
import com.landevia.gpawhiz.service.BackupData

internal suspend fun rescheduleTimetableAlarms(context: Context, data: BackupData) {
    AlarmScheduler.rescheduleAll(context, data.timetable)
}

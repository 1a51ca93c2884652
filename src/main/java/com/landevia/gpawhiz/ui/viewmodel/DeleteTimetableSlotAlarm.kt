/*
 * Cancels a timetable slot's alarm through AlarmScheduler with a context supplied by the caller.
 */
package com.landevia.gpawhiz.ui.viewmodel

import android.content.Context
import com.landevia.gpawhiz.data.TimetableSlot
import com.landevia.gpawhiz.service.AlarmScheduler

internal suspend fun deleteTimetableSlotAlarm(context: Context, slot: TimetableSlot) {
    AlarmScheduler.cancelAlarm(context, slot)
}

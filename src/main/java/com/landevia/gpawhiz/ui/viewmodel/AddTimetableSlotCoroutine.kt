/*
 * Saves a lecture timetable slot with alerts switched on, schedules its alarm on the main thread
 * and then posts a confirmation message.
 */
package com.landevia.gpawhiz.ui.viewmodel

import android.content.Context

import com.landevia.gpawhiz.data.TimetableSlot
import com.landevia.gpawhiz.service.AlarmScheduler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun GpaViewModel.addTimetableSlotCoroutine(
    scope: CoroutineScope,
    courseId: Int?,
    courseCode: String,
    venue: String,
    dayOfWeek: Int,
    startTime: String,
    endTime: String,
    context: Context
) {
    val slot = TimetableSlot(
        courseId = courseId,
        courseCode = courseCode.uppercase(),
        venue = venue,
        dayOfWeek = dayOfWeek,
        startTime = startTime,
        endTime = endTime,
        alertEnabled = true
    )
    val id = gpaDao.insertTimetableSlot(slot)
    // The alarm needs the id returned by the insert, so that id is copied into the slot.
    val insertedSlot = slot.copy(id = id.toInt())

    // Schedule the alarm
    scope.launch(Dispatchers.Main) {
        AlarmScheduler.scheduleAlarm(context, insertedSlot)
    }
    _uiMessage.value = "Lecture schedule saved."
}

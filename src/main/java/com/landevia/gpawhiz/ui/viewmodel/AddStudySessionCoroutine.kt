/*
 * Saves a study session and, when its reminder is enabled, schedules an alarm for it on the main
 * thread before posting a confirmation message.
 */
package com.landevia.gpawhiz.ui.viewmodel

import android.app.Application

import com.landevia.gpawhiz.data.StudySession
import com.landevia.gpawhiz.service.AlarmScheduler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun GpaViewModel.addStudySessionCoroutine(
    scope: CoroutineScope,
    courseId: Int,
    courseCode: String,
    date: Long,
    startTime: String,
    durationMinutes: Int,
    isRecurring: Boolean,
    dayOfWeek: Int?,
    reminderEnabled: Boolean
) {
    val session = StudySession(
        courseId = courseId,
        courseCode = courseCode,
        date = date,
        startTime = startTime,
        durationMinutes = durationMinutes,
        isRecurring = isRecurring,
        dayOfWeek = dayOfWeek,
        reminderEnabled = reminderEnabled
    )
    val sessionId = gpaDao.insertStudySession(session)
    if (reminderEnabled) {
        scope.launch(Dispatchers.Main) {
            // The alarm gets a copy of the session that carries the id returned by the insert,
            // because the original object was built before the row existed. The launch is not
            // awaited, so this function returns without waiting for scheduling.
            AlarmScheduler.scheduleStudyAlarm(getApplication<Application>(), session.copy(id = sessionId.toInt()))
        }
    }
    _uiMessage.value = "Study session for $courseCode scheduled."
}

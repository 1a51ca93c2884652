/*
 * Matches a session's alarm to its reminder flag: it schedules only when reminders are enabled and
 * the status is exactly "Upcoming", and cancels otherwise.
 */
package com.landevia.gpawhiz.ui.viewmodel

import android.app.Application
import com.landevia.gpawhiz.data.StudySession
import com.landevia.gpawhiz.service.AlarmScheduler

internal fun GpaViewModel.toggleStudySessionAlarm(updated: StudySession) {
    if (updated.reminderEnabled && updated.status == "Upcoming") {
        AlarmScheduler.scheduleStudyAlarm(getApplication<Application>(), updated)
    } else {
        AlarmScheduler.cancelStudyAlarm(getApplication<Application>(), updated)
    }
}

/*
 * Resets a session's alarm after an edit by cancelling any existing alarm first, then scheduling
 * again only for "Upcoming" sessions with reminders enabled.
 */
package com.landevia.gpawhiz.ui.viewmodel

import android.app.Application
import com.landevia.gpawhiz.data.StudySession
import com.landevia.gpawhiz.service.AlarmScheduler

internal fun GpaViewModel.updateStudySessionAlarm(session: StudySession) {
    AlarmScheduler.cancelStudyAlarm(getApplication<Application>(), session)
    if (session.reminderEnabled && session.status == "Upcoming") {
        AlarmScheduler.scheduleStudyAlarm(getApplication<Application>(), session)
    }
}

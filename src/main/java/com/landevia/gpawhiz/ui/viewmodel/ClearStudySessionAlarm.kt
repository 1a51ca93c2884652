/*
 * Cancels any pending study reminder alarm for the session, using the view model's application
 * context.
 */
package com.landevia.gpawhiz.ui.viewmodel

import android.app.Application
import com.landevia.gpawhiz.data.StudySession
import com.landevia.gpawhiz.service.AlarmScheduler

internal fun GpaViewModel.clearStudySessionAlarm(session: StudySession) {
    AlarmScheduler.cancelStudyAlarm(getApplication<Application>(), session)
}

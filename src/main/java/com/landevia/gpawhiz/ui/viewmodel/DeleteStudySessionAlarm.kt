package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.StudySession
import com.landevia.gpawhiz.service.AlarmScheduler

/** Cancels the alarm for a study session about to be deleted. */
internal suspend fun GpaViewModel.deleteStudySessionAlarm(session: StudySession) {
    // The view model's application serves as the context, so no activity is needed.
    AlarmScheduler.cancelStudyAlarm(getApplication(), session)
}

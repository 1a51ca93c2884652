/*
 * Flips a session's reminder flag, saves the copy through the DAO, then updates its alarm on the
 * main dispatcher through the given scope.
 */
package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.StudySession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun GpaViewModel.toggleStudySessionAlert(scope: CoroutineScope, session: StudySession) {
    val updated = session.copy(reminderEnabled = !session.reminderEnabled)
    gpaDao.updateStudySession(updated)
    // The DAO write finishes before this launch, so the alarm follows the stored flag.
    scope.launch(Dispatchers.Main) {
        toggleStudySessionAlarm(updated)
    }
}

package com.landevia.gpawhiz.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landevia.gpawhiz.data.StudySession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GpaViewModel : ViewModel() {

    fun updateStudySessionStatus(session: StudySession, status: String) {
        viewModelScope.launch {
            val updated = session.copy(status = status)
            gpaDao.updateStudySession(updated)
            // Only these exact, case-sensitive statuses close a session; others are just saved.
            if (status == "Completed" || status == "Cancelled") {
                // Gets the original session, still holding its old status, not the updated copy.
                launch(Dispatchers.Main) { onStudySessionClosed(session) }
            }
        }
    }
}

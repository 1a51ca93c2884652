package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.ScholarshipReminder

/** Toggle reminder enabled state and persist it. */
suspend fun toggleScholarshipReminder(model: GpaViewModel, reminder: ScholarshipReminder) {
    // Only isActive flips; all other reminder fields are saved unchanged.
    val updated = reminder.copy(isActive = !reminder.isActive)
    model.scholarshipDao.updateReminder(updated)
}

/*
 * Stores a new active reminder for the given scholarship and posts a confirmation message; it only
 * writes the row and schedules no alarm itself.
 */
package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.ScholarshipReminder

internal suspend fun GpaViewModel.addScholarshipReminderCoroutine(
    scholarshipId: Int,
    eventType: String,
    reminderTime: Long,
    offsetDays: Int,
    notes: String
) {
    val reminder = ScholarshipReminder(
        scholarshipId = scholarshipId,
        eventType = eventType,
        reminderTime = reminderTime,
        offsetDays = offsetDays,
        isActive = true,
        notes = notes
    )
    scholarshipDao.insertReminder(reminder)
    _uiMessage.value = "Reminder scheduled."
}

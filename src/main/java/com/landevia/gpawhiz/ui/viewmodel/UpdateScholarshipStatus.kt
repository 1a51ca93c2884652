/*
 * Moves a scholarship to a new status, stamps the apply date on first submission, saves it and
 * records a timeline event describing the change.
 */
package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.Scholarship
import com.landevia.gpawhiz.data.ScholarshipTimelineEvent

internal suspend fun GpaViewModel.updateScholarshipStatus(scholarship: Scholarship, newStatus: String) {
    // Setting the same status again returns here, with no write, event or message.
    if (scholarship.status == newStatus) return
    // dateApplied becomes now only when moving to "Submitted" with no date yet; an existing date
    // is kept.
    val updated = scholarship.copy(
        status = newStatus,
        dateApplied = if (newStatus == "Submitted" && scholarship.dateApplied == null) System.currentTimeMillis() else scholarship.dateApplied
    )
    scholarshipDao.updateScholarship(updated)

    // Add timeline event
    val event = ScholarshipTimelineEvent(
        scholarshipId = scholarship.id,
        date = System.currentTimeMillis(),
        title = "Status Changed",
        description = "Status updated from '${scholarship.status}' to '$newStatus'",
        isSystemGenerated = false
    )
    // The event text reads scholarship.status, which still holds the old value because copy leaves
    // the original unchanged.
    scholarshipDao.insertTimelineEvent(event)
    _uiMessage.value = "Status updated to '$newStatus'."
}

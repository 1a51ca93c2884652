/*
 * Advances a requirement's status one step, saves it, records a timeline event when it becomes
 * Completed, then posts the new status as a UI message.
 */
package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.ScholarshipRequirement
import com.landevia.gpawhiz.data.ScholarshipTimelineEvent

/** Toggle requirement status and add timeline event when completed. */
suspend fun toggleRequirementStatus(model: GpaViewModel, requirement: ScholarshipRequirement) {
    // Submitted also goes to Completed; any unlisted text resets to Not Started.
    val nextStatus = when (requirement.status) {
        "Not Started" -> "In Progress"
        "In Progress" -> "Completed"
        "Submitted" -> "Completed"
        "Completed" -> "Not Started"
        else -> "Not Started"
    }
    val updated = requirement.copy(status = nextStatus)
    model.scholarshipDao.updateRequirement(updated)

    // Repeated cycles log a new event each time Completed is reached.
    if (nextStatus == "Completed") {
        val timelineEvent = ScholarshipTimelineEvent(
            scholarshipId = requirement.scholarshipId,
            date = System.currentTimeMillis(),
            title = "Requirement Completed",
            description = "Completed requirement '${requirement.title}'",
            isCompleted = true
        )
        model.scholarshipDao.insertTimelineEvent(timelineEvent)
    }
    model._uiMessage.value = "${requirement.title}: $nextStatus"
}

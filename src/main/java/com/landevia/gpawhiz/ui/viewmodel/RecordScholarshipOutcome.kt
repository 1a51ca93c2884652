/*
 * Records a scholarship's outcome by mapping the outcome text to a status, saving the updated
 * scholarship, then inserting a system-generated timeline event and posting a UI message.
 */
package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.Scholarship
import com.landevia.gpawhiz.data.ScholarshipTimelineEvent

internal suspend fun GpaViewModel.recordScholarshipOutcome(
    scholarship: Scholarship,
    outcome: String,
    awardAmount: Double?,
    awardCurrency: String?,
    awardDate: Long?,
    awardNotes: String?
) {
    val normalised = outcome.lowercase()
    // Matching ignores case; any other outcome keeps the existing status but is still stored as
    // the outcome.
    val newStatus = when (normalised) {
        "awarded" -> "Awarded"
        "rejected" -> "Rejected"
        "withdrawn" -> "Withdrawn"
        else -> scholarship.status
    }
    // A null award currency falls back to the scholarship's own currency.
    val effectiveCurrency = awardCurrency ?: scholarship.currency
    val updated = scholarship.copy(
        status = newStatus,
        outcome = outcome,
        awardAmount = awardAmount,
        awardCurrency = effectiveCurrency,
        awardDate = awardDate ?: System.currentTimeMillis(),
        awardNotes = awardNotes
    )
    scholarshipDao.updateScholarship(updated)
    val eventTitle = "Outcome Recorded: $outcome"
    // Funding text needs an outcome of 'awarded' in any case plus an amount; e.g. 1500.0 with
    // currency USD and no notes gives 'Awarded funding of USD1,500.' after the trim.
    val eventNotes = if (outcome.equals("Awarded", ignoreCase = true) && awardAmount != null) {
        "Awarded funding of ${awardCurrency ?: scholarship.currency}${"%,.0f".format(awardAmount)}. ${awardNotes ?: ""}".trim()
    } else {
        awardNotes ?: "Outcome recorded as $outcome"
    }
    scholarshipDao.insertTimelineEvent(
        ScholarshipTimelineEvent(
            scholarshipId = scholarship.id,
            date = awardDate ?: System.currentTimeMillis(),
            title = eventTitle,
            description = eventNotes,
            isSystemGenerated = true
        )
    )
    _uiMessage.value = "Outcome '$outcome' recorded."
}

/*
 * Creates a scholarship record from the form fields. It then adds a system-generated timeline
 * entry and one checklist requirement for each chosen predefined item, and finally posts a
 * confirmation message. The scholarship insert must run first because its returned id links the
 * follow-up rows.
 */
package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.PredefinedRequirement
import com.landevia.gpawhiz.data.Scholarship
import com.landevia.gpawhiz.data.ScholarshipRequirement
import com.landevia.gpawhiz.data.ScholarshipTimelineEvent

internal suspend fun GpaViewModel.addScholarshipCoroutine(
    name: String,
    organization: String,
    description: String,
    amount: Double,
    currency: String,
    applicationUrl: String,
    organizationWebsite: String,
    contactEmail: String,
    notes: String,
    openingDate: Long?,
    deadlineDate: Long?,
    expectedFeedbackDate: Long?,
    testDate: Long?,
    interviewDate: Long?,
    followUpDate: Long?,
    status: String,
    minCgpa: Double?,
    minScale: Double,
    initialRequirements: List<PredefinedRequirement>
) {
    // Most text fields are trimmed, but currency is only defaulted: a blank value becomes ₦ and a
    // non-blank one is kept untrimmed.
    val scholarship = Scholarship(
        name = name.trim(),
        organization = organization.trim(),
        description = description.trim(),
        amount = amount,
        currency = currency.ifBlank { "₦" },
        applicationUrl = applicationUrl.trim(),
        organizationWebsite = organizationWebsite.trim(),
        contactEmail = contactEmail.trim(),
        notes = notes.trim(),
        openingDate = openingDate,
        deadlineDate = deadlineDate,
        expectedFeedbackDate = expectedFeedbackDate,
        testDate = testDate,
        interviewDate = interviewDate,
        followUpDate = followUpDate,
        status = status,
        minCgpa = minCgpa,
        minScale = minScale,
        createdAt = System.currentTimeMillis()
    )
    // The id returned by the insert is converted to Int and reused as the scholarshipId of every
    // row written below.
    val scholarshipId = scholarshipDao.insertScholarship(scholarship).toInt()

    // 1. Log automatic Timeline entry
    val firstEvent = ScholarshipTimelineEvent(
        scholarshipId = scholarshipId,
        date = System.currentTimeMillis(),
        title = "Scholarship Added",
        description = "Initial record drafted with status: $status",
        isSystemGenerated = true
    )
    // The event's date comes from its own clock read, so it can be slightly later than createdAt.
    scholarshipDao.insertTimelineEvent(firstEvent)

    // 2. Clone selected check-list items from library
    initialRequirements.forEach { predef ->
        val req = ScholarshipRequirement(
            scholarshipId = scholarshipId,
            title = predef.title,
            category = predef.category,
            status = "Not Started",
            details = predef.defaultDetails
        )
        // Each predefined item, duplicates included, becomes its own requirement starting as Not
        // Started; an empty list adds none.
        scholarshipDao.insertRequirement(req)
    }

    _uiMessage.value = "Scholarship '${name.trim()}' saved."
}

package com.landevia.gpawhiz.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Entity
@Serializable
data class Scholarship(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val name: String,
    val organization: String = "",
    val description: String = "",
    val amount: Double = 0.0,
    val currency: String = "₦",
    val applicationUrl: String = "",
    val organizationWebsite: String = "",
    val contactEmail: String = "",
    val notes: String = "",
    val openingDate: Long? = null,
    val deadlineDate: Long? = null,
    val expectedFeedbackDate: Long? = null,
    val testDate: Long? = null,
    val interviewDate: Long? = null,
    val followUpDate: Long? = null,
    val status: String,
    val minCgpa: Double? = null,
    val minScale: Double = 5.0,
    val createdAt: Long = 0,
    val dateApplied: Long? = null,
    val outcome: String? = null,
    val awardAmount: Double? = null,
    val awardCurrency: String? = null,
    val awardDate: Long? = null,
    val awardNotes: String? = null
)

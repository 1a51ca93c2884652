package com.landevia.gpawhiz.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/** The alarm rings offsetDays days before reminderTime (epoch millis). */
@Entity
@Serializable
data class ScholarshipReminder(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val scholarshipId: Int,
    val eventType: String,
    val reminderTime: Long,
    val offsetDays: Int = 0,
    val isActive: Boolean = true,
    val notes: String = ""
)

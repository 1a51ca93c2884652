package com.landevia.gpawhiz.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Entity
@Serializable
data class ScholarshipTimelineEvent(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val scholarshipId: Int,
    val date: Long,
    val title: String,
    val description: String = "",
    val isSystemGenerated: Boolean = false,
    val isCompleted: Boolean = false
)

package com.landevia.gpawhiz.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** date is the day in epoch millis, startTime is "HH:mm"; dayOfWeek uses java.util.Calendar values. */
@Entity
data class StudySession(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val courseId: Int,
    val courseCode: String,
    val date: Long,
    val startTime: String,
    val durationMinutes: Int,
    val isRecurring: Boolean = false,
    val dayOfWeek: Int? = null,
    val reminderEnabled: Boolean = true,
    val status: String = "Upcoming"
)

package com.landevia.gpawhiz.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/** dayOfWeek uses java.util.Calendar values (SUNDAY = 1 ... SATURDAY = 7); times are "HH:mm". */
@Entity
@Serializable
data class TimetableSlot(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val courseId: Int? = null,
    val courseCode: String,
    val venue: String = "",
    val dayOfWeek: Int,
    val startTime: String,
    val endTime: String = "",
    val alertEnabled: Boolean = true
)

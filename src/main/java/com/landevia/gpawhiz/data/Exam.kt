package com.landevia.gpawhiz.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** examDate is in epoch millis. */
@Entity
data class Exam(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val courseCode: String,
    val examDate: Long,
    val alertEnabled: Boolean = true
)

package com.landevia.gpawhiz.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/** The one student profile; every save uses id 1, so it replaces the stored one. */
@Entity
@Serializable
data class StudentProfile(
    @PrimaryKey val id: Int = 1,
    val name: String = "",
    val institution: String = "",
    val matricNumber: String = "",
    val faculty: String = "",
    val department: String = "",
    val level: String = "",
    val session: String = "",
    val currentSemesterId: Int = 0,
    val graduationYear: String = "",
    val gradeScale: Double = 5.0,
    val targetCgpa: Double = 0.0,
    val totalRequiredCredits: Int = 0
)

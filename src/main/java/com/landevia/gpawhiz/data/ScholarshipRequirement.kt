package com.landevia.gpawhiz.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Entity
@Serializable
data class ScholarshipRequirement(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val scholarshipId: Int,
    val title: String,
    val category: String = "",
    val status: String = "Not Started",
    val details: String = ""
)

package com.landevia.gpawhiz.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Entity
@Serializable
data class Semester(@PrimaryKey(autoGenerate = true) val id: Int = 0, val name: String)

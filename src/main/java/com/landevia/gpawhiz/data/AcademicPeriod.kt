/*
 * Immutable record of one semester period: its semester, position, type, week count and optional
 * dates.
 */
package com.landevia.gpawhiz.data

data class AcademicPeriod(
    val id: Int = 0,
    val semesterId: Int,
    val sortOrder: Int,
    val type: String,
    val label: String? = null,
    val weeks: Int,
    val startDate: Long? = null,
    val endDate: Long? = null
)

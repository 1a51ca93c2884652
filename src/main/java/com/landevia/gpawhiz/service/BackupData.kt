package com.landevia.gpawhiz.service

import com.landevia.gpawhiz.data.Course
import com.landevia.gpawhiz.data.Scholarship
import com.landevia.gpawhiz.data.ScholarshipReminder
import com.landevia.gpawhiz.data.ScholarshipRequirement
import com.landevia.gpawhiz.data.ScholarshipTimelineEvent
import com.landevia.gpawhiz.data.Semester
import com.landevia.gpawhiz.data.StudentProfile
import com.landevia.gpawhiz.data.TimetableSlot
import kotlinx.serialization.Serializable

/** A whole backup; each property is a JSON key, and every section must be present. */
@Serializable
data class BackupData(
    val profile: StudentProfile,
    val semesters: List<Semester>,
    val courses: List<Course>,
    val timetable: List<TimetableSlot>,
    val scholarships: List<Scholarship>,
    val requirements: List<ScholarshipRequirement>,
    val timelineEvents: List<ScholarshipTimelineEvent>,
    val reminders: List<ScholarshipReminder>
)

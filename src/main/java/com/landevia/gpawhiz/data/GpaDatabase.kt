package com.landevia.gpawhiz.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        StudentProfile::class, Semester::class, Course::class, TimetableSlot::class, Exam::class, StudySession::class,
        Scholarship::class, ScholarshipRequirement::class, ScholarshipTimelineEvent::class, ScholarshipReminder::class,
        ExchangeRate::class
    ],
    version = 1,
    exportSchema = false
)
abstract class GpaDatabase : RoomDatabase() {
    abstract fun gpaDao(): GpaDao
    abstract fun scholarshipDao(): ScholarshipDao
}

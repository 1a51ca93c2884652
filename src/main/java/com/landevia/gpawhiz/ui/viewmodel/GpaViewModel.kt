/*
 * Opens the Room database and exposes its DAOs and flows to the UI, and runs each write action in
 * a coroutine in viewModelScope, so pending work is cancelled when the view model is cleared. The
 * UI reads flows: profile wraps the stored profile, and carryOverCourses is recomputed whenever
 * the course list or the profile emits. Writes go to the DAO first and then adjust the matching
 * alarm, so an alarm changes only after the row call returns. Scholarship, study-session,
 * timetable, exchange-rate and backup work is handed to helpers that receive this view model.
 */
package com.landevia.gpawhiz.ui.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.landevia.gpawhiz.data.Exam
import com.landevia.gpawhiz.data.GpaDatabase
import com.landevia.gpawhiz.data.PredefinedRequirement
import com.landevia.gpawhiz.data.StudySession
import com.landevia.gpawhiz.data.TimetableSlot
import com.landevia.gpawhiz.service.CurrencyConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class GpaViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each view model instance builds its own database object on the file "gpawhiz.db".
     */
    val database = Room.databaseBuilder(application, GpaDatabase::class.java, "gpawhiz.db").build()
    val gpaDao = database.gpaDao()
    val scholarshipDao = database.scholarshipDao()
    /**
     * It is internal, so other code in the module can write to it; null means there is no message.
     */
    internal val _uiMessage = MutableStateFlow<String?>(null)

    val profile = ProfileMapFlow(gpaDao.getStudentProfile())
    /**
     * combine emits only after both flows have emitted once, then reruns filterCarryOverCourses on
     * any later emission from either.
     */
    val carryOverCourses = gpaDao.getAllCourses().combine(profile) { courses, profile -> filterCarryOverCourses(courses, profile) }
    val scholarships = scholarshipDao.getAllScholarships()

    fun addScholarship(
        name: String, organization: String, description: String, amount: Double, currency: String,
        applicationUrl: String, organizationWebsite: String, contactEmail: String, notes: String,
        openingDate: Long?, deadlineDate: Long?, expectedFeedbackDate: Long?, testDate: Long?, interviewDate: Long?,
        followUpDate: Long?, status: String, minCgpa: Double?, minScale: Double, initialRequirements: List<PredefinedRequirement>
    ) {
        viewModelScope.launch {
            addScholarshipCoroutine(
                name, organization, description, amount, currency, applicationUrl, organizationWebsite, contactEmail, notes,
                openingDate, deadlineDate, expectedFeedbackDate, testDate, interviewDate, followUpDate, status, minCgpa,
                minScale, initialRequirements
            )
        }
    }

    fun addScholarshipReminder(scholarshipId: Int, eventType: String, reminderTime: Long, offsetDays: Int, notes: String) {
        viewModelScope.launch { addScholarshipReminderCoroutine(scholarshipId, eventType, reminderTime, offsetDays, notes) }
    }

    fun restoreBackup(json: String, context: Context) {
        // Passing the launched coroutine's scope ties any child jobs the restorer starts to
        // viewModelScope.
        viewModelScope.launch { BackupRestorer(json, this@GpaViewModel, context).run(this) }
    }

    fun saveExchangeRate(from: String, to: String, rate: Double, source: String) {
        viewModelScope.launch {
            // Both codes are normalized before saving, so the saver gets the same form whatever
            // spelling the caller used.
            val fromClean = CurrencyConverter.normalizeCurrencyCode(from)
            val toClean = CurrencyConverter.normalizeCurrencyCode(to)
            ExchangeRateSaver(fromClean, toClean, rate, source, this@GpaViewModel).run()
        }
    }

    fun addStudySession(
        courseId: Int, courseCode: String, date: Long, startTime: String, durationMinutes: Int,
        isRecurring: Boolean, dayOfWeek: Int?, reminderEnabled: Boolean
    ) {
        viewModelScope.launch {
            addStudySessionCoroutine(this, courseId, courseCode, date, startTime, durationMinutes, isRecurring, dayOfWeek, reminderEnabled)
        }
    }

    fun addTimetableSlot(courseId: Int?, courseCode: String, venue: String, dayOfWeek: Int, startTime: String, endTime: String, context: Context) {
        viewModelScope.launch { addTimetableSlotCoroutine(this, courseId, courseCode, venue, dayOfWeek, startTime, endTime, context) }
    }

    fun updateStudySession(session: StudySession) {
        viewModelScope.launch {
            gpaDao.updateStudySession(session)
            // The alarm update runs in a child coroutine on Main, started only after the DAO
            // update has returned.
            launch(Dispatchers.Main) { updateStudySessionAlarm(session) }
        }
    }

    fun deleteStudySession(session: StudySession) {
        viewModelScope.launch {
            gpaDao.deleteStudySession(session)
            // Unlike the update path, the alarm is removed in the same coroutine, right after the
            // row deletion.
            deleteStudySessionAlarm(session)
        }
    }

    fun deleteExam(exam: Exam) {
        viewModelScope.launch {
            gpaDao.deleteExam(exam)
            deleteExamAlarm(exam)
        }
    }

    fun deleteTimetableSlot(slot: TimetableSlot) {
        viewModelScope.launch {
            gpaDao.deleteTimetableSlot(slot)
            deleteTimetableSlotAlarm(getApplication(), slot)
        }
    }

    fun updateStudySessionStatus(session: StudySession, status: String) {
        viewModelScope.launch {
            // copy keeps every other field and changes only status.
            val updated = session.copy(status = status)
            gpaDao.updateStudySession(updated)
            // The match is exact and case-sensitive, so any other status string leaves the alarm
            // in place.
            if (status == "Completed" || status == "Cancelled") {
                // The original session is passed, which differs from updated only in status.
                launch(Dispatchers.Main) { clearStudySessionAlarm(session) }
            }
        }
    }
}

/*
 * Restores a backup from a JSON string. The JSON is parsed first. Then, inside a single Room
 * transaction, every GPA and scholarship table is cleared and the parsed records are inserted.
 * After the commit, a main-thread coroutine schedules alarms for active reminders and the
 * timetable. The outcome is reported through the view model's _uiMessage, either a success message
 * or a failure message carrying the exception text.
 */
package com.landevia.gpawhiz.ui.viewmodel

import android.content.Context

import androidx.room.withTransaction
import com.landevia.gpawhiz.service.AlarmScheduler
import com.landevia.gpawhiz.service.BackupRestoreHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The view model supplies the database, both DAOs and _uiMessage, and the context is passed on to
 * the alarm scheduling.
 */
internal class BackupRestorer(
    private val jsonString: String,
    private val viewModel: GpaViewModel,
    private val context: Context
) {
    /**
     * The scope is used only to launch the alarm scheduling, so that work lives as long as the
     * caller's scope.
     */
    suspend fun run(scope: CoroutineScope) {
        try {
            // Parsing happens before the transaction, so a malformed backup fails here and no
            // table is cleared.
            val data = BackupRestoreHelper.parseBackupJson(jsonString)
            
            // Clearing and inserting form one transaction, so a failed insert rolls back to the old data.
            viewModel.database.withTransaction {
                // Clear existing database locally
                viewModel.gpaDao.clearAllSemesters()
                viewModel.gpaDao.clearAllCourses()
                viewModel.gpaDao.clearAllTimetableSlots()
            
                viewModel.scholarshipDao.clearAllScholarships()
                viewModel.scholarshipDao.clearAllRequirements()
                viewModel.scholarshipDao.clearAllTimelineEvents()
                viewModel.scholarshipDao.clearAllReminders()
            
                // Insert the restored records
                viewModel.gpaDao.insertStudentProfile(data.profile)
                data.semesters.forEach { viewModel.gpaDao.insertSemester(it) }
                data.courses.forEach { viewModel.gpaDao.insertCourse(it) }
                data.timetable.forEach { viewModel.gpaDao.insertTimetableSlot(it) }
            
                // Insert scholarship relationships
                data.scholarships.forEach { viewModel.scholarshipDao.insertScholarship(it) }
                data.requirements.forEach { viewModel.scholarshipDao.insertRequirement(it) }
                data.timelineEvents.forEach { viewModel.scholarshipDao.insertTimelineEvent(it) }
                data.reminders.forEach { viewModel.scholarshipDao.insertReminder(it) }
            }
            
            // Schedule reminders
            scope.launch(Dispatchers.Main) {
                // Only active reminders get alarms. This runs in its own coroutine, so the
                // success message below can be set before scheduling finishes.
                data.reminders.filter { it.isActive }.forEach { rem ->
                    AlarmScheduler.scheduleReminder(context, rem.id, rem.eventType, rem.reminderTime, rem.offsetDays)
                }
                // This receives the whole parsed backup and runs after all reminder alarms have
                // been requested.
                rescheduleTimetableAlarms(context, data)
            }
            
            // This is reached only after the transaction has committed.
            viewModel._uiMessage.value = "Database backup restored successfully."
        } catch (e: Exception) {
            // Exceptions from parsing or from the transaction end here. If the exception has no
            // message, the template inserts "null".
            viewModel._uiMessage.value = "Validation Failed: Corrupted schema! ${e.message}"
        }
    }
}

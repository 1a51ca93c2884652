package com.landevia.gpawhiz

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import com.landevia.gpawhiz.data.AssessmentComponent
import com.landevia.gpawhiz.data.Exam
import com.landevia.gpawhiz.data.StudentProfile
import com.landevia.gpawhiz.data.StudySession
import com.landevia.gpawhiz.data.TimetableSlot
import com.landevia.gpawhiz.service.AlarmScheduler
import com.landevia.gpawhiz.ui.viewmodel.toggleAlertForSlot
import com.landevia.gpawhiz.ui.viewmodel.toggleExamAlert
import com.landevia.gpawhiz.ui.viewmodel.toggleStudySessionAlert
import com.landevia.gpawhiz.ui.viewmodel.updateCourse
import com.landevia.gpawhiz.ui.viewmodel.updateProfile
import com.landevia.gpawhiz.ui.viewmodel.updateStudySessionAlarm
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

class AcademicTest : ViewModelTest() {
    private val day = Calendar.getInstance().apply { clear(); set(2030, Calendar.JANUARY, 14) }.timeInMillis // a Monday
    private fun at(hour: Int, minute: Int) = day + (hour * 60 + minute) * 60_000L

    private fun session(status: String = "Upcoming", reminder: Boolean = true) =
        StudySession(courseId = 1, courseCode = "MTH101", date = day, startTime = "18:30", durationMinutes = 60, reminderEnabled = reminder, status = status)
            .let { it.copy(id = blocking { vm.gpaDao.insertStudySession(it) }.toInt()) }

    private fun exam(alert: Boolean) =
        Exam(courseCode = "PHY101", examDate = at(9, 0), alertEnabled = alert).let { it.copy(id = blocking { vm.gpaDao.insertExam(it) }.toInt()) }

    @Test fun profileIsDefaultUntilSaved() {
        assertEquals(StudentProfile(), blocking { vm.profile.first() })
        run { vm.updateProfile("Ada", "UNILAG", "190401", "Science", "Maths", "300", "2025/2026", 2, "2027", 5.0, 4.5, 150) }
        assertEquals(StudentProfile(1, "Ada", "UNILAG", "190401", "Science", "Maths", "300", "2025/2026", 2, "2027", 5.0, 4.5, 150),
            blocking { vm.profile.first() })
        assertEquals("Student profile saved.", vm._uiMessage.value)
    }

    @Test fun failingGradeForcesCarryOverAndIsListed() {
        run { vm.updateCourse(1, 1, "mth101", "Calculus", 3, 70, "A", false) }
        run { vm.updateCourse(2, 1, "phy101", "Physics", 3, 65, "B", false) }
        run { vm.updateCourse(1, 1, "mth101", "Calculus", 3, 38, "f", false) }
        assertEquals(listOf(listOf("MTH101", "38", "1"), listOf("PHY101", "65", "0")), rows("SELECT code, score, isCarryOver FROM Course ORDER BY id"))
        assertEquals(listOf("MTH101"), blocking { vm.carryOverCourses.first() }.map { it.code })
        assertEquals("Course updated.", vm._uiMessage.value)
    }

    @Test fun addTimetableSlotSetsWeeklyAlarm() {
        vm.addTimetableSlot(null, "csc201", "LT2", Calendar.MONDAY, "09:00", "11:00", app)
        val alarm = await { alarms.singleOrNull() }
        assertEquals(AlarmScheduler.nextWeeklyTime(Calendar.MONDAY, "09:00"), alarm.triggerAtMs)
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        assertEquals(listOf(listOf("CSC201", "1")), rows("SELECT courseCode, alertEnabled FROM TimetableSlot"))
        assertEquals("Lecture schedule saved.", vm._uiMessage.value)
    }

    @Test fun toggleSlotAlertSchedulesAndCancels() {
        val slot = TimetableSlot(courseCode = "CSC201", dayOfWeek = Calendar.MONDAY, startTime = "09:00", alertEnabled = false)
            .let { it.copy(id = blocking { vm.gpaDao.insertTimetableSlot(it) }.toInt()) }
        run { toggleAlertForSlot(slot, vm, app) }
        assertEquals(listOf(listOf("1")), rows("SELECT alertEnabled FROM TimetableSlot"))
        assertEquals(1, alarms.size)
        run { toggleAlertForSlot(slot.copy(alertEnabled = true), vm, app) }
        assertEquals(listOf(listOf("0")), rows("SELECT alertEnabled FROM TimetableSlot"))
        assertTrue(alarms.isEmpty())
    }

    @Test fun deleteTimetableSlotCancelsAlarm() {
        vm.addTimetableSlot(null, "CSC201", "LT2", Calendar.MONDAY, "09:00", "11:00", app)
        await { alarms.singleOrNull() }
        vm.deleteTimetableSlot(TimetableSlot(id = 1, courseCode = "CSC201", dayOfWeek = Calendar.MONDAY, startTime = "09:00"))
        await { alarms.takeIf { it.isEmpty() } }
        assertTrue(rows("SELECT id FROM TimetableSlot").isEmpty())
    }

    @Test fun nextWeeklyTimeSkipsAWeekWhenTodaysTimeHasPassed() {
        val mondayNine = Calendar.getInstance().apply { timeInMillis = at(9, 0) }
        assertEquals(at(10, 0), AlarmScheduler.nextWeeklyTime(Calendar.MONDAY, "10:00", mondayNine))
        assertEquals(at(8, 0) + 7 * AlarmManager.INTERVAL_DAY, AlarmScheduler.nextWeeklyTime(Calendar.MONDAY, "08:00", mondayNine))
        assertEquals(at(7, 15) + 2 * AlarmManager.INTERVAL_DAY, AlarmScheduler.nextWeeklyTime(Calendar.WEDNESDAY, "07:15", mondayNine))
    }

    @Test fun addStudySessionSetsAlarm() {
        vm.addStudySession(1, "MTH101", day, "18:30", 60, false, null, true)
        assertEquals(at(18, 30), await { alarms.singleOrNull() }.triggerAtMs)
        assertEquals(listOf(listOf("MTH101", "Upcoming", "1")), rows("SELECT courseCode, status, reminderEnabled FROM StudySession"))
        assertEquals("Study session for MTH101 scheduled.", vm._uiMessage.value)
    }

    @Test fun toggleStudySessionAlertSchedulesAndCancels() {
        val off = session(reminder = false)
        run { vm.toggleStudySessionAlert(this, off) }
        assertEquals(at(18, 30), alarms.single().triggerAtMs)
        run { vm.toggleStudySessionAlert(this, off.copy(reminderEnabled = true)) }
        assertTrue(alarms.isEmpty())
        assertEquals(listOf(listOf("0")), rows("SELECT reminderEnabled FROM StudySession"))
    }

    @Test fun sessionNotUpcomingOrWithReminderOffGetsNoAlarm() {
        val done = session(status = "Completed", reminder = false)
        val off = session(reminder = false)
        listOf(done, off).forEach { AlarmScheduler.scheduleStudyAlarm(app, it) }
        run { vm.toggleStudySessionAlert(this, done) } // the reminder turns on, but the session is over
        run { vm.updateStudySessionAlarm(off) }
        assertTrue(alarms.isEmpty())
    }

    @Test fun editStudySessionMovesAlarm() {
        val session = session()
        AlarmScheduler.scheduleStudyAlarm(app, session)
        vm.updateStudySession(session.copy(startTime = "20:00", durationMinutes = 90))
        await { alarms.singleOrNull()?.takeIf { it.triggerAtMs == at(20, 0) } }
        assertEquals(listOf(listOf("20:00", "90")), rows("SELECT startTime, durationMinutes FROM StudySession"))
    }

    @Test fun completingOrCancellingStudySessionCancelsAlarm() {
        listOf("Completed", "Cancelled").forEach { status ->
            val session = session()
            AlarmScheduler.scheduleStudyAlarm(app, session)
            vm.updateStudySessionStatus(session, "Postponed")
            await { rows("SELECT status FROM StudySession WHERE id = ?", session.id).singleOrNull()?.takeIf { it[0] == "Postponed" } }
            assertEquals(1, alarms.size)
            vm.updateStudySessionStatus(session, status)
            await { alarms.takeIf { it.isEmpty() } }
            assertEquals(listOf(listOf(status)), rows("SELECT status FROM StudySession WHERE id = ?", session.id))
        }
    }

    @Test fun deleteStudySessionCancelsAlarm() {
        val session = session()
        AlarmScheduler.scheduleStudyAlarm(app, session)
        vm.deleteStudySession(session)
        await { alarms.takeIf { it.isEmpty() } }
        assertTrue(rows("SELECT id FROM StudySession").isEmpty())
    }

    @Test fun toggleExamAlertSchedulesAndCancels() {
        val exam = exam(alert = false)
        run { toggleExamAlert(exam, vm) }
        assertEquals(at(9, 0), alarms.single().triggerAtMs)
        run { toggleExamAlert(exam.copy(alertEnabled = true), vm) }
        assertTrue(alarms.isEmpty())
        assertEquals(listOf(listOf("0")), rows("SELECT alertEnabled FROM Exam"))
    }

    @Test fun deleteExamCancelsAlarm() {
        val exam = exam(alert = true)
        AlarmScheduler.scheduleExamAlarm(app, exam)
        vm.deleteExam(exam)
        await { alarms.takeIf { it.isEmpty() } }
        assertTrue(rows("SELECT id FROM Exam").isEmpty())
    }

    @Test fun firedAlarmPostsNotification() {
        run { toggleExamAlert(exam(alert = false), vm) }
        shadowOf(app.getSystemService(AlarmManager::class.java)).fireAlarm(alarms.single())
        val notification = await { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.singleOrNull() }
        assertEquals("Exam: PHY101", notification.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test fun assessmentComponentsRoundTripThroughJson() {
        val components = listOf(AssessmentComponent("Test", 30, 25), AssessmentComponent("Exam", 70))
        val json = AssessmentComponent.listToJson(components)
        assertTrue(!json.contains("null"))
        assertEquals(components, AssessmentComponent.listFromJson(json))
    }

    @Test fun malformedAssessmentJsonKeepsEarlierEntries() {
        val json = """[{"name":"Test","maxMarks":30,"scoreEarned":null},{"maxMarks":70},{"name":"Quiz","maxMarks":10}]"""
        assertEquals(listOf(AssessmentComponent("Test", 30)), AssessmentComponent.listFromJson(json))
        assertTrue(AssessmentComponent.listFromJson(" ").isEmpty())
    }
}

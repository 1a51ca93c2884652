package com.landevia.gpawhiz.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.landevia.gpawhiz.data.Exam
import com.landevia.gpawhiz.data.StudySession
import com.landevia.gpawhiz.data.TimetableSlot
import java.util.Calendar

/**
 * Sets and cancels the app's alarms. Each kind has its own intent action and uses the row id as the
 * request code, so kinds never collide and a cancel finds the PendingIntent that its schedule made.
 */
object AlarmScheduler {
    const val EXTRA_ID = "id"
    const val EXTRA_TITLE = "title"
    const val EXTRA_TEXT = "text"
    private const val SLOT = "com.landevia.gpawhiz.alarm.SLOT"
    private const val EXAM = "com.landevia.gpawhiz.alarm.EXAM"
    private const val STUDY = "com.landevia.gpawhiz.alarm.STUDY"
    private const val REMINDER = "com.landevia.gpawhiz.alarm.REMINDER"

    fun scheduleAlarm(context: Context, slot: TimetableSlot) {
        val pending = pendingIntent(context, SLOT, slot.id, "Lecture: ${slot.courseCode}", "${slot.startTime} at ${slot.venue}")
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, nextWeeklyTime(slot.dayOfWeek, slot.startTime), 7 * AlarmManager.INTERVAL_DAY, pending)
    }

    fun cancelAlarm(context: Context, slot: TimetableSlot) = cancel(context, SLOT, slot.id)

    /** Sets the weekly alarm again for each slot whose alert is on. */
    fun rescheduleAll(context: Context, slots: List<TimetableSlot>) {
        slots.filter { it.alertEnabled }.forEach { scheduleAlarm(context, it) }
    }

    fun scheduleExamAlarm(context: Context, exam: Exam) =
        set(context, exam.examDate, pendingIntent(context, EXAM, exam.id, "Exam: ${exam.courseCode}", "Your exam is due."))

    fun cancelExamAlarm(context: Context, exam: Exam) = cancel(context, EXAM, exam.id)

    fun scheduleStudyAlarm(context: Context, session: StudySession) {
        val time = timeOnDay(Calendar.getInstance().apply { timeInMillis = session.date }, session.startTime)
        val text = "${session.durationMinutes} minutes from ${session.startTime}"
        set(context, time, pendingIntent(context, STUDY, session.id, "Study session: ${session.courseCode}", text))
    }

    fun cancelStudyAlarm(context: Context, session: StudySession) = cancel(context, STUDY, session.id)

    /** Rings daysBefore days before dueTime (epoch millis). */
    fun scheduleReminder(context: Context, id: Int, title: String, dueTime: Long, daysBefore: Int) =
        set(context, dueTime - daysBefore * AlarmManager.INTERVAL_DAY, pendingIntent(context, REMINDER, id, title, "Scholarship reminder"))

    /** The next time, after now, that falls on dayOfWeek (Calendar values) at startTime ("HH:mm"). */
    internal fun nextWeeklyTime(dayOfWeek: Int, startTime: String, now: Calendar = Calendar.getInstance()): Long {
        val next = now.clone() as Calendar
        next.add(Calendar.DAY_OF_YEAR, (dayOfWeek - now.get(Calendar.DAY_OF_WEEK) + 7) % 7)
        var time = timeOnDay(next, startTime)
        if (time <= now.timeInMillis) time = timeOnDay(next.apply { add(Calendar.DAY_OF_YEAR, 7) }, startTime)
        return time
    }

    private fun timeOnDay(day: Calendar, startTime: String): Long {
        val (hour, minute) = startTime.split(":").map { it.trim().toInt() }
        day.set(Calendar.HOUR_OF_DAY, hour)
        day.set(Calendar.MINUTE, minute)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        return day.timeInMillis
    }

    private fun alarmManager(context: Context) = context.getSystemService(AlarmManager::class.java)!!

    private fun set(context: Context, time: Long, pending: PendingIntent) =
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, time, pending)

    private fun cancel(context: Context, action: String, id: Int) {
        val pending = PendingIntent.getBroadcast(context, id, Intent(context, AlarmReceiver::class.java).setAction(action),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE) ?: return
        alarmManager(context).cancel(pending)
        pending.cancel()
    }

    private fun pendingIntent(context: Context, action: String, id: Int, title: String, text: String): PendingIntent {
        val intent = Intent(context, AlarmReceiver::class.java).setAction(action)
            .putExtra(EXTRA_ID, id).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_TEXT, text)
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}

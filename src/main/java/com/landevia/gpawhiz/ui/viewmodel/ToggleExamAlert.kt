/*
 * Flips an exam's alert flag and saves the copy first; a main-dispatcher child of the caller's
 * scope then schedules or cancels the exam alarm.
 */
package com.landevia.gpawhiz.ui.viewmodel

import android.app.Application
import com.landevia.gpawhiz.data.Exam
import com.landevia.gpawhiz.service.AlarmScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Toggle exam alert: persist new alertEnabled and schedule/cancel exam alarm. */
suspend fun CoroutineScope.toggleExamAlert(exam: Exam, model: GpaViewModel) {
    val updated = exam.copy(alertEnabled = !exam.alertEnabled)
    model.gpaDao.updateExam(updated)
    launch(Dispatchers.Main) {
        // Uses the model's Application as the context, so no caller-supplied Context is needed.
        if (updated.alertEnabled) AlarmScheduler.scheduleExamAlarm(model.getApplication<Application>(), updated)
        else AlarmScheduler.cancelExamAlarm(model.getApplication<Application>(), updated)
    }
}

/*
 * Cancels an exam's scheduled alarm via AlarmScheduler, passing the view model's application as
 * context.
 */
package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.Exam
import com.landevia.gpawhiz.service.AlarmScheduler

internal suspend fun GpaViewModel.deleteExamAlarm(exam: Exam) {
    AlarmScheduler.cancelExamAlarm(getApplication(), exam)
}

/*
 * Flips a slot's alert flag, saves the copy via the model's DAO, then launches the alarm change on
 * the main dispatcher in the caller's scope.
 */
package com.landevia.gpawhiz.ui.viewmodel

import android.content.Context
import com.landevia.gpawhiz.data.TimetableSlot
import com.landevia.gpawhiz.service.AlarmScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Toggle lesson alert for a timetable slot: persist new alertEnabled and schedule/cancel alarm. */
suspend fun CoroutineScope.toggleAlertForSlot(slot: TimetableSlot, model: GpaViewModel, context: Context) {
    val updated = slot.copy(alertEnabled = !slot.alertEnabled)
    model.gpaDao.updateTimetableSlot(updated)
    // Runs only after the save returns; the function may return before this child finishes.
    launch(Dispatchers.Main) {
        if (updated.alertEnabled) AlarmScheduler.scheduleAlarm(context, updated)
        else AlarmScheduler.cancelAlarm(context, updated)
    }
}

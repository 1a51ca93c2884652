package com.landevia.gpawhiz

import android.app.AlarmManager
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.landevia.gpawhiz.ui.viewmodel.GpaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import kotlin.concurrent.thread
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each job runs on the view model of a started MainActivity; rows are read back with plain SQL. */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val vm = activity.viewModel
    val app = activity.application
    val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    @After fun deleteDatabase() {
        thread { vm.database.clearAllTables() }.join()
        vm.database.close()
    }

    fun rows(sql: String) = vm.database.openHelper.readableDatabase.query(sql).use { c ->
        List(c.count) { c.moveToPosition(it); List(c.columnCount) { i -> c.getString(i) } }
    }

    /** Idles the main looper until value gives non-null; Room works on its own threads. */
    fun <T> await(value: () -> T?): T {
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); value()?.let { return it }; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    fun run(block: suspend CoroutineScope.() -> Unit) {
        val job = vm.viewModelScope.launch { block() }
        await { if (job.isCompleted) Unit else null }
    }

    fun <T> insert(block: suspend () -> T) = runBlocking { block() }
}

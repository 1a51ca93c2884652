package com.landevia.gpawhiz

import android.app.AlarmManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.landevia.gpawhiz.ui.viewmodel.GpaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each test runs on the view model of a started MainActivity; rows are read back with plain SQL. */
@RunWith(RobolectricTestRunner::class)
abstract class ViewModelTest {
    init { forgetOldApplication() }
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val vm = activity.viewModel
    val app = activity.application
    val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms

    fun rows(sql: String, vararg args: Any) = vm.rows(sql, *args)

    /** Idles the main looper until value gives non-null; Room works on its own threads. */
    fun <T> await(value: () -> T?): T {
        repeat(500) { shadowOf(Looper.getMainLooper()).idle(); value()?.let { return it }; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    fun run(block: suspend CoroutineScope.() -> Unit) {
        val job = vm.viewModelScope.launch { block() }
        await { if (job.isCompleted) Unit else null }
    }

    fun <T> blocking(block: suspend () -> T) = runBlocking { block() }
}

/** AndroidViewModelFactory keeps the first test's Application in a static; each test has its own. */
fun forgetOldApplication() =
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").run { isAccessible = true; set(null, null) }

/** The rows of a plain SQL query on the view model's database, each column as text. */
fun GpaViewModel.rows(sql: String, vararg args: Any) = database.openHelper.readableDatabase.query(sql, args).use { c ->
    List(c.count) { c.moveToPosition(it); List(c.columnCount) { i -> c.getString(i) } }
}

/*
 * Drives MainActivity's Compose screen under Robolectric and checks it against the view model's
 * Room database. Rows are inserted through the DAO, then the test waits for the UI to show them.
 * Results of UI actions are read back with plain SQL through rows.
 */
package com.landevia.gpawhiz

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.landevia.gpawhiz.data.Scholarship
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The init block runs before the rule field is set, so the factory's Application from an
     * earlier test is cleared before this test builds its activity.
     */
    init { forgetOldApplication() }
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    /**
     * A getter rather than a stored value, so the activity is read only inside a test, after the
     * rule has launched it.
     */
    private val vm get() = compose.activity.viewModel

    @Test fun startShowsScholarshipsList() {
        runBlocking { vm.scholarshipDao.insertScholarship(Scholarship(name = "Merit Award", status = "Submitted")) }
        // The DAO write reaches the list asynchronously, so the test polls for up to 5000 ms
        // before it checks the rest of the screen.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Merit Award").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Scholarships").assertExists()
        compose.onNodeWithText("Submitted").assertExists()
    }

    @Test fun outcomeDialogRecordsAward() {
        runBlocking { vm.scholarshipDao.insertScholarship(Scholarship(name = "Merit Award", status = "Submitted")) }
        compose.waitUntil(5000) { compose.onAllNodesWithText("Record outcome").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Record outcome").performClick()
        compose.onNodeWithTag("outcome_dropdown").performClick()
        // Rejected is picked first, so the test also covers changing the selection before Awarded
        // is chosen.
        compose.onNodeWithText("Rejected").performClick()
        compose.onNodeWithTag("outcome_dropdown").performClick()
        // More than one node can show this text, so onLast clicks the last of them.
        compose.onAllNodesWithText("Awarded").onLast().performClick()
        compose.onNodeWithText("Amount").performTextReplacement("12500.6")
        compose.onNodeWithTag("submit_outcome_button").performClick()
        // The outcome is saved off the main thread; a timeline row shows the save has finished.
        compose.waitUntil(5000) { vm.rows("SELECT id FROM ScholarshipTimelineEvent").isNotEmpty() }
        assertEquals(listOf(listOf("Awarded", "12500.6", "NGN")), vm.rows("SELECT status, awardAmount, awardCurrency FROM Scholarship"))
        // The amount is stored as typed, but the event text rounds it to a whole number with
        // grouping: 12500.6 becomes NGN12,501.
        assertEquals(listOf(listOf("Outcome Recorded: Awarded", "Awarded funding of NGN12,501.")),
            vm.rows("SELECT title, description FROM ScholarshipTimelineEvent"))
        compose.onNodeWithText("Awarded").assertExists()
    }
}

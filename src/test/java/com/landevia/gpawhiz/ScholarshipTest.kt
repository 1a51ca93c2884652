/*
 * Exercises the scholarship, requirement, reminder, exchange-rate and backup operations of the
 * view model against its real database. Each test calls a view-model method or top-level function,
 * then waits: either with run, which launches on viewModelScope and idles until the job completes,
 * or with await on the UI message. It then reads rows back as text columns. Fixture helpers insert
 * rows straight through the DAO and rebuild the matching objects with their generated ids, so that
 * updates target existing rows. Backup tests use the JSON block from the project README as input.
 */
package com.landevia.gpawhiz

import com.landevia.gpawhiz.data.PredefinedRequirement
import com.landevia.gpawhiz.data.Scholarship
import com.landevia.gpawhiz.data.ScholarshipReminder
import com.landevia.gpawhiz.data.ScholarshipRequirement
import com.landevia.gpawhiz.ui.viewmodel.recordScholarshipOutcome
import com.landevia.gpawhiz.ui.viewmodel.toggleRequirementStatus
import com.landevia.gpawhiz.ui.viewmodel.toggleScholarshipReminder
import com.landevia.gpawhiz.ui.viewmodel.updateScholarshipStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ScholarshipTest : ViewModelTest() {
    /**
     * Takes the text between the first ```json marker in README.md and the closing fence after it.
     * Reading a missing file throws while the test class is being constructed.
     */
    private val backup = java.io.File("README.md").readText().substringAfter("```json").substringBefore("```")

    /**
     * The insert returns the new row id as a Long. The object returned carries that id, so later
     * updates hit this row.
     */
    private fun scholarship(status: String = "Draft") =
        Scholarship(id = blocking { vm.scholarshipDao.insertScholarship(Scholarship(name = "Merit", status = status)) }.toInt(), name = "Merit", status = status)

    @Test fun addScholarship() {
        vm.addScholarship(" Merit Award ", "Shell", "", 50000.0, "", "", "", "", "", null, 1_800_000_000_000, null, null, null, null,
            "Draft", 3.5, 5.0, listOf(PredefinedRequirement("Transcript", "Documents", "Certified copy")))
        // addScholarship returns before its work is done, so await polls until a message appears.
        assertEquals("Scholarship 'Merit Award' saved.", await { vm._uiMessage.value })
        // The name is stored trimmed, the currency is stored as ₦, and the deadline is stored as
        // the epoch-millisecond number that was passed.
        assertEquals(listOf(listOf("Merit Award", "₦", "1800000000000")), rows("SELECT name, currency, deadlineDate FROM Scholarship"))
        assertEquals(listOf(listOf("Scholarship Added", "1")), rows("SELECT title, isSystemGenerated FROM ScholarshipTimelineEvent"))
        // Each predefined requirement becomes a row in Not Started status, with its description
        // stored as details.
        assertEquals(listOf(listOf("Transcript", "Not Started", "Certified copy")), rows("SELECT title, status, details FROM ScholarshipRequirement"))
    }

    @Test fun changeStatusLogsEventSetsDateAppliedOnceAndIgnoresSameStatus() {
        val draft = scholarship()
        run { vm.updateScholarshipStatus(draft, "Submitted") }
        val applied = rows("SELECT dateApplied FROM Scholarship")[0][0]
        assertNotNull(applied)
        // The copy carries the stored dateApplied, so the object matches the row; moving on to
        // Interview must keep that date.
        run { vm.updateScholarshipStatus(draft.copy(status = "Submitted", dateApplied = applied!!.toLong()), "Interview") }
        // Updating to the status the scholarship already has writes nothing. That is why only two
        // events exist and the message still comes from the previous call.
        run { vm.updateScholarshipStatus(draft.copy(status = "Interview"), "Interview") }
        assertEquals(listOf(listOf("Interview", applied)), rows("SELECT status, dateApplied FROM Scholarship"))
        assertEquals(listOf(listOf("Status updated from 'Submitted' to 'Interview'", "0")),
            rows("SELECT description, isSystemGenerated FROM ScholarshipTimelineEvent ORDER BY id DESC LIMIT 1"))
        assertEquals(2, rows("SELECT id FROM ScholarshipTimelineEvent").size)
        assertEquals("Status updated to 'Interview'.", vm._uiMessage.value)
    }

    /**
     * Matching ignores case. Rejected and Withdrawn set the status, any other outcome leaves it at
     * Submitted, and the outcome column keeps the text exactly as it was passed.
     */
    @Test fun outcomeMapsToStatusInAnyCaseAndKeepsItForOthers() {
        mapOf("rejected" to "Rejected", "WITHDRAWN" to "Withdrawn", "Waitlisted" to "Submitted").forEach { (outcome, status) ->
            val s = scholarship("Submitted")
            run { vm.recordScholarshipOutcome(s, outcome, null, null, 1_700_000_000_000, null) }
            assertEquals(listOf(listOf(status, outcome)), rows("SELECT status, outcome FROM Scholarship WHERE id = ?", s.id))
        }
        // The last event comes from the Waitlisted case, the final entry of the map.
        assertEquals("Outcome recorded as Waitlisted", rows("SELECT description FROM ScholarshipTimelineEvent ORDER BY id DESC LIMIT 1")[0][0])
    }

    private fun requirement(): ScholarshipRequirement {
        blocking { vm.scholarshipDao.insertRequirement(ScholarshipRequirement(scholarshipId = 1, title = "Essay")) }
        // The id is read back from the table, since the insert result is not used here.
        return ScholarshipRequirement(rows("SELECT id FROM ScholarshipRequirement")[0][0]!!.toInt(), 1, "Essay", "", "Not Started", "")
    }

    @Test fun requirementCompletionLogsEvent() {
        val essay = requirement()
        // The toggle works from the status on the object passed in, not the stored one; In
        // Progress moves to Completed.
        run { toggleRequirementStatus(vm, essay.copy(status = "In Progress")) }
        assertEquals("Completed", rows("SELECT status FROM ScholarshipRequirement")[0][0])
        assertEquals(listOf(listOf("Requirement Completed", "1")), rows("SELECT title, isCompleted FROM ScholarshipTimelineEvent"))
        assertEquals("Essay: Completed", vm._uiMessage.value)
    }

    @Test fun requirementCycleResetsUnknownStatus() {
        val essay = requirement()
        // Steps run in map order: Not Started to In Progress, Submitted to Completed, Completed
        // back to Not Started, and an unknown status resets to Not Started.
        mapOf("Not Started" to "In Progress", "Submitted" to "Completed", "Completed" to "Not Started", "Lost" to "Not Started").forEach { (from, to) ->
            run { toggleRequirementStatus(vm, essay.copy(status = from)) }
            assertEquals(to, rows("SELECT status FROM ScholarshipRequirement")[0][0])
        }
        // Four toggles produce a single timeline event, in line with the one move into Completed.
        assertEquals(1, rows("SELECT id FROM ScholarshipTimelineEvent").size)
    }

    @Test fun addReminder() {
        vm.addScholarshipReminder(1, "Interview", 1_800_000_000_000, 2, "Bring ID")
        assertEquals("Reminder scheduled.", await { vm._uiMessage.value })
        assertEquals(listOf(listOf("Interview", "2", "1", "Bring ID")), rows("SELECT eventType, offsetDays, isActive, notes FROM ScholarshipReminder"))
    }

    @Test fun toggleReminderOffAndOn() {
        blocking { vm.scholarshipDao.insertReminder(ScholarshipReminder(scholarshipId = 1, eventType = "Deadline", reminderTime = 0)) }
        val reminder = ScholarshipReminder(rows("SELECT id FROM ScholarshipReminder")[0][0]!!.toInt(), 1, "Deadline", 0, 0, true, "")
        // The passed reminder is active, so toggling stores 0. The next call passes an inactive
        // copy, because the toggle flips the passed value, not the row.
        run { toggleScholarshipReminder(vm, reminder) }
        assertEquals("0", rows("SELECT isActive FROM ScholarshipReminder")[0][0])
        run { toggleScholarshipReminder(vm, reminder.copy(isActive = false)) }
        assertEquals("1", rows("SELECT isActive FROM ScholarshipReminder")[0][0])
    }

    @Test fun saveExchangeRateCleansCodes() {
        // The currency $ becomes USD, ngn is uppercased, and the source is trimmed.
        vm.saveExchangeRate(" $ ", "ngn", 1500.5, " CBN ")
        assertEquals("Saved exchange rate: 1 USD = 1500.5 NGN", await { vm._uiMessage.value })
        assertEquals(listOf(listOf("USD", "NGN", "1500.5", "CBN")), rows("SELECT fromCurrency, toCurrency, rate, source FROM ExchangeRate"))
    }

    @Test fun restoreBackupReplacesTablesAndSetsAlarms() {
        scholarship()
        // The Merit row inserted above must be gone afterwards, which shows the restore replaces
        // the tables rather than merging into them.
        vm.restoreBackup(backup, app)
        assertEquals("Database backup restored successfully.", await { vm._uiMessage.value })
        assertEquals(listOf(listOf("Merit Award", "Submitted")), rows("SELECT name, status FROM Scholarship"))
        assertEquals(listOf(listOf("MTH101", "1")), rows("SELECT code, isCarryOver FROM Course"))
        assertEquals("Ada Obi", rows("SELECT name FROM StudentProfile")[0][0])
        // Waits until exactly two alarms are scheduled.
        val times = await { alarms.takeIf { it.size == 2 } }.map { it.triggerAtMs }
        // One alarm fires two days, that is 2 × 86,400,000 ms, before 1,798,761,600,000, which
        // gives 1,798,588,800,000.
        assertTrue(1_798_761_600_000 - 2 * 86_400_000 in times)
    }

    @Test fun badBackupLeavesDataAsItWas() {
        scholarship()
        // Turns the backup's single semester into two entries that share id 1.
        val twoSemestersOneId = backup.replace("""[{"id": 1, "name": "100L First"}]""", """[{"id": 1, "name": "100L First"}, {"id": 1, "name": "100L Second"}]""")
        // Three bad inputs: malformed JSON, a backup with an empty profile and no semesters, and
        // duplicate semester ids.
        listOf("{not json", """{"profile": {}, "semesters": []}""", twoSemestersOneId).forEach { json ->
            vm._uiMessage.value = null
            vm.restoreBackup(json, app)
            assertTrue(await { vm._uiMessage.value }.startsWith("Validation Failed: Corrupted schema!"))
            // The Merit row from before the restore is still the only scholarship, so a failed
            // restore leaves stored data as it was.
            assertEquals(listOf(listOf("Merit")), rows("SELECT name FROM Scholarship"))
        }
    }
}

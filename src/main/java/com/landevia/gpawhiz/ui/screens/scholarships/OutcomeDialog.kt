/*
 * Shows a dialog for recording a scholarship's result: an outcome picked from a fixed list, an
 * award currency and amount shown only when the outcome is "Awarded", a decision date chosen
 * through the platform date picker, and optional notes. Each field starts from the scholarship's
 * stored outcome data, falling back to its listed amount and currency, and is then held in
 * remembered Compose state while the user edits. The submit button passes all five values to
 * onSave, turning blank text into null. Cancel and outside dismissal call onDismiss instead.
 */
package com.landevia.gpawhiz.ui.screens.scholarships

import android.app.DatePickerDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.landevia.gpawhiz.data.Scholarship
import com.landevia.gpawhiz.service.CurrencyConverter
import java.util.Calendar

/**
 * onSave receives, in order, the outcome label, the parsed amount, the normalized currency code,
 * the date in epoch milliseconds and the notes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OutcomeDialog(
    scholarship: Scholarship,
    onDismiss: () -> Unit,
    onSave: (String, Double?, String?, Long?, String?) -> Unit,
) {
    val context = LocalContext.current
    // The "Awarded" entry must match the literal checked below, or the amount fields would never
    // appear.
    val outcomes = listOf("Awarded", "Rejected", "Waitlisted", "Withdrawn", "Other")
    
    // remember has no keys, so these initial values are read once; a new scholarship passed while
    // the dialog stays composed does not reset them.
    var selectedOutcome by remember { mutableStateOf(scholarship.outcome ?: "Awarded") }
    // With awardAmount null and amount 5000.75, this shows "5000", because toInt drops the
    // fraction. A zero or negative value gives an empty field.
    var amountText by remember { mutableStateOf((scholarship.awardAmount ?: scholarship.amount).takeIf { it > 0 }?.toInt()?.toString() ?: "") }
    var currency by remember { mutableStateOf(CurrencyConverter.normalizeCurrencyCode(scholarship.awardCurrency ?: scholarship.currency)) }
    // A scholarship with no recorded date starts at the current moment, so submitting untouched
    // still sends a date.
    var awardDate by remember { mutableStateOf(scholarship.awardDate ?: System.currentTimeMillis()) }
    var awardNotes by remember { mutableStateOf(scholarship.awardNotes ?: "") }
    var showOutcomeMenu by remember { mutableStateOf(false) }

    // The picker opens on the date currently held. The new value starts from a fresh Calendar, so
    // it keeps the present time of day rather than midnight. The month stays zero-based in both
    // get and set.
    fun showDatePicker() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = awardDate
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(context, { _, y, m, d ->
            val picked = Calendar.getInstance()
            picked.set(Calendar.YEAR, y)
            picked.set(Calendar.MONTH, m)
            picked.set(Calendar.DAY_OF_MONTH, d)
            awardDate = picked.timeInMillis
        }, year, month, day).show()
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    onSave(
                        selectedOutcome, 
                        amountText.toDoubleOrNull(), 
                        if (currency.isNotBlank()) CurrencyConverter.normalizeCurrencyCode(currency) else null, 
                        awardDate, 
                        awardNotes.takeIf { it.isNotBlank() }
                    )
                },
                modifier = Modifier.testTag("submit_outcome_button")
            ) { Text("Submit outcome") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        title = { Text("Record Outcome") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                ExposedDropdownMenuBox(
                    expanded = showOutcomeMenu,
                    onExpandedChange = { showOutcomeMenu = it }
                ) {
                    // The field is read-only with an empty onValueChange, so only the menu items
                    // change the outcome. menuAnchor positions the menu under it.
                    OutlinedTextField(
                        value = selectedOutcome,
                        onValueChange = { },
                        modifier = Modifier
                            .menuAnchor()
                            .fillMaxWidth()
                            .testTag("outcome_dropdown"),
                        readOnly = true,
                        label = { Text("Outcome") },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = showOutcomeMenu) },
                        colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors()
                    )
                    ExposedDropdownMenu(
                        expanded = showOutcomeMenu,
                        onDismissRequest = { showOutcomeMenu = false }
                    ) {
                        outcomes.forEach { opt ->
                            DropdownMenuItem(
                                text = { Text(opt) },
                                onClick = { selectedOutcome = opt; showOutcomeMenu = false }
                            )
                        }
                    }
                }

                // Hiding these fields keeps their state, so switching back to "Awarded" restores
                // what was typed.
                if (selectedOutcome == "Awarded") {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        OutlinedTextField(
                            value = currency,
                            onValueChange = { currency = it },
                            modifier = Modifier.weight(0.35f),
                            label = { Text("Currency") },
                            singleLine = true
                        )
                        OutlinedTextField(
                            value = amountText,
                            onValueChange = { amountText = it },
                            modifier = Modifier.weight(0.65f),
                            label = { Text("Amount") },
                            placeholder = { Text("e.g. 5000") },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true
                        )
                    }
                }

                // The date item gets showDatePicker as one callback and a reset of awardDate to
                // the current time as the other.
                DateFieldItem("Decision / Announcement Date", awardDate, { showDatePicker() }, { awardDate = System.currentTimeMillis() }, Modifier.fillMaxWidth())

                // maxLines caps the visible height at three lines without limiting how much can be
                // typed.
                OutlinedTextField(
                    value = awardNotes,
                    onValueChange = { awardNotes = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Notes") },
                    placeholder = { Text("Optional notes") },
                    maxLines = 3
                )
            }
        }
    )
}

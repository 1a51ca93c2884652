package com.landevia.gpawhiz.ui.screens.scholarships

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.text.DateFormat
import java.util.Date

/** A labelled date (or "Not set"): a click opens the picker, Clear calls onClear. */
@Composable
fun DateFieldItem(label: String, date: Long?, onClick: () -> Unit, onClear: () -> Unit, modifier: Modifier = Modifier) {
    Row(modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.labelMedium)
            Text(date?.let { DateFormat.getDateInstance().format(Date(it)) } ?: "Not set")
        }
        TextButton(onClick = onClear) { Text("Clear") }
    }
}

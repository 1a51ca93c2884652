package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.StudentProfile
import kotlinx.coroutines.flow.FlowCollector

/** Forwards each profile downstream, replacing a missing one with a default profile. */
class ProfileMapCollector(private val collector: FlowCollector<StudentProfile>) : FlowCollector<StudentProfile?> {
    override suspend fun emit(value: StudentProfile?) {
        // A new default StudentProfile is built per null emission; non-null values pass through
        // unchanged.
        collector.emit(value ?: StudentProfile())
    }
}

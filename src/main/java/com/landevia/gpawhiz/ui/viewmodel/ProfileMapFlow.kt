package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.StudentProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Profile stream that always emits: uses default profile if none exists yet. */
class ProfileMapFlow(private val upstream: Flow<StudentProfile?>) : Flow<StudentProfile> {
    override suspend fun collect(collector: FlowCollector<StudentProfile>) {
        // Null upstream values become default profiles here, so downstream collectors never
        // receive null.
        upstream.collect(ProfileMapCollector(collector))
    }
}

package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.Course
import com.landevia.gpawhiz.data.StudentProfile

/** Returns courses graded F or explicitly flagged as carry-overs. */
internal suspend fun filterCarryOverCourses(allCourses: List<Course>, profile: StudentProfile?): List<Course> {
    // Grade comparison ignores case, so a lowercase "f" also counts as failed.
    return allCourses.filter { c ->
        c.grade.uppercase() == "F" || c.isCarryOver
    }
}

/*
 * Rebuilds a course from edited fields, with the code uppercased, saves it through the DAO insert
 * and posts a confirmation message.
 */
package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.Course

internal suspend fun GpaViewModel.updateCourse(courseId: Int, semesterId: Int, code: String, title: String, units: Int, score: Int, grade: String, isCarryOver: Boolean) {
    // A failing grade always marks the course as carried over
    val carryOver = isCarryOver || (grade.uppercase() == "F")
    val course = Course(
        id = courseId,
        semesterId = semesterId,
        code = code.uppercase(),
        title = title,
        units = units,
        score = score,
        grade = grade,
        isCarryOver = carryOver
    )
    gpaDao.insertCourse(course)
    _uiMessage.value = "Course updated."
}

/*
 * Builds the student profile from form fields, saves it through the DAO insert and posts a
 * confirmation message.
 */
package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.StudentProfile

internal suspend fun GpaViewModel.updateProfile(name: String, institution: String, matric: String, faculty: String, dept: String, level: String, session: String, semesterId: Int, gradYear: String, scale: Double, targetCgpa: Double, totalRequiredCredits: Int) {
    // The id is fixed at 1, so every call saves a profile with the same id.
    val profile = StudentProfile(
        id = 1,
        name = name,
        institution = institution,
        matricNumber = matric,
        faculty = faculty,
        department = dept,
        level = level,
        session = session,
        currentSemesterId = semesterId,
        graduationYear = gradYear,
        gradeScale = scale,
        targetCgpa = targetCgpa,
        totalRequiredCredits = totalRequiredCredits
    )
    gpaDao.insertStudentProfile(profile)
    // The message is set only after the insert returns, so it is not shown if the save throws.
    _uiMessage.value = "Student profile saved."
}

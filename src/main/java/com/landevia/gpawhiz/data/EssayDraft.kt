/*
 * Immutable essay draft record; id defaults to 0 and lastModified to the construction time unless
 * given.
 */
package com.landevia.gpawhiz.data

data class EssayDraft(
    val id: Int = 0,
    val title: String,
    val body: String = "",
    val scholarshipId: Int? = null,
    val wordLimit: Int? = null,
    val lastModified: Long = System.currentTimeMillis()
)

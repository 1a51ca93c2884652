package com.landevia.gpawhiz.data

/** A checklist item from the library that a new scholarship can copy as a requirement. */
data class PredefinedRequirement(val title: String, val category: String, val defaultDetails: String = "")

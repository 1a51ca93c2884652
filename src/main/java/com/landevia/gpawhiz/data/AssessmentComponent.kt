package com.landevia.gpawhiz.data

import org.json.JSONArray
import org.json.JSONObject

/** A graded component of a course's assessment. */
data class AssessmentComponent(
    val name: String,
    val maxMarks: Int,
    val scoreEarned: Int? = null // null when not yet scored
) {
    companion object {
        /** Rehydrate from the stored JSON string; on malformed input keeps the components read so far. */
        fun listFromJson(s: String?): List<AssessmentComponent> {
            // Null, empty or whitespace-only input yields an empty list without attempting a
            // parse.
            if (s.isNullOrBlank()) return emptyList()
            val components = ArrayList<AssessmentComponent>()
            try {
                val arr = JSONArray(s)
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    // A missing key and an explicit JSON null both map to a null score, so
                    // unscored components survive a round trip.
                    val earned: Int? = if (obj.has("scoreEarned") && !obj.isNull("scoreEarned")) {
                        obj.getInt("scoreEarned")
                    } else null
                    // A missing name or maxMarks throws here, so this entry and all later ones are
                    // dropped.
                    components.add(AssessmentComponent(obj.getString("name"), obj.getInt("maxMarks"), earned))
                }
            } catch (e: Exception) {
                // Malformed entries end parsing; earlier components are kept
            }
            return components
        }

        fun listToJson(list: List<AssessmentComponent>): String {
            val arr = JSONArray()
            for (c in list) {
                val obj = JSONObject()
                obj.put("name", c.name)
                obj.put("maxMarks", c.maxMarks)
                // Unscored components omit the key entirely rather than writing null.
                if (c.scoreEarned != null) obj.put("scoreEarned", c.scoreEarned)
                arr.put(obj)
            }
            return arr.toString()
        }
    }
}

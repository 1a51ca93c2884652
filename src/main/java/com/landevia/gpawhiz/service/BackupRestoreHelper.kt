package com.landevia.gpawhiz.service

import kotlinx.serialization.json.Json

object BackupRestoreHelper {
    /** Throws on malformed JSON or a missing section. */
    fun parseBackupJson(json: String): BackupData = Json.decodeFromString(BackupData.serializer(), json)
}

package com.landevia.gpawhiz.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ScholarshipDao {
    @Query("SELECT * FROM Scholarship ORDER BY createdAt DESC")
    fun getAllScholarships(): Flow<List<Scholarship>>

    @Insert
    suspend fun insertScholarship(scholarship: Scholarship): Long

    @Update
    suspend fun updateScholarship(scholarship: Scholarship)

    @Insert
    suspend fun insertRequirement(requirement: ScholarshipRequirement)

    @Update
    suspend fun updateRequirement(requirement: ScholarshipRequirement)

    @Insert
    suspend fun insertTimelineEvent(event: ScholarshipTimelineEvent)

    @Insert
    suspend fun insertReminder(reminder: ScholarshipReminder)

    @Update
    suspend fun updateReminder(reminder: ScholarshipReminder)

    @Insert
    suspend fun insertExchangeRate(rate: ExchangeRate)

    @Query("DELETE FROM Scholarship")
    suspend fun clearAllScholarships()

    @Query("DELETE FROM ScholarshipRequirement")
    suspend fun clearAllRequirements()

    @Query("DELETE FROM ScholarshipTimelineEvent")
    suspend fun clearAllTimelineEvents()

    @Query("DELETE FROM ScholarshipReminder")
    suspend fun clearAllReminders()
}

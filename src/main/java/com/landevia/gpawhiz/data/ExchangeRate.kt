package com.landevia.gpawhiz.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** 1 fromCurrency = rate toCurrency, saved at timestamp (epoch millis). */
@Entity
data class ExchangeRate(
    val fromCurrency: String,
    val toCurrency: String,
    val rate: Double,
    val source: String,
    val timestamp: Long,
    @PrimaryKey(autoGenerate = true) val id: Int = 0
)

/*
 * Stores one exchange rate stamped with the current time, then posts a confirmation message. Only
 * the source is trimmed here, and the currency codes are stored as given.
 */
package com.landevia.gpawhiz.ui.viewmodel

import com.landevia.gpawhiz.data.ExchangeRate
import com.landevia.gpawhiz.service.CurrencyConverter

internal class ExchangeRateSaver(
    private val fromClean: String,
    private val toClean: String,
    private val rate: Double,
    private val source: String,
    private val viewModel: GpaViewModel
) {
    suspend fun run() {
        viewModel.scholarshipDao.insertExchangeRate(ExchangeRate(
            fromClean,
            toClean,
            rate,
            source.trim(),
            System.currentTimeMillis()
        ))
        // The message is set only after the insert returns, so a failing insert leaves it
        // unchanged.
        viewModel._uiMessage.value = "Saved exchange rate: 1 $fromClean = ${CurrencyConverter.formatRateValue(rate)} $toClean"
    }
}

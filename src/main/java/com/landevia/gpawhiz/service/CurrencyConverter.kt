package com.landevia.gpawhiz.service

import java.math.BigDecimal
import java.math.RoundingMode

object CurrencyConverter {
    private val symbolCodes = mapOf("₦" to "NGN", "$" to "USD", "£" to "GBP", "€" to "EUR")

    /** Trimmed, upper-case ISO code; the currency symbols the app uses become their codes. */
    fun normalizeCurrencyCode(code: String): String {
        val trimmed = code.trim()
        return symbolCodes[trimmed] ?: trimmed.uppercase()
    }

    /** Up to six decimals, without trailing zeros: 1500.0 -> "1500", 0.00125 -> "0.00125". */
    fun formatRateValue(rate: Double): String =
        BigDecimal.valueOf(rate).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}

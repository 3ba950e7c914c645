/*
 * A balance in one currency, where a missing amount decodes as 0.0.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class WalletBalanceDto(
    val currency: String,
    val amount: Double = 0.0,
)

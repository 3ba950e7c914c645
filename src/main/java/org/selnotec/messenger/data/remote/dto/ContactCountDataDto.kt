/*
 * Carries one decoded integer contact count, nested inside a count response.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ContactCountDataDto(
    val count: Int,
)

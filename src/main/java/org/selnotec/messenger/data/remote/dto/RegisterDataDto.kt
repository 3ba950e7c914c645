/*
 * Registration reply: a message plus a user id, read from the JSON key "user_id".
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterDataDto(
    val message: String,
    @SerialName("user_id") val userId: String
)

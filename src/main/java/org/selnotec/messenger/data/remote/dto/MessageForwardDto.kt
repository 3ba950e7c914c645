/*
 * Maps the snake_case JSON keys of a forwarded message's details onto Kotlin properties for
 * kotlinx.serialization.
 */
package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Each field defaults to null, so a payload missing any key still decodes; forward_chat_data stays
 * an untyped JsonObject.
 */
@Serializable
data class MessageForwardDto(
    @SerialName("forward_type")
    val forwardType: String? = null,
    @SerialName("forward_sender_id")
    val forwardSenderId: String? = null,
    @SerialName("forward_message_id")
    val forwardMessageId: Int? = null,
    @SerialName("forward_chat_data")
    val forwardChatData: JsonObject? = null,
)

package org.selnotec.messenger.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * DTO ответа со списком сессий: статус и данные списка.
 */
@Serializable
data class SessionsListResponseDto(
    val status: String,
    val data: SessionsListDataDto
)

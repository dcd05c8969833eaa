/*
 * The user record: an id, plus phone, nickname and avatar, each nullable.
 */
package com.dalladex.zoomlens.data.model

data class LoginUserInfo(
    val id: Int,
    val phone: String?,
    val nickname: String?,
    val avatar: String?
)

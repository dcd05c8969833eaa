package com.dalladex.zoomlens.data.model

import com.google.gson.annotations.SerializedName

/**
 * The login answer: the signed-in user and the token later requests carry as
 * "Authorization: <tokenType> <accessToken>".
 */
data class LoginResponseData(
    val user: LoginUserInfo,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val tokenType: String
)

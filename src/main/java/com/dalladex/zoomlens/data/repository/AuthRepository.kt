/*
 * Wraps the auth endpoints for sending a verification code, logging in with phone and code, and
 * fetching the current user. Each call is a suspend function that runs on the IO dispatcher.
 * Request bodies are built as maps and serialized to JSON with one shared Gson and media type.
 * Every outcome, including thrown exceptions, becomes an ApiResult, and exception messages are
 * shortened by friendlyMessage.
 */
package com.dalladex.zoomlens.data.repository

import com.dalladex.zoomlens.data.api.AuthApiClient
import com.dalladex.zoomlens.data.model.LoginResponseData
import com.dalladex.zoomlens.data.model.LoginUserInfo
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class AuthRepository {
    private val authApiService = AuthApiClient.service
    private val gson = Gson()
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Success reflects only the HTTP status, since the response body is never read.
     */
    suspend fun sendCode(phone: String): ApiResult<Boolean> = withContext(Dispatchers.IO) {
        try {
            val body = mapOf(
                "phone" to phone,
                "app_name" to "com.dalladex.zoomlens"
            )
            val jsonBody = gson.toJson(body).toRequestBody(jsonMediaType)
            val response = authApiService.sendCode(jsonBody)
            if (response.isSuccessful) {
                ApiResult.Success(true)
            } else {
                ApiResult.Error(response.message() ?: "发送失败", 1)
            }
        } catch (e: Exception) {
            ApiResult.Error(friendlyMessage(e), 1)
        }
    }

    /**
     * Success needs both a 2xx status and a non-null data field; a 2xx body without data yields an
     * Error carrying the body's msg.
     */
    suspend fun getMe(): ApiResult<LoginUserInfo> = withContext(Dispatchers.IO) {
        try {
            val response = authApiService.getMe()
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.data != null) {
                    ApiResult.Success(body.data!!)
                } else {
                    ApiResult.Error(body?.msg ?: "获取用户信息失败", 1)
                }
            } else {
                ApiResult.Error(response.message() ?: "获取用户信息失败", 1)
            }
        } catch (e: Exception) {
            ApiResult.Error(friendlyMessage(e), 1)
        }
    }

    suspend fun login(phone: String, code: String): ApiResult<LoginResponseData> = withContext(Dispatchers.IO) {
        try {
            val body = mapOf(
                "phone" to phone,
                "code" to code,
                "app_name" to "com.dalladex.zoomlens"
            )
            val jsonBody = gson.toJson(body).toRequestBody(jsonMediaType)
            val response = authApiService.login(jsonBody)
            if (response.isSuccessful) {
                // The body is copied field by field into LoginResponseData, and an empty 2xx body
                // counts as an Error rather than a Success.
                val raw = response.body()
                if (raw != null) {
                    ApiResult.Success(
                        LoginResponseData(
                            user = raw.user,
                            accessToken = raw.accessToken,
                            tokenType = raw.tokenType
                        )
                    )
                } else {
                    ApiResult.Error("登录失败：响应为空", 1)
                }
            } else {
                // The error body is read once here. For example, {"detail":"code expired"} gives
                // "code expired", while a null, non-JSON or detail-less body leaves serverMsg null
                // and falls back to the HTTP status message.
                val errBody = response.errorBody()?.string()
                // Prefer the server's "detail" field when the error body is JSON
                val serverMsg = try {
                    @Suppress("UNCHECKED_CAST")
                    val map = gson.fromJson(errBody, Map::class.java) as? Map<String, Any>
                    map?.get("detail")?.toString()
                } catch (_: Exception) { null }
                ApiResult.Error(serverMsg ?: response.message() ?: "登录失败", 1)
            }
        } catch (e: Exception) {
            ApiResult.Error(friendlyMessage(e), 1)
        }
    }

    /**
     * Rules are checked in order and the first case-insensitive match wins, so "Failed to connect:
     * connect timed out" maps to the timeout text. A null or blank message gives the generic text,
     * and an unmatched one is returned unchanged.
     */
    private fun friendlyMessage(e: Throwable): String {
        val raw = e.message?.takeIf { it.isNotBlank() } ?: return "网络请求失败"
        return when {
            raw.contains("argument type mismatch", ignoreCase = true) -> "请求参数类型错误"
            raw.contains("connect timed out", ignoreCase = true) -> "网络连接超时"
            raw.contains("Failed to connect", ignoreCase = true) -> "网络连接失败"
            raw.contains("Unable to resolve host", ignoreCase = true) -> "无法解析服务器地址"
            raw.contains("JSON", ignoreCase = true) -> "服务器返回数据异常"
            else -> raw
        }
    }
}

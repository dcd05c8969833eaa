package com.dalladex.zoomlens.data.repository

/**
 * Result of an AuthRepository call: the value, or a message for the user with an error code.
 */
sealed class ApiResult<out T> {
    data class Success<T>(val value: T) : ApiResult<T>()
    data class Error(val message: String, val code: Int) : ApiResult<Nothing>()
}

/*
 * Success holds data and a request id; Error holds a message and a code, default 400.
 */
package app.reader

sealed class Result<out T> {
    data class Success<out T>(
        val data: T,
        val requestId: String
    ) : Result<T>()

    data class Error(
        val code: Int = 400,
        val message: String
    ) : Result<Nothing>()
}

/*
 * Represents an API call's outcome as a success carrying non-null data, a caught exception, or an
 * error message; toString labels both failure kinds as Error.
 */
package com.example.mdwanalytics

sealed class ApiResult<out T> {
    data class SuccessResult<out T : Any>(val data: T) : ApiResult<T>()
    data class ExceptionResult(val exception: Exception) : ApiResult<Nothing>()
    data class MessageErrorResult(val exceptionMessage: String) : ApiResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is SuccessResult<*> -> "Success[data=$data]"
            is ExceptionResult -> "Error[exception=$exception]"
            is MessageErrorResult -> "Error[exception=$exceptionMessage]"
        }
    }
}

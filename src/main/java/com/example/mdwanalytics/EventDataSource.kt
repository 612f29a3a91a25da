/*
 * Wraps the two ApiService upload calls so that a normal return becomes SuccessResult(Unit) and
 * any Throwable becomes an ExceptionResult holding an IOException with the original error as its
 * cause.
 */
package com.example.mdwanalytics

import java.io.IOException

/**
 * Отправка событий ошибок на сервер
 *
 * @return Результат отправки
 */
suspend fun sendErrorEventResult(
    apiService: com.example.mdwanalytics.ApiService,
    events: List<Map<String, Any>>,
): ApiResult<Unit> = try {
    apiService.sendErrorEvents(events)
    ApiResult.SuccessResult(Unit)
} catch (exception: Throwable) {
    // The message names the event kind, so the two senders' failures can be told apart once
    // wrapped.
    ApiResult.ExceptionResult(
        IOException("Error send error events", exception)
    )
}

/**
 * Отправка событий аналитики на сервер
 *
 * @return Результат отправки
 */
suspend fun sendInfoEventResult(
    apiService: ApiService,
    events: List<Map<String, Any>>,
): ApiResult<Unit> = try {
    apiService.sendInfoEvents(events)
    ApiResult.SuccessResult(Unit)
} catch (exception: Throwable) {
    ApiResult.ExceptionResult(
        IOException("Error send info events", exception)
    )
}

/*
 * Recursively turns a JSONObject into Kotlin values: nested objects become maps, arrays become
 * lists, and JSONObject.NULL becomes null.
 */
package com.example.mdwanalytics

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Преобразует JSONObject в Map<String, Any?>
 */
@Throws(JSONException::class)
fun JSONObject.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    for (key in keys()) {
        val value = this[key]
        val typedValue = when (value) {
            // Массив сворачивается через объект с индексами в качестве ключей
            is JSONArray ->
                JSONObject(
                    (0 until value.length())
                        .associate { Pair(it.toString(), value[it]) }
                )
                    .toMap()
                    .values
                    .toList()
            is JSONObject -> value.toMap()
            // JSONObject.NULL is a sentinel object rather than Kotlin null, so it is matched by
            // equality.
            JSONObject.NULL -> null
            else -> value
        }
        map[key] = typedValue
    }
    return map
}

/*
 * Keeps analytics events in a private SharedPreferences file, one JSON string per event keyed by a
 * random UUID. storeEvent puts that UUID into the event as "_id", getEvents reads every entry back
 * as a map, and removeEvents deletes by "_id", so it needs maps carrying that key.
 */
package com.example.mdwanalytics

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject
import java.util.UUID

class EventStore(context: Context) {

    private val sharedPref: SharedPreferences =
        context.getSharedPreferences("mdw_analytics_events", Context.MODE_PRIVATE)

    fun storeEvent(event: MutableMap<String, Any?>) {
        val id = UUID.randomUUID().toString()
        // The caller's map is changed in place, and the id is also written into the stored JSON so
        // events read back can later be removed.
        event["_id"] = id
        with(sharedPref.edit()) {
            putString(id, getJsonFromEvent(event))
            apply()
        }
    }

    fun getEvents(): List<Map<String, Any?>> {
        val result = mutableListOf<Map<String, Any?>>()
        sharedPref.all.forEach { (_, event) ->
            result.add(getEventFromJsonString(event as String))
        }
        return result
    }

    fun removeEvents(events: List<Map<String, Any?>>) {
        with(sharedPref.edit()) {
            events.forEach {
                remove(it["_id"] as String)
            }
            apply()
        }
    }

    /**
     * Преобразуем JSON-строку в мапу
     *
     * @return Мапа с событием
     */
    private fun getEventFromJsonString(jsonString: String): Map<String, Any?> =
        JSONObject(jsonString).toMap()

    /**
     * Преобразуем мапу в JSON-строку
     *
     * @return JSON-строка с событием
     */
    private fun getJsonFromEvent(event: Map<String, Any?>): String =
        JSONObject(event).toString()
}

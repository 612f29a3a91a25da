/*
 * Retrofit endpoints that POST a list of event maps as the JSON body: error events to /error,
 * others to /viewing.
 */
package com.example.mdwanalytics

import retrofit2.http.Body
import retrofit2.http.POST

@JvmSuppressWildcards
interface ApiService {

    @POST("/error")
    suspend fun sendErrorEvents(@Body events: List<Map<String, Any>>)

    @POST("/viewing")
    suspend fun sendInfoEvents(@Body events: List<Map<String, Any>>)
}

/*
 * Serializable data holder for a session's customer status and expiry text.
 */
package com.model

import java.io.Serializable

data class KeepSessionResponse(
    val customerStatus: String,
    val expires: String
) : Serializable

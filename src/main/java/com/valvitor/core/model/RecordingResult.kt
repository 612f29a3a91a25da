/*
 * Outcome of an add or remove request: it succeeded, or it failed.
 */
package com.valvitor.core.model

enum class RecordingResult {
    ADD_SUCCESS, REMOVE_SUCCESS, ERROR
}

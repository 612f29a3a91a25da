/*
 * Plays the view model's focused event after a rating unlock and then clears its isHasPgRating
 * flag. When no event is focused, it does nothing.
 */
package com.valvitor.presentation.viewmodel

import com.model.MediaAsset

class UnlockChannelByPgRatingCoroutine(private val viewModel: EpgViewModel) {
    suspend operator fun invoke() {
        val currentEvent = viewModel.currentFocusedEvent ?: return

        if (!currentEvent.isCatchup) {
            // A future event cannot play yet, so the fetch time is set to now and fetch is given a
            // callback that calls play().
            if (currentEvent.isFuture) {
                viewModel.epgStateService.setFetchTime(System.currentTimeMillis())
                viewModel.fetch(PlayReferenceSixth(viewModel))
                return
            }
            viewModel.playData!!.play(MediaAsset(currentEvent), false, viewModel.seekListener)
            currentEvent.isHasPgRating = false
        } else {
            val mediaAsset = viewModel.getAsset(currentEvent)
            // When getAsset returns null, nothing plays and the rating flag stays set.
            mediaAsset?.let {
                it.epgEvent = currentEvent
                viewModel.playData!!.play(it, false, viewModel.seekListener)
                currentEvent.isHasPgRating = false
            }
        }
    }
}

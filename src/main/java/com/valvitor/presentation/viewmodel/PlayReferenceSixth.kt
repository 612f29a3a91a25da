/*
 * Exposes EpgViewModel.play() as a () -> Unit value; UnlockChannelByPgRatingCoroutine hands it to
 * fetch.
 */
package com.valvitor.presentation.viewmodel

class PlayReferenceSixth(private val viewModel: EpgViewModel) : () -> Unit {
    override fun invoke() = viewModel.play()
}

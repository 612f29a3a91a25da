/*
 * Exposes EpgViewModel.play() as a () -> Unit value for use as a callback.
 */
package com.valvitor.presentation.viewmodel

class PlayReferenceFirst(private val viewModel: EpgViewModel) : () -> Unit {
    override fun invoke() = viewModel.play()
}

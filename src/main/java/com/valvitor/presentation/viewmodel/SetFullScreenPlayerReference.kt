/*
 * Exposes EpgViewModel.setFullScreenPlayer() as a () -> Unit value for use as a callback.
 */
package com.valvitor.presentation.viewmodel

class SetFullScreenPlayerReference(private val viewModel: EpgViewModel) : () -> Unit {
    override fun invoke() = viewModel.setFullScreenPlayer()
}

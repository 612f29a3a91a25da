/*
 * Asks the channels repository for an event on the given event's channel at a time 1000 past that
 * event's endTime.
 */
package com.valvitor.presentation.viewmodel

import com.model.epg.EventRecord

class NextEventToPlayCoroutine(
    private val viewModel: EpgViewModel,
    private val event: EventRecord
) {
    suspend operator fun invoke() = 
        viewModel.channelsRepository.getEventByChannelId(event.channel.id, event.endTime + 1000)
}

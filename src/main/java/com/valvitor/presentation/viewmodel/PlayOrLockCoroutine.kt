/*
 * Starts playback for an item that is either an EventRecord or a Channel, using the view model's
 * playData and seekListener, and then stores that channel id as the last played one. Catch-up
 * events play the asset the view model returns, bound to this event. Other events play a new
 * MediaAsset after their related channels are labelled. Channels play with an empty event. Any
 * other VodAsset type is ignored.
 */
package com.valvitor.presentation.viewmodel

import com.valvitor.core.model.VodAsset
import com.model.MediaAsset
import com.model.epg.Channel
import com.model.epg.EventRecord
import com.model.epg.EpgItem.EpgItemState
import com.util.AppPreferences

class PlayOrLockCoroutine(private val epgItem: VodAsset, private val viewModel: EpgViewModel, private val skipReuseWatching: Boolean) {
    suspend operator fun invoke() {
        if (epgItem is EventRecord) {
            // Since both operands require isCatchup, this branch runs for every catch-up event.
            if (epgItem.isCatchup || (epgItem.isCatchup && epgItem.getVisibilityRights() == null)) {
                val asset = viewModel.getAsset(epgItem)
                // If getAsset returns null, nothing plays and the last played channel is not
                // stored.
                asset?.let { a ->
                    // keep the asset's event state, falling back to live
                    epgItem.state = a.epgEvent.state ?: EpgItemState.LIVE
                    a.epgEvent = epgItem
                    a.isCatchupTv = epgItem.channel.isCatchupTv
                    // Throws if playData is null.
                    viewModel.playData!!.play(a, skipReuseWatching, viewModel.seekListener)
                    AppPreferences.setLastPlayedChannelId(epgItem.channel.id)
                }
                return
            }

            val relatedChannelsIds: List<Int> = epgItem.getRelatedChannelIds()
            if (relatedChannelsIds.isNotEmpty()) {
                for (ch in viewModel.channelsRepository.getChannelsByIds(relatedChannelsIds)) {
                    // Labels are keyed by channel id and read as number, space, title, for example
                    // "12 News".
                    epgItem.relatedChannelsData[ch.id] = ch.number.toString() + " " + ch.getTitle()
                }
            }

            val mediaAsset = MediaAsset(epgItem)
            mediaAsset.isCatchupTv = epgItem.channel.isCatchupTv
            // This path always passes false, whatever skipReuseWatching holds.
            viewModel.playData!!.play(mediaAsset, false, viewModel.seekListener)
            AppPreferences.setLastPlayedChannelId(epgItem.channel.id)
        } else if (epgItem is Channel) {
            val mediaAsset = MediaAsset(epgItem)
            // A bare channel has no event of its own, so a placeholder from createEmptyEvent is
            // attached.
            mediaAsset.epgEvent = viewModel.createEmptyEvent(epgItem)
            mediaAsset.isCatchupTv = epgItem.isCatchupTv
            viewModel.playData!!.play(mediaAsset, skipReuseWatching, viewModel.seekListener)
            AppPreferences.setLastPlayedChannelId(epgItem.id)
        }
    }
}

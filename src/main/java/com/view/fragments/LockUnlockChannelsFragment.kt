/*
 * Lists the channels passed in as arguments in a horizontal grid and lets the user lock or unlock
 * the focused channel with the remote's center key. Remote keys arrive as EventBus events while
 * the fragment is started. Each toggle writes the new state through ChangePinViewModel and then
 * reloads the adapter with the full channel list and the fresh locked set, so the grid reflects
 * the change.
 */
package com.view.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.meldeto.ChannelAdapter
import com.cotel.tv.R
import com.model.epg.Channel
import com.dorreria.ChangePinViewModel
import com.dorreria.LockUnlockChannelsViewModel
import events.RemoteKeyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LockUnlockChannelsFragment : BaseFragment() {

    private var unbinder: Unbinder? = null

    @BindView(R.id.channels_grid)
    lateinit var channelsGrid: HorizontalGridView
    private lateinit var channelsAdapter: ChannelAdapter
    private var channels: ArrayList<Channel>? = null

    private lateinit var lockUnlockChannelsViewModel: LockUnlockChannelsViewModel
    private lateinit var changePinViewModel: ChangePinViewModel

    companion object {
        fun newInstance(channels: ArrayList<Channel>?): LockUnlockChannelsFragment {
            val fragment = LockUnlockChannelsFragment()
            val args = Bundle()
            args.putSerializable("channels", channels)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_lock_unlock_channels, container, false)
        unbinder = ButterKnife.bind(this, v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()

        unbinder?.unbind()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteEvent(event: RemoteKeyEvent) {
        // Only the center key acts; the channel toggled is the one the adapter reports as current.
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            val channel = channelsAdapter.currentChannel
            toggleChannelLocked(channel)
        }
    }

    private fun toggleChannelLocked(channel: Channel) {
        val lockedChannels = changePinViewModel.getLockedChannels(context)
        // A null locked set counts as nothing locked, so the channel gets locked. For example,
        // with ids 3 and 5 locked, toggling channel 5 unlocks it, while toggling channel 7 locks
        // it.
        if (lockedChannels != null && lockedChannels.channelIds.contains(channel.id)) {
            changePinViewModel.setUnLocked(channel.id, context, false)
        } else {
            changePinViewModel.setLocked(channel.id, context, false)
        }
        // The locked set is read again after the write instead of reusing lockedChannels, which
        // still holds the old state.
        channels?.let { channelsAdapter.setData(it, changePinViewModel.getLockedChannels(context)) }
    }

    override fun onStart() {
        super.onStart()

        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lockUnlockChannelsViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[LockUnlockChannelsViewModel::class.java]

        changePinViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[ChangePinViewModel::class.java]

        // Prepare and bind channel adapter
        channelsAdapter = ChannelAdapter()

        // newInstance always sets arguments; the channels entry may still be null if null was
        // passed.
        arguments?.let {
            this.channels = it.getSerializable("channels") as ArrayList<Channel>?
            channelsAdapter.setData(channels, changePinViewModel.getLockedChannels(context))
        }
        channelsGrid.adapter = channelsAdapter

        // The dimension is converted to whole pixels for the grid spacing.
        val itemSpacing = context!!.resources.getDimensionPixelSize(R.dimen.channels_item_spacing)
        channelsGrid.setHorizontalSpacing(itemSpacing)
    }
}

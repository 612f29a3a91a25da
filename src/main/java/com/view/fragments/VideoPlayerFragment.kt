/*
 * Plays a media asset passed in the fragment arguments, gating age-restricted content behind a PIN
 * dialog. onCreateView injects the user session, binds the player view and creates the PIN view
 * model, then onViewCreated runs the asset through checkPgRatingAndPlay. That method either starts
 * the player or shows an alert whose positive button opens PinDialog. Between onStart and onStop
 * the fragment receives PlayFinishedEvent on the main thread, and each event either pops the back
 * stack or, for catch-up programmes, fetches the next EPG event and plays it through the same
 * rating check.
 */
package com.view.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.synetra.components.AppComponentProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.model.MediaAsset
import com.player.VideoPlayerView
import com.util.DialogUtils
import com.util.UserSession
import com.view.activities.MainActivity
import com.dorreria.ChangePinViewModel
import com.obrora.PinDialog
import events.PlayFinishedEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPlayerFragment : BaseFragment() {

    @Inject
    internal lateinit var appManager: UserSession

    @BindView(R.id.vod_player_view)
    lateinit var vodPlayerView: VideoPlayerView

    private var changePinViewModel: ChangePinViewModel? = null

    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_video_player, container, false).apply {
                // Injection happens before onViewCreated, which relies on appManager.user being
                // available for the rating check.
                AppComponentProvider.applicationComponent.inject(this@VideoPlayerFragment)
                unbinder = ButterKnife.bind(this@VideoPlayerFragment, this)
                // Created here so PinPlayClickListener can pass it into PinDialog.
                changePinViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[ChangePinViewModel::class.java]
            }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    override fun shouldAddToBackStack(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayFinished(event: PlayFinishedEvent) {
        Log.d(TAG, "onPlayFinished:")
        // A null asset counts as not an episode.
        val isEpisode = event.assetVod?.isEpisode ?: false
        val noEpgEvent = !isEpisode && event.assetVod?.epgEvent == null
        // && binds tighter than ||, so the fragment leaves when an episode has no next episode, or
        // when a non-episode has no EPG event. A catch-up programme with an EPG event matches
        // neither case and moves on to the next branch.
        if (isEpisode && vodPlayerView.vodVideoView.nextEpisodeAssetVod == null || noEpgEvent) {
            (requireActivity() as MainActivity).supportFragmentManager.popBackStack()
        } else if (!isEpisode && event.assetVod.isCatchUp) {
            (requireActivity() as MainActivity)
                    .epgFragment.viewModel.getNextEventToPlay(event.assetVod.epgEvent).observe(
                            this, Observer { playAsset(it) })
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).onFragmentResumed(TAG)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            (it.getSerializable("asset_vod_extra") as MediaAsset?)?.let {
                // Playback starts only if the arguments contain an asset.
                checkPgRatingAndPlay(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop limits event delivery to the time the
        // fragment is visible.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Positive-button handler for the age dialog; it holds the fragment and the asset so that
     * playback can start once the PIN is accepted.
     */
    private class PinPlayClickListener(private val fragment: VideoPlayerFragment, private val assetVod: MediaAsset) : View.OnClickListener {

        override fun onClick(view: View) {
            val pinDialog = PinDialog(fragment.context, fragment.changePinViewModel)
            // On the dialog's failure path, a back press leaves the player instead of playing.
            pinDialog.setFailAction(Runnable { navigateBack() })
            pinDialog.askForPin(Runnable { playAssetFromPin(assetVod) })
        }

        private fun navigateBack() {
            fragment.activity?.onBackPressed()
        }

        private fun playAssetFromPin(assetVod: MediaAsset) {
            fragment.vodPlayerView.setUp(assetVod)
        }

    }

    private fun playAsset(assetVod: MediaAsset) {
        checkPgRatingAndPlay(assetVod)
    }

    private fun checkPgRatingAndPlay(assetVod: MediaAsset) {
        val rating = assetVod.pgRating
        // Example: a minimum age of 16 against a user setting of 12 shows the dialog, while 12
        // against 12 plays at once. An asset without a rating always plays.
        if (rating != null && rating.minRecomendedAge > appManager.user.pgRatingAge) {
            // The positive button label is formatted with the required age.
            val positiveButton = String.format(resources.getString(R.string.dialog_age_restricted_content_button_positive), rating.minRecomendedAge)
            DialogUtils.showAlertDialog(activity, false, R.string.dialog_age_restricted_content_title, R.string.dialog_age_restricted_content_details, positiveButton, PinPlayClickListener(this, assetVod), R.string.dialog_age_restricted_content_button_negative, backNavigationListener)
        } else {
            vodPlayerView.setUp(assetVod)
        }
    }

    /**
     * Negative-button handler: leaving the screen is the only way to decline restricted content.
     */
    private val backNavigationListener = View.OnClickListener {
        activity?.onBackPressed()
    }

    companion object {
        const val TAG = "VideoPlayerFragment"

        /**
         * JvmStatic exposes newInstance as a static method to Java callers.
         */
        @JvmStatic
        fun newInstance(assetVod: MediaAsset): VideoPlayerFragment {
            val videoPlayerFragment = VideoPlayerFragment()
            val args = Bundle()
            args.putSerializable("asset_vod_extra", assetVod)
            videoPlayerFragment.arguments = args
            return videoPlayerFragment
        }
    }
}

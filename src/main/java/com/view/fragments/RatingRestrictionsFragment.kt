/*
 * Shows the selectable age-rating restrictions in a horizontal TV grid and saves the one chosen
 * with the remote's center key. RatingRestrictionsViewModel loads the ratings when the activity is
 * created and feeds its loading, result, error and list streams back into the views. Remote keys
 * arrive as RemoteKeyEvent over the default EventBus, which is subscribed only between onStart and
 * onStop. A Handler delays the first selection of the current restriction, and its pending posts
 * are cleared when the view is destroyed.
 */
package com.view.fragments

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.meldeto.RatingAdapter
import com.cotel.tv.R
import com.util.ToastHelper
import com.view.activities.BaseActivity
import com.view.activities.MainActivity
import com.dorreria.RatingRestrictionsViewModel
import com.model.IndexedValue
import events.RemoteKeyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RatingRestrictionsFragment : androidx.fragment.app.Fragment() {
    @BindView(R.id.ratings_grid)
    lateinit var ratingsGrid: HorizontalGridView

    @BindView(R.id.loading_progress)
    lateinit var loadingProgress: View

    private var ratingsAdapter: RatingAdapter? = null
    private var ratingRestrictionsViewModel: RatingRestrictionsViewModel? = null
    private var unbinder: Unbinder? = null
    /**
     * Bound to the Looper of the thread that creates the fragment, and used only for the delayed
     * grid selection.
     */
    private val handler = Handler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_rating_restrictions, container, false)
        unbinder = ButterKnife.bind(this, v)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers use viewLifecycleOwner, so they end with the view. populateRatings is called
        // after all four are attached, so no emission is missed.
        ratingRestrictionsViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(RatingRestrictionsViewModel::class.java)
        ratingRestrictionsViewModel!!.loadingLiveData.observe(viewLifecycleOwner, this::setLoadingVisible)
        ratingRestrictionsViewModel!!.resultLiveData.observe(viewLifecycleOwner, this::handleRatingError)
        ratingRestrictionsViewModel!!.errorLiveData.observe(viewLifecycleOwner, this::showErrorToast)
        ratingRestrictionsViewModel!!.ratingsListLiveData.observe(viewLifecycleOwner, this::showRatings)
        ratingRestrictionsViewModel!!.populateRatings(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending selection runnable so it cannot touch ratingsGrid after the view is
        // gone.
        handler.removeCallbacksAndMessages(null)
        if (unbinder != null) unbinder!!.unbind()
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteEvent(event: RemoteKeyEvent?) {
        // Other keys are ignored. The center key does nothing until showRatings has built an
        // adapter from a non-empty list.
        if (event!!.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && ratingsAdapter != null) {
            // Saves the value of the item the adapter reports as current.
            ratingRestrictionsViewModel!!.updateUserPgRatingAge(ratingsAdapter!!.currentItem.value, context)
            // Rebuild the adapter with the updated selection
            val restrictionList = ratingRestrictionsViewModel!!.ratingItems
            // The list and selection come back from the view model, so the new adapter reflects
            // the saved age.
            ratingsAdapter = RatingAdapter(restrictionList, ratingRestrictionsViewModel!!.selectedRestriction)
            ratingsGrid.adapter = ratingsAdapter
        }
    }

    private fun setLoadingVisible(visible: Boolean?) {
        // Expects a non-null value, since !! throws on null.
        loadingProgress.visibility = if (visible!!) View.VISIBLE else View.GONE
    }

    private fun handleRatingError(errorCode: String?) {
        // "age" is not shown to the user. It makes the guide's view model (one for the app) reload the
        // channels, opened or not. Other codes appear as a toast.
        if (errorCode!! == "age") {
            com.synetra.components.AppComponentProvider.getApplicationComponent().epgViewModel().fetchAllChannels()
        } else {
            ToastHelper.showToast(context as BaseActivity?, errorCode)
        }
    }

    private fun showErrorToast(errorMessage: String?) {
        ToastHelper.showToast(context as BaseActivity?, errorMessage)
    }

    private fun showRatings(ratingItems: MutableList<IndexedValue>?) {
        // A null or empty list leaves the progress view in its current state.
        if (ratingItems == null || ratingItems.isEmpty()) {
            return
        }
        loadingProgress.visibility = View.GONE
        ratingsAdapter = RatingAdapter(ratingItems, ratingRestrictionsViewModel!!.selectedRestriction)
        ratingsGrid.adapter = ratingsAdapter
        // Requires the fragment to be attached, since context is dereferenced.
        ratingsGrid.setHorizontalSpacing(context!!.resources.getDimensionPixelSize(R.dimen.ratings_item_spacing))
        ratingsGrid.requestFocus()
        // Select the current restriction after a short delay
        handler.postDelayed(object : Runnable {
            override fun run() {
                ratingsGrid.setSelectedPosition(ratingsAdapter!!.currPosition)
            }
        }, 200)
    }

    companion object {
        @JvmStatic
        fun newInstance(): RatingRestrictionsFragment {
            val fragment = RatingRestrictionsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}

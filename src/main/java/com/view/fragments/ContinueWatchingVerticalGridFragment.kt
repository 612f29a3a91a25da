/*
 * Shows a read-only grid of continue-watching movies, built on the grid and observers of
 * EditableVodAssetsFragment. When the fragment was made by newInstance, onActivityCreated does one
 * of two things. If the activity intent carries EXTRA_BACK_BUTTON, it removes that extra and shows
 * the assets already held in mAssetVods. Otherwise it observes ContinueWatchingViewModel and
 * fetches the movies. On resume it reports its TAG to MainActivity and takes focus.
 */
package com.view.fragments

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.synetra.components.AppComponentProvider
import com.view.activities.MainActivity
import com.dorreria.ContinueWatchingViewModel

class ContinueWatchingVerticalGridFragment : EditableVodAssetsFragment() {

    private lateinit var continueWatchingViewModel: ContinueWatchingViewModel

    private fun loadNetworkAssets() {
        continueWatchingViewModel.moviesLiveData.observe(
            this, assetsListInfoObserver)

        continueWatchingViewModel.emptyLiveData.observe(
            this, emptyObserver)

        continueWatchingViewModel.fetchContinueWatchingMovies()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        continueWatchingViewModel = ViewModelProvider(this)[ContinueWatchingViewModel::class.java]

        val activity = this.activity!!
        val intent = activity.intent
        val extras = intent.extras
        // newInstance always sets a Bundle, so this is true for those instances, and a fragment
        // built without arguments loads nothing.
        if (arguments != null) {
            if (extras != null && extras.containsKey("EXTRA_BACK_BUTTON")) {
                // Removing the extra makes the cached path happen once, so the next
                // onActivityCreated fetches from the network again.
                intent.removeExtra("EXTRA_BACK_BUTTON")
                setCachedAssets(
                    mAssetVods.size != 0, mAssetVods)
                return
            }
            loadNetworkAssets()
        }
    }


    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members are set before the base class
        // attaches.
        AppComponentProvider.getApplicationComponent().inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            (activity as MainActivity).onFragmentResumed(TAG)
        }
        view!!.requestFocus()
    }

    /**
     * Always false, so the inherited grid offers no editing on this screen.
     */
    override val isEditable: Boolean
        get() = false

    companion object {

        @JvmStatic
        fun newInstance(): ContinueWatchingVerticalGridFragment {
            val fragment = ContinueWatchingVerticalGridFragment()
            // The empty Bundle is what makes arguments non-null, which enables loading in
            // onActivityCreated.
            fragment.arguments = Bundle()
            return fragment
        }

        const val TAG = "ContinueWatchingVerticalGridFragment"
    }
}

/*
 * Shows the user's watchlist in an editable grid built on EditableVodAssetsFragment. On the first
 * onActivityCreated of a newInstance fragment, the cached mAssetVods are reused if the activity
 * intent carries EXTRA_BACK_BUTTON, and that extra is removed. Otherwise the fragment observes the
 * watchlist, empty and delete LiveData of WatchlistViewModel and fetches. Deleting several assets
 * goes through the view model, and the result arrives through deleteObserver.
 */
package com.view.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.model.MediaAsset
import com.view.activities.MainActivity
import com.dorreria.WatchlistViewModel

class MyWatchlistVerticalGridFragment : EditableVodAssetsFragment() {

    private lateinit var watchlistViewModel: WatchlistViewModel

    private fun loadNetworkAssets() {
        watchlistViewModel.watchlistInfoLiveData.observe(
            this, watchlistInfoObserver)
        watchlistViewModel.emptyLiveData.observe(
            this, emptyObserver)
        watchlistViewModel.deleteLiveData.observe(
            this, deleteObserver)
        watchlistViewModel.fetchMyWatchlistMovies()
    }

    /**
     * The base class calls this with the chosen assets, and the outcome comes back through
     * deleteObserver, which loadNetworkAssets registers.
     */
    override fun deleteMultipleAssets(mediaAssets: ArrayList<MediaAsset>) {
        watchlistViewModel.deleteMultipleAssetsFromMyWatchList(mediaAssets)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        watchlistViewModel = ViewModelProvider(this)[WatchlistViewModel::class.java]

        val activity = this.activity!!
        val intent = activity.intent
        val extras = intent.extras
        if (arguments != null) {
            // Consuming the extra means only the first creation after coming back reuses the
            // cache, and later ones refetch.
            if (extras != null && extras.containsKey("EXTRA_BACK_BUTTON")) {
                intent.removeExtra("EXTRA_BACK_BUTTON")
                setCachedAssets(mAssetVods.size != 0, mAssetVods)
                return
            }
            loadNetworkAssets()
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            (activity as MainActivity).onFragmentResumed(TAG)
        }
        view!!.requestFocus()
    }

    companion object {


        @JvmStatic
        fun newInstance(): MyWatchlistVerticalGridFragment {
            val fragment = MyWatchlistVerticalGridFragment()
            // An empty Bundle is still non-null, which is the condition for loading in
            // onActivityCreated.
            fragment.arguments = Bundle()
            return fragment
        }

        const val TAG = "MyWatchlistVerticalGridFragment"
    }
}

/*
 * Shows the user's watchlist in a vertical RecyclerView whose contents come from
 * WatchlistViewModel. onCreateView binds the views and builds the list. onViewCreated gets the
 * view models, starts observing the watchlist and empty-state LiveData, then asks for the first
 * fetch. Each scroll reports list positions back to the view model so it can load more. Opening an
 * item may first require a PIN, depending on age ratings, before DetailsFragment replaces this
 * screen, while deleting passes a one-item list to the view model.
 */
package com.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.synetra.components.AppComponentProvider
import com.meldeto.AssetWatchlistAdapter
import com.meldeto.AssetWatchlistAdapter.DeleteListener
import com.meldeto.AssetWatchlistAdapter.OpenDetailListener
import com.cotel.tv.R
import com.model.MediaAsset
import com.util.UserSession
import com.view.activities.MainActivity
import com.dorreria.ChangePinViewModel
import com.dorreria.WatchlistViewModel
import com.obrora.PinDialog
import watchlist.WatchlistInfo

class WatchlistFragment : BaseFragment(), DeleteListener, OpenDetailListener {
    /**
     * Injected in onAttach; decideIfGoToDetails dereferences it with !!, so injection has to
     * happen before any item is opened.
     */
    @JvmField var appManager: UserSession? = null
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    /**
     * Holds the last non-empty asset list; a result with zero assets leaves it unchanged, so the
     * adapter is refilled with the previous items.
     */
    protected var mAssetVods: List<MediaAsset?> = ArrayList<MediaAsset?>()
    private lateinit var watchlistAdapter: AssetWatchlistAdapter
    @BindView(R.id.progress)
    lateinit var loadingView: ProgressBar
    @BindView(R.id.emptyWatchlistLayout)
    lateinit var emptyWatchlistLayout: LinearLayout

    /**
     * Non-null info is treated as a success result. The adapter is refreshed on every emission,
     * including null, using whatever mAssetVods currently holds.
     */
    protected var watchlistInfoObserver = Observer { info: WatchlistInfo? ->
        if (info != null) {
            info as WatchlistInfo.WatchlistInfoSuccess?
            if (info!!.getAssetVods().size > 0) {
                mAssetVods = info!!.getAssetVods()
            }
        }
        fillRecyclerView(mAssetVods)
    }

    /**
     * Only drives the visibility of emptyWatchlistLayout; the list itself is refreshed by
     * watchlistInfoObserver.
     */
    protected var emptyObserver = Observer { empty: Boolean? ->
        onEmptyChanged(empty)
    }

    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var unbinder: Unbinder
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppComponentProvider.getApplicationComponent().inject(this)
    }

    private fun onEmptyChanged(empty: Boolean?) {
        // Only an explicit true shows the empty layout; false or null hides it.
        if (empty == true) {
            emptyWatchlistLayout.setVisibility(View.VISIBLE)
        } else {
            emptyWatchlistLayout.setVisibility(View.GONE)
        }
    }

    private fun fillRecyclerView(items: List<MediaAsset?>?) {
        watchlistAdapter.updateData(items)
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) loadingView.setVisibility(View.VISIBLE)
        else loadingView.setVisibility(View.GONE)
    }

    private fun setupRecyclerView() {
        // Called from onCreateView, before onViewCreated assigns watchlistViewModel, which is read
        // only inside onScrolled.
        linearLayoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(linearLayoutManager)
        // The fragment itself is the delete listener, while opening goes through a lambda to
        // openDetail.
        watchlistAdapter = AssetWatchlistAdapter(
            getContext(),
            this@WatchlistFragment,
            OpenDetailListener { mediaAsset: MediaAsset? ->
                openDetail(mediaAsset)
            }, appManager
        )
        recyclerView.setAdapter(watchlistAdapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // For example, 5 rows on screen starting at position 15 of 20 means the list end
                // is visible; whether to fetch more is decided by loadMoreElements.
                val visibleItemCount = linearLayoutManager.getChildCount()
                val totalItemCount = linearLayoutManager.getItemCount()
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                watchlistViewModel.loadMoreElements(
                    visibleItemCount,
                    totalItemCount,
                    firstVisibleItemPosition
                )
            }
        })

        recyclerView.setNestedScrollingEnabled(false)
    }

    private lateinit var watchlistViewModel: WatchlistViewModel
    private lateinit var changePinViewModel: ChangePinViewModel

    /**
     * Both view models must already be assigned. Observers are registered before the fetch and are
     * tied to the view lifecycle, so they detach when the view is destroyed.
     */
    private fun loadNetworkAssets() {
        watchlistViewModel.watchlistInfoLiveData.observe(
            getViewLifecycleOwner(),
            watchlistInfoObserver
        )
        watchlistViewModel.emptyLiveData.observe(getViewLifecycleOwner(), emptyObserver)
        watchlistViewModel.fetchMyWatchlistMovies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_watchlist, container, false)
        // Binding has to come before setupRecyclerView, which uses recyclerView.
        unbinder = ButterKnife.bind(this, view)
        setupRecyclerView()
        setOnFocusChangedListenerForChildren(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View models are created here, before loadNetworkAssets needs them.
        watchlistViewModel = ViewModelProvider(
            getViewModelStore(),
            getDefaultViewModelProviderFactory()
        ).get(WatchlistViewModel::class.java)
        changePinViewModel = ViewModelProvider(
            getViewModelStore(),
            getDefaultViewModelProviderFactory()
        ).get(ChangePinViewModel::class.java)
        loadNetworkAssets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind()
    }

    override fun shouldAddToBackStack(): Boolean {
        return true
    }

    private fun decideIfGoToDetails(vod: MediaAsset?) {
        //Detect PIN for pgRating
        val movieHasPgRating = vod?.pgRating != null && vod!!.pgRating
            .minRecomendedAge >= 0
        val haveUserAgeInfo = appManager!!.contact != null && appManager!!.user.pgRatingAge >= 0
        if (movieHasPgRating && haveUserAgeInfo &&
            appManager!!.user.pgRatingAge <= vod!!.pgRating.minRecomendedAge
        ) {
            val pinDialog = PinDialog(getContext(), changePinViewModel)
            // A failed PIN leaves through the activity's back handling, while a correct one opens
            // the details.
            pinDialog.setFailAction(
                Runnable {
                    goToMainScreen()
                })
            pinDialog.askForPin(
                Runnable {
                    goToDetails(vod)
                })
        } else {
            goToDetails(vod)
        }
    }

    private fun goToMainScreen() {
        if (getActivity() != null) {
            getActivity()!!.onBackPressed()
        }
    }

    private fun goToDetails(vod: MediaAsset?) {
        // Requires the hosting context to be MainActivity, which performs the fragment
        // replacement.
        val mainActivity = getContext() as MainActivity
        mainActivity.replaceFragment(DetailsFragment.newInstance(vod!!, ""), "DetailsFragment")
    }

    override fun delete(vod: MediaAsset?) {
        val vodsToDelete: MutableList<MediaAsset?> = ArrayList<MediaAsset?>()
        vodsToDelete.add(vod)
        watchlistViewModel.deleteMultipleAssetsFromMyWatchList(vodsToDelete)
        recyclerView.findFocus()
    }

    override fun onResume() {
        super.onResume()
        if (getActivity() != null) (getActivity() as MainActivity?)?.onFragmentResumed(TAG)

        // Puts focus back on the root view whenever the screen resumes.
        getView()!!.requestFocus()
    }

    override fun openDetail(vod: MediaAsset?) {
        decideIfGoToDetails(vod)
    }

    companion object {
        /**
         * Reported to MainActivity from onResume.
         */
        const val TAG: String = "WatchlistFragment"

        fun newInstance(): WatchlistFragment {
            return WatchlistFragment()
        }
    }
}

/*
 * Shows a series' seasons in one list and the episodes of the focused season in another, loading
 * episodes through SeasonsViewModel. The series comes from the arguments in onCreate, and
 * onCreateView binds the views and registers the view-model observers. onViewCreated then rebuilds
 * the season map in seasonDataSource, fills the season list and attaches an empty episode list.
 * Focusing a season selects it and fetches its episodes when none are cached, with results
 * reaching the episode adapter through loadEpisodeObserver. Clicking an episode fetches its full
 * asset, which opens the player, and two focus-search hooks move focus between the lists.
 */
package com.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BrowseFrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.meldeto.EpisodeAdapter
import com.cotel.tv.R
import com.model.MediaAsset
import com.model.SeasonEntry
import com.model.SeasonItem
import com.network.datasources.SeasonNavigator
import com.renrofen.SeasonItemAdapter
import com.util.Logger
import com.view.activities.MainActivity
import com.dorreria.seasonsviewmodel.SeasonsViewModel
import com.synetra.components.AppComponentProvider
import javax.inject.Inject

class EpisodesFragment : BaseFragment(), SeasonItemAdapter.OnSeasonChangeFocusListener,
    EpisodeAdapter.OnEpisodeClickListener, EpisodeAdapter.OnLoadMoreEpisodesListener {

    @BindView(R.id.episodesContainer)
    lateinit var episodesContainer: BrowseFrameLayout

    @BindView(R.id.seasonsContainer)
    lateinit var seasonsContainer: BrowseFrameLayout

    @BindView(R.id.serialTitle)
    lateinit var serialTitle: TextView

    @BindView(R.id.episodesRecyclerView)
    lateinit var episodesRecyclerView: RecyclerView

    @BindView(R.id.seasonsRecyclerView)
    lateinit var seasonsRecyclerView: RecyclerView

    private var unbinder: Unbinder? = null

    /**
     * SeasonItems built from the series in onViewCreated; stays null when the series has no season
     * list.
     */
    private var seasons: ArrayList<SeasonItem>? = null

    private lateinit var serial: MediaAsset

    private lateinit var episodesListAdapter: EpisodeAdapter
    private lateinit var seasonItemAdapter: SeasonItemAdapter

    private lateinit var seasonsViewModel: SeasonsViewModel

    /**
     * Set only by an episode click and cleared when the player opens. This way
     * fetchAssetVodObserver starts playback only in answer to a click, not when LiveData
     * re-delivers its last value to a newly registered observer.
     */
    private var isFromClickListener = false

    @Inject
    lateinit var seasonDataSource: SeasonNavigator

    companion object {
        const val TAG = "EpisodesFragment"

        /**
         * The argument key must match the one read in onCreate.
         */
        @JvmStatic
        fun newInstance(mediaAsset: MediaAsset?): EpisodesFragment {
            val fragment = EpisodesFragment()
            val args = Bundle()
            args.putSerializable("asset_title_extra", mediaAsset)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The fragment must be created through newInstance; without arguments, serial stays
            // uninitialized and onCreateView fails when reading its title.
            serial = it.getSerializable("asset_title_extra") as MediaAsset
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_episodes, container, false)

        unbinder = ButterKnife.bind(this, rootView)

        // Same default-key format that ViewModelProvider uses for a plain get, so this matches
        // that instance in the fragment's store.
        val viewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
        val canonicalName = SeasonsViewModel::class.qualifiedName
        if (canonicalName != null) {
            seasonsViewModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                SeasonsViewModel::class.java
            )

            // Bound to viewLifecycleOwner, so values arrive only while the view is started, which
            // is after onViewCreated has created episodesListAdapter.
            seasonsViewModel.episodeMutableLiveData.observe(
                viewLifecycleOwner,
                loadEpisodeObserver
            )

            seasonsViewModel.fetchAssetVodLiveData.observe(
                viewLifecycleOwner,
                fetchAssetVodObserver
            )

            serialTitle.text = serial.getTitle().getTitle()

            // These hooks decide where focus goes when it tries to leave either list.
            episodesContainer.setOnFocusSearchListener(object : BrowseFrameLayout.OnFocusSearchListener {
                override fun onFocusSearch(focused: View?, direction: Int): View? {
                    return episodesFocusSearch(focused, direction)
                }
            })

            seasonsContainer.setOnFocusSearchListener(object : BrowseFrameLayout.OnFocusSearchListener {
                override fun onFocusSearch(focused: View?, direction: Int): View? {
                    return seasonsFocusSearch(focused, direction)
                }
            })

            return rootView
        }
        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing is set up when the series has no season list.
        serial.getSeasons()?.let {
            seasons = arrayListOf()

            // The season map is emptied and given one empty episode list per season, so it holds
            // exactly this series' seasons, each starting with no episodes.
            seasonDataSource.getSeasonMap().clear()

            for(season in serial.getSeasons()){
                val seasonItem = SeasonItem(season)
                seasons!!.add(seasonItem)

                seasonDataSource.getSeasonMap()[seasonItem] = arrayListOf()
            }

            // The seasons go in first, and the season list takes focus before the episode list is
            // attached.
            setSeasons(seasons!!)

            setupEpisodesRecyclerView ()


        }


    }
    /**
     * Ignores assets fetched without a preceding click. The flag is cleared first so a second
     * delivery of the same value does not open the player again.
     */
    private fun startVideoPlayer(movie: MediaAsset?) {
        if (isFromClickListener) {
            isFromClickListener = false
            (activity as MainActivity).replaceFragment(
                VideoPlayerFragment.newInstance(movie!!
                ), "VideoPlayerFragment"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    var fetchAssetVodObserver: Observer<MediaAsset?> = object : Observer<MediaAsset?> {
        override fun onChanged(mediaAsset: MediaAsset?) {
            startVideoPlayer(mediaAsset)
        }
    }


    var loadEpisodeObserver = object : Observer<List<MediaAsset?>?> {
        override fun onChanged(episodesList: List<MediaAsset?>?) {
            // The list must not be null here.
            Logger.log(TAG, "onChanged: ${episodesList!!.size}")
            // Replaces the adapter's data and redraws all rows.
            episodesListAdapter.updateData(episodesList)
            episodesListAdapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? MainActivity)!!.onFragmentResumed(TAG)
    }

    override fun shouldAddToBackStack(): Boolean {
        return true
    }

    /**
     * Called by the episode adapter when more episodes are needed. It requests episodes again for
     * currentShownSeasonId, and any paging is left to the view model.
     */
    override fun onLoadMoreEpisodeListener() {
        seasonsViewModel.fetchSeasonEpisodes(
            seasonsViewModel.currentShownSeasonId
        )
    }

    /**
     * The flag is set before the fetch so the asset delivered to fetchAssetVodObserver is allowed
     * to open the player.
     */
    override fun onClickEpisodeListener(asset: MediaAsset) {

        isFromClickListener = true
        seasonsViewModel.fetchAssetVod(asset.getId())
    }

    /**
     * Finds the season whose name equals the focused entry's title, makes it current and shows its
     * cached episodes at once. An empty cache triggers a fetch whose result arrives through
     * loadEpisodeObserver. The loop does not stop at a match, so every matching season is handled.
     */
    override fun onSeasonReceiveFocus(seasonEntry: SeasonEntry) {
        for (season in seasons!!) {
            if (season.getSeasonName() == seasonEntry.getTitle()) {
                seasonsViewModel.currentShownSeasonId =season.getSeasonId()
                val episodes =
                        seasonsViewModel.getSeasonEpisodes(seasonsViewModel.currentShownSeasonId)

                episodesListAdapter.updateData(episodes)
                if (episodes.isEmpty()) {
                    seasonsViewModel.fetchSeasonEpisodes(
                                seasonsViewModel.currentShownSeasonId)
                }

            }
        }

    }

    /**
     * Moving left from the episodes re-enables focus inside the season list and returns the season
     * row that last had focus, so the user lands on the season they came from. Any other move
     * keeps the view that focus search already picked.
     */
    fun episodesFocusSearch(focused: View?, direction: Int): View? {
        if (episodesRecyclerView.hasFocus() && direction == View.FOCUS_LEFT) {
            seasonsContainer.descendantFocusability =
                ViewGroup.FOCUS_AFTER_DESCENDANTS

            seasonItemAdapter.notifyDataSetChanged()
            return seasonItemAdapter.lastFocusedView
        }
        episodesRecyclerView.hasFocus()
        return focused
    }

    /**
     * Moving right out of the seasons blocks focus from re-entering the season list and returns
     * null, so the frame's default search picks the target. Other moves inside the seasons keep
     * the proposed view. When the seasons lack focus, returning null also falls back to the
     * default search.
     */
    private fun seasonsFocusSearch(focused: View?, direction: Int): View? {
        var nextFocusView = focused
        if (seasonsRecyclerView.hasFocus() && direction == View.FOCUS_RIGHT) {
            nextFocusView = null
            seasonsContainer.descendantFocusability = ViewGroup.
            FOCUS_BLOCK_DESCENDANTS

            seasonItemAdapter.notifyDataSetChanged()
        } else if (seasonsRecyclerView.hasFocus()) {
        } else {
            nextFocusView = null
        }
        return nextFocusView
    }

    /**
     * The label defaults to the season string followed by a space and the season number, and is
     * replaced by the season's name when it has one. Each entry also carries the season's index in
     * seasons and its number.
     */
    private fun setSeasons(mSeasons: List<SeasonItem>) {

        val seasonEntries = arrayListOf<SeasonEntry>()

        if (seasons == null) {
            return
        }
        for (season in mSeasons) {
            var seasonLabel = context!!.resources.getString(
                R.string.fragment_media_item_details_season
            ) + " " + season.getSeasonNumber()

            if (season.getSeasonName() != null) {
                seasonLabel = season.getSeasonName()
            }
            val entry = SeasonEntry(
                seasonLabel,
                seasons!!.indexOf(season),
                season.getSeasonNumber()
            )
            seasonEntries.add(entry)
        }

        val linearLayoutManager = LinearLayoutManager(
            activity, RecyclerView.VERTICAL,
            false
        )
        seasonItemAdapter = SeasonItemAdapter(
            context, EpisodesFragmentCallbacks(
                this
            )
        )
        // Stable ids let the list keep track of rows across updateData calls.
        seasonItemAdapter.setHasStableIds(true)

        seasonItemAdapter.updateData(seasonEntries)

        seasonsRecyclerView.layoutManager = linearLayoutManager
        seasonsRecyclerView.adapter = seasonItemAdapter
        // Initial focus starts on the season list.
        seasonsRecyclerView.requestFocus()
    }

    /**
     * The episode list starts empty and fills once a season gains focus. Turning off clipping lets
     * rows draw beyond their own bounds and into the list's padding.
     */
    private fun setupEpisodesRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )
        episodesRecyclerView.layoutManager = linearLayoutManager

        episodesListAdapter = EpisodeAdapter(
            context,
            EpisodesFragmentCallbacks(this),
            EpisodesFragmentListenerAdapter(this)
        )
        episodesListAdapter.setHasStableIds(true)

        episodesListAdapter.updateData(arrayListOf())
        episodesRecyclerView.adapter = episodesListAdapter
        episodesRecyclerView.clipToPadding = false
        episodesRecyclerView.clipChildren = false
    }
}

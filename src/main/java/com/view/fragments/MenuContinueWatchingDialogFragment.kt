/*
 * Shows the continue-watching items from ContinueWatchingViewModel as a horizontal list inside a
 * full-screen dialog. onCreateView inflates and binds the views, styles the dialog window and
 * builds the RecyclerView with its adapter and scroll listener. onActivityCreated then gets the
 * view model, observes its empty and movies LiveData, and either starts a fetch or refreshes the
 * cached list. Both observers hide the progress bar. The empty observer swaps the list for a
 * message, and the movies observer pushes non-empty lists into the adapter. The adapter exists
 * before any observer fires because onCreateView runs before onActivityCreated.
 */
package com.view.fragments

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.meldeto.AssetVodAdapter
import com.cotel.tv.R
import com.model.MediaAsset
import com.util.ViewUtils
import com.dorreria.ContinueWatchingViewModel

class MenuContinueWatchingDialogFragment : DialogFragment() {

    @BindView(R.id.empty_message) lateinit var emptyMessage: TextView
    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar
    @BindView(R.id.channel_recycler_view) lateinit var recyclerView: RecyclerView
    /**
     * Created in setupRecyclerView; fillRecyclerView relies on it already being initialized.
     */
    private lateinit var continueWatchingAdapter: AssetVodAdapter
    private lateinit var unbinder: Unbinder
    private lateinit var continueWatchingViewModel: ContinueWatchingViewModel
    /**
     * Set to the host in onAttach, then replaced in onCreate by the application context; the
     * layout manager and the background color read it, while the adapter gets getContext()
     * instead.
     */
    private lateinit var context: Context
    /**
     * Every emission hides the progress bar, but only true switches to the empty state; false or
     * null leaves the list as it is.
     */
    private val emptyObserver = Observer<Boolean> { isEmpty ->
        progressBar.visibility = View.GONE
        if (isEmpty == true) {
            constructEmptyState()
        }
    }

    private fun constructEmptyState() {
        recyclerView.visibility = View.GONE
        emptyMessage.visibility = View.VISIBLE
    }

    private fun fillRecyclerView(assetVodList: List<MediaAsset>?) {
        // A null list is ignored, and the movies observer already filters out empty ones, so the
        // adapter only receives non-empty lists.
        assetVodList?.let {
            continueWatchingAdapter.updateData(it)
        }
    }

    private fun setupRecyclerView() {
        // Items run horizontally from left to right because reverseLayout is false.
        val mVerticalLayoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = mVerticalLayoutManager
        continueWatchingAdapter = AssetVodAdapter(R.layout.list_item_carousel_menu, getContext())
        // Content changes never resize the RecyclerView itself, so adapter updates skip a full
        // relayout of the dialog.
        recyclerView.setHasFixedSize(true)
        // D-pad focus goes to the item views first; the list takes focus only when no child
        // accepts it.
        recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = continueWatchingAdapter
        // Ask the view model for more items while the list is scrolled
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // RecyclerView also calls onScrolled after layout changes, so these counts are
                // reported even without user scrolling; e.g. 5 children shown of 20 items with
                // item 15 first leaves the view model to decide whether to load more.
                val visibleItemCount = mVerticalLayoutManager.childCount
                val totalItemCount = mVerticalLayoutManager.itemCount
                val firstVisibleItemPosition = mVerticalLayoutManager.findFirstVisibleItemPosition()
                continueWatchingViewModel.loadMoreElements(visibleItemCount, totalItemCount, firstVisibleItemPosition)
            }
        })
        ViewUtils.setOnFocusChangedListenerForChildren(activity, recyclerView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes and orderedAssetVods may already hold items when the fragment is
        // re-created.
        continueWatchingViewModel = ViewModelProvider(this).get(ContinueWatchingViewModel::class.java)
        continueWatchingViewModel.emptyLiveData.observe(this, emptyObserver)
        continueWatchingViewModel.moviesLiveData.observe(this, Observer { assetVodList: List<MediaAsset>? ->
            progressBar.visibility = View.GONE
            assetVodList?.let {
                if (it.isNotEmpty()) {
                    fillRecyclerView(it)
                }
            }
        })
        // An empty cache needs a full fetch, and otherwise only the previously opened asset is
        // refreshed; either way the spinner stays up until an observer hides it.
        if (continueWatchingViewModel.orderedAssetVods.size == 0) {
            progressBar.visibility = View.VISIBLE
            continueWatchingViewModel.fetchContinueWatchingMovies()
        } else {
            progressBar.visibility = View.VISIBLE
            continueWatchingViewModel.updatePreviouslyOpenedAsset()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if there is no activity, but onCreate runs after attachment, when activity
        // is set.
        this.context = activity?.applicationContext!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.menu_channels_dialog, container, false)!!
        unbinder = ButterKnife.bind(this, root)
        // This reassigns the same view that ButterKnife just bound.
        recyclerView = root.findViewById(R.id.channel_recycler_view)
        val colorDrawable = ColorDrawable(context.resources.getColor(R.color.black_blend_light))
        dialog!!.window!!.setBackgroundDrawable(colorDrawable)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.menu_channels_dialog)
        val window = dialog!!.window
        val attributes = window!!.attributes
        // ANDing with the inverted mask clears only the blur bit; e.g. flags 0b0110 with mask
        // 0b0100 become 0b0010, and the other flags are kept.
        attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        window.attributes = attributes
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
        dialog!!.show()
        // Must run after binding, since it reads recyclerView.
        setupRecyclerView()
        // Pressing D-pad up closes the menu
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        this@MenuContinueWatchingDialogFragment.dismiss()
                    }
                }
                // Returning false leaves the event unconsumed, so the dialog's default key
                // handling still runs.
                return false
            }
        })

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After unbind the ButterKnife-bound view fields must not be touched.
        unbinder.unbind()
    }

    companion object {
        @JvmStatic
        fun newInstance(): MenuContinueWatchingDialogFragment {
            return MenuContinueWatchingDialogFragment()
        }
    }
}

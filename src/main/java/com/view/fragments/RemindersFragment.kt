/*
 * Lists the user's reminders in a RecyclerView fed by ReminderAdapter and shows an empty-state
 * layout when there are none. onCreateView binds the views and builds the list, then onViewCreated
 * gets RemindersViewModel, asks it to load reminders and observes its list and empty flag. Each
 * list update goes to the adapter through fillRecyclerView, while the empty flag toggles
 * emptyReminderLayout. A delete from the adapter goes to the view model, and the list is redrawn
 * only when the view model publishes a new list.
 */
package com.view.fragments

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
import com.meldeto.ReminderAdapter
import com.meldeto.ReminderAdapter.DeleteListener
import com.cotel.tv.R
import com.model.MediaAsset
import com.view.activities.MainActivity
import com.dorreria.RemindersViewModel
import java.util.ArrayList

/**
 * The delete method serves both as the DeleteListener override and as the function reference
 * handed to the adapter.
 */
class RemindersFragment : BaseFragment(), DeleteListener {

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.progress_bar)
    lateinit var loadingView: ProgressBar
    @BindView(R.id.empty_message_layout)
    lateinit var emptyReminderLayout: LinearLayout

    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    private lateinit var unbinder: Unbinder
    private lateinit var remindersAdapter: ReminderAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Starts empty and holds the last non-null list, so a null update redraws the previous
     * reminders.
     */
    protected var mAssetVods: List<MediaAsset> = ArrayList()

    private lateinit var viewModel: RemindersViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reminders, container, false)
        // Binding must come first, since setupRecyclerView reads recyclerView.
        unbinder = ButterKnife.bind(this, view)

        setupRecyclerView()

        //Now after the list is created, set the OnFocusChangeListener tot he children
        setOnFocusChangedListenerForChildren(view)

        return view
    }

    private fun setupRecyclerView() {
        // Vertical and not reversed, so the first reminder sits at the top.
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        // The adapter calls back into delete when a reminder is removed.
        remindersAdapter = ReminderAdapter(context, this::delete)
        recyclerView.adapter = remindersAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = linearLayoutManager.childCount
                val totalItemCount = linearLayoutManager.itemCount
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            }
        })

        // The list does not take part in nested scrolling with a scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * The view model is set up here because viewLifecycleOwner, which the observers need, exists
     * only once the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModelFactory = ViewModelProvider(this)
        viewModel = viewModelFactory.get(RemindersViewModel::class.java)
        loadNetworkAssets()
    }

    protected var remindersObserver: Observer<List<MediaAsset>> = Observer { onRemindersLoaded(it) }

    /**
     * A null list keeps the last list. The adapter is refilled in every case.
     */
    private fun onRemindersLoaded(remindersList: List<MediaAsset>?){
        if (remindersList != null) {
            mAssetVods = remindersList
        }

        fillRecyclerView(mAssetVods)
    }

    protected var emptyObserver: Observer<Boolean> = Observer { onEmptyStateChanged(it) }

    private fun onEmptyStateChanged(isEmpty: Boolean?){
        // Null and false both hide the empty-state layout.
        if (isEmpty == true) {
            emptyReminderLayout.visibility = View.VISIBLE
        } else {
            emptyReminderLayout.visibility = View.GONE
        }
    }

    private fun loadNetworkAssets() {
        // Loading starts before the observers are added; LiveData hands its latest value to an
        // observer once it becomes active, so a result set in between is not lost.
        viewModel.loadReminders(context)
        viewModel.reminderList.observe(viewLifecycleOwner, remindersObserver)
        viewModel.isEmptyData.observe(viewLifecycleOwner, emptyObserver)
    }

    private fun fillRecyclerView(assetList: List<MediaAsset>) {
        remindersAdapter.updateData(assetList)
    }

    override fun delete(asset: MediaAsset) {
        // Focus is moved back to the list after the request, as the removed row may have held it.
        viewModel.removeAssetNotificationData(context, asset)
        recyclerView.requestFocus()
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            loadingView.visibility = View.VISIBLE
        } else {
            loadingView.visibility = View.GONE
        }
    }

    companion object {
        const val TAG = "RemindersFragment"
        fun newInstance() = RemindersFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references bound in onCreateView.
        unbinder.unbind()
    }

    override fun onResume() {
        super.onResume()
        // The host is cast to MainActivity and told the tag of the fragment now shown.
        if (activity != null) {
            (activity as MainActivity).onFragmentResumed(TAG)
        }
        view!!.requestFocus()
    }

    override fun shouldAddToBackStack(): Boolean {
        return true
    }
}

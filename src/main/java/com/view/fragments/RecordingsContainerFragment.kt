package com.view.fragments

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.model.npvr.NpvrQuota
import com.model.npvr.RecordingItem
import com.util.ToastHelper
import com.view.activities.BaseActivity
import com.view.activities.MainActivity
import com.dorreria.NpvrViewModel
import events.RemoteKeyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts two tabs, recordings and scheduled recordings, in one child container. Both tabs share the
 * recordings list and the quota fetched here.
 */
class RecordingsContainerFragment : BaseFragment() {

    /**
     * Binding the views from the corresponding layout using ButterKnife
     */
    @BindView(R.id.container_layout)
    lateinit var containerLayout: RelativeLayout

    @BindView(R.id.container_contents)
    lateinit var containerContents: FrameLayout

    @BindView(R.id.btn_recordings)
    lateinit var btnRecordings: Button

    @BindView(R.id.btn_scheduled_recordings)
    lateinit var btnScheduledRecordings: Button

    /**
     * Will simply hold a reference to the Unbinder object returned by ButterKnife.bind();
     */
    private var unbinder: Unbinder? = null

    //customProgressBar is a progress view added to the container at runtime and hidden once data arrives
    private var customProgressBar: View? = null
    // ViewModel
    private lateinit var npvrViewModel: NpvrViewModel

    // Data related objects
    private var npvrGroupedElements: List<RecordingItem>? = null

    //Fragments
    private var mRecordingsFragment: RecordingsFragment? = null
    private var mScheduledRecordingsFragment: ScheduledRecordingsFragment? = null

    //Handler that delays the tab switch requested from the remote control
    private var handler: Handler? = null

    /**
     * Set before each tab's fragment is committed. The commit callback in replaceFragment reads it
     * to route data and quota to the tab now shown.
     */
    private var currentFragmentTag: Any = ""

    /**
     * Cached so that a tab committed later, or a list that arrives after the quota, still receives
     * the quota.
     */
    private var quota: NpvrQuota? = null

    /**
     * Observers use viewLifecycleOwner, which is valid here because this runs after onCreateView.
     * They are dropped at onDestroyView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModelFactory = ViewModelProvider(this)
        npvrViewModel = viewModelFactory.get(NpvrViewModel::class.java)
        loadNetworkAssets()
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteControlEventEvent(remoteKeyEvent: RemoteKeyEvent) {
        when (remoteKeyEvent.keyCode) {
            185 -> {
                //KEYCODE_PROG_YELLOW switches between the two tabs
                handler?.removeCallbacks(callback)
                handler = Handler(Looper.getMainLooper())
                handler?.postDelayed(callback, 100)
            }
        }
    }

    var callback: Runnable = Runnable { onCallbackRun() }

    /**
     * The onCreateView method is called when Fragment should create its View object hierarchy, either dynamically or via XML layout inflation.
     *
     * @param inflater LayoutInflater is used to "inflate" the layout from the xml file into an actual view object
     * @param parent   The optional view to attach the fragment UI to
     * @return Return the View for the fragment's UI or null
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_recordings_container, parent, false)
        unbinder = ButterKnife.bind(this, view)
        // Inflated with no root, so it has no layout params until addView gives it RelativeLayout
        // params. The rule can therefore only be added after addView.
        customProgressBar = LayoutInflater.from(view.context).inflate(R.layout.custom_progress_bar, null, false).also {
            // Add the custom progress bar to the container view (RelativeLayout)
            containerLayout.addView(it)
            // Add property to align the custom progress bar to the center of the parent.
            addOrRemoveProperty(it, RelativeLayout.CENTER_IN_PARENT, true)
        }

        // The Recordings tab gets focus and is selected first. The click commits its fragment, but
        // setData returns early while the progress bar is still visible.
        btnRecordings.requestFocus()
        btnRecordings.setOnClickListener({ onRecordingsButtonClick(it) })
        btnScheduledRecordings.setOnClickListener({ onScheduledButtonClick(it) })

        btnRecordings.callOnClick()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (unbinder != null) {
            unbinder?.unbind()
        }
    }

    private fun deleteRecording(recordingItem: RecordingItem?) {
        npvrViewModel.deleteAssetFromMyWatchList(recordingItem)
    }

    /**
     * The cast needs targetView to already be a child of a RelativeLayout. Setting layoutParams
     * again makes the new rule take effect on the next layout.
     */
    private fun addOrRemoveProperty(targetView: View, rule: Int, add: Boolean) {
        // Get the current layout params and re-apply them to the `view`.
        val layoutParams = targetView.layoutParams as RelativeLayout.LayoutParams
        if (add) {
            layoutParams.addRule(rule)
        } else {
            layoutParams.removeRule(rule)
        }
        targetView.layoutParams = layoutParams
    }

    //Clears the shown recordings when the view model reports there are none
    protected var emptyObserver: Observer<Boolean> = Observer { onEmptyChanged(it) }

    /**
     * A null or empty list is ignored and the previous list stays. Clearing is left to the empty
     * observer. The progress bar is hidden first so that setData is not blocked.
     */
    private fun onRecordingsLoaded(recordingsList: List<RecordingItem>?) {
        customProgressBar?.isVisible = false
        if (recordingsList != null && recordingsList.size > 0) {
            npvrGroupedElements = recordingsList
            setData()
            setQuota(quota)
        }
    }

    private fun onDeleteResult(result: Boolean){
        if (result) {
            ToastHelper.showToast(context as BaseActivity, "Item deleted successfully!")
            npvrViewModel.fetchNPVR()
            npvrViewModel.deleteLiveData.setValue(false)
        }
    }

    private fun onQuotaLoaded(result: NpvrQuota?){
        if (result != null) {
            quota = result
            setQuota(result)
        }
    }

    private fun onCallbackRun(){
        switchSelectedButton()
    }

    /**
     * Hides the progress bar before setData, otherwise setData would return without pushing the
     * null list.
     */
    private fun onEmptyChanged(isEmpty: Boolean?){
        if (isEmpty == true) {
            customProgressBar?.isVisible = false
            npvrGroupedElements = null
            setData()
        }
    }

    /**
     * The fragment is created once and reused on later switches, so the delete listener is
     * attached only once.
     */
    private fun onRecordingsButtonClick(v: View) {
        btnRecordings.background = resources.getDrawable(R.drawable.button_background)
        btnScheduledRecordings.background = resources.getDrawable(R.drawable.button_background)
        btnRecordings.isSelected = true
        btnScheduledRecordings.isSelected = false

        currentFragmentTag = RecordingsFragment.TAG
        if (mRecordingsFragment == null) {
            mRecordingsFragment = RecordingsFragment.newInstance().apply {
                this.setDeleteEventHandler(DeleteListener { this@RecordingsContainerFragment.deleteRecording(it) })
            }
        }

        // The tag is already set, so the commit callback pushes the current data to this fragment.
        replaceFragment(mRecordingsFragment as RecordingsFragment)
    }

    private fun onScheduledButtonClick(view: View) {
        btnRecordings.background = resources.getDrawable(R.drawable.button_background)
        btnScheduledRecordings.background = resources.getDrawable(R.drawable.button_background)
        btnRecordings.isSelected = false
        btnScheduledRecordings.isSelected = true

        currentFragmentTag = ScheduledRecordingsFragment.TAG
        if (mScheduledRecordingsFragment == null) {
            mScheduledRecordingsFragment = ScheduledRecordingsFragment.newInstance().apply {
                this.setDeleteEventHandler(DeleteListener { this@RecordingsContainerFragment.deleteRecording(it) })
            }
        }

        replaceFragment(mScheduledRecordingsFragment as ScheduledRecordingsFragment)
    }

    /**
     * A null quota does nothing. Only the tab shown now is updated; the other tab gets the quota
     * when it is committed.
     */
    private fun setQuota(quota: NpvrQuota?) {
        quota?.let {
            if (currentFragmentTag == RecordingsFragment.TAG) {
                mRecordingsFragment?.setQuota(it)
            } else {
                mScheduledRecordingsFragment?.setQuota(it)
            }
        }
    }

    private fun setData() {
        if (customProgressBar?.visibility == View.VISIBLE) {
            //still loading, nothing to show yet
            return
        }
        if (currentFragmentTag === RecordingsFragment.TAG) {
            mRecordingsFragment?.setAssets(npvrGroupedElements)
        } else {
            mScheduledRecordingsFragment?.setAssets(npvrGroupedElements)
        }
    }

    /**
     * Toggles to the other tab. Any tag other than the scheduled one, including the initial empty
     * value, selects the scheduled tab.
     */
    private fun switchSelectedButton() {
        if (currentFragmentTag == ScheduledRecordingsFragment.TAG) {
            btnRecordings.callOnClick()
            btnRecordings.requestFocus()
        } else {
            btnScheduledRecordings.callOnClick()
            btnScheduledRecordings.requestFocus()
        }
    }

    /**
     * The fragment is replaced without a back stack entry, so Back does not step between tabs.
     */
    private fun replaceFragment(fragment: Fragment) {
        //Create a FragmentTransaction to begin the transaction and replace the Fragment
        val fragmentTransaction = childFragmentManager.beginTransaction()

        // Replace the contents of the container with the new fragment
        fragmentTransaction.replace(R.id.container_contents, fragment)

        // Hand the current data and quota to the new fragment once the transaction is committed
        fragmentTransaction.runOnCommit {
            setData()
            setQuota(quota)
        }

        // Complete the changes added above
        fragmentTransaction.commit()
    }

    /**
     * Calls the NPVR endpoint to fetch recordings and quota
     */
    private fun loadNetworkAssets() {
        // Observers are attached before the fetches start.
        npvrViewModel.recordingsLiveData.observe(viewLifecycleOwner, Observer<List<RecordingItem>> { onRecordingsLoaded(it) })
        npvrViewModel.emptyLiveData.observe(viewLifecycleOwner, emptyObserver)
        npvrViewModel.deleteLiveData.observe(viewLifecycleOwner, Observer<Boolean> { onDeleteResult(it) })
        npvrViewModel.quotaResult.observe(viewLifecycleOwner, Observer<NpvrQuota> { onQuotaLoaded(it) })
        npvrViewModel.fetchNPVR()
        npvrViewModel.fetchQuota()
    }

    //Interface that will represent the delete request as a callback
    fun interface DeleteListener {
        fun onDelete(recordingItem: RecordingItem?)
    }

    //onStart is used to register with EventBus so that remote control key events are received
    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun shouldAddToBackStack(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            (activity as MainActivity).onFragmentResumed(TAG)
        }
    }

    companion object {
        const val TAG = "RecordingsContainer"

        fun newInstance(): RecordingsContainerFragment {
            val fragment = RecordingsContainerFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}

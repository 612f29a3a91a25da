/*
 * Lets the user set a start and an end time, each as hours and minutes, with the remote's up and
 * down keys. Four focusable image views stand for the four fields. A key event arrives over
 * EventBus, the handler finds which image has focus and asks the view model to step that value,
 * and the view model's four LiveData values flow back into the text views as two-digit numbers.
 * The fragment is on the bus only between onStart and onStop, and onStop also tells the view model
 * to save the values.
 */
package com.view.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.dorreria.TimeRestrictionsViewModel
import events.RemoteKeyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimeRestrictionsFragment : BaseFragment() {
    private var unbinder: Unbinder? = null
    @BindView(R.id.start_time_hour_text)
    lateinit var startHour: TextView
    @BindView(R.id.start_time_hour_image)
    lateinit var startHourImage: ImageView
    @BindView(R.id.end_time_hour_text)
    lateinit var endHour: TextView
    @BindView(R.id.end_time_hour_image)
    lateinit var endHourImage: ImageView
    @BindView(R.id.start_time_minute_text)
    lateinit var startMinute: TextView
    @BindView(R.id.start_time_minute_image)
    lateinit var startMinuteImage: ImageView
    @BindView(R.id.end_time_minute_text)
    lateinit var endMinute: TextView
    @BindView(R.id.end_time_minute_image)
    lateinit var endMinuteImage: ImageView
    private lateinit var timeRestrictionsViewModel: TimeRestrictionsViewModel
    /**
     * Shared by the four image views, so whichever field has focus shows the lighter bullet and
     * the rest show the darker one.
     */
    private val focusListener: View.OnFocusChangeListener =
        View.OnFocusChangeListener { view, hasFocus -> applyFocusBackground(view, hasFocus) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.timeRestrictionsViewModel = ViewModelProvider(
            getViewModelStore(),
            getDefaultViewModelProviderFactory()
        )
            .get(TimeRestrictionsViewModel::class.java)
        // The observers use the fragment as lifecycle owner and are set up before populateData, so
        // its initial values reach the text views.
        this.timeRestrictionsViewModel.getStartHour().observe(this) { setStartHourText(it) }
        this.timeRestrictionsViewModel.getEndHour().observe(this) { setEndHourText(it) }
        this.timeRestrictionsViewModel.getStartMinute().observe(this) { setStartMinuteText(it) }
        this.timeRestrictionsViewModel.getEndMinute().observe(this) { setEndMinuteText(it) }
        this.timeRestrictionsViewModel.populateData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(
            R.layout.fragment_time_restrictions,
            container,
            false
        )
        this.unbinder = ButterKnife.bind(this, inflate)
        this.startHourImage.setOnFocusChangeListener(this.focusListener)
        this.startMinuteImage.setOnFocusChangeListener(this.focusListener)
        this.endHourImage.setOnFocusChangeListener(this.focusListener)
        this.endMinuteImage.setOnFocusChangeListener(this.focusListener)
        // Focus starts on the start hour field, so up and down keys act on it straight away.
        startHourImage.requestFocus()
        return inflate
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteEvent(event: RemoteKeyEvent) {
        val keyCode = event.getKeyCode()
        val isUp = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_PAGE_DOWN
        val isDown =
            keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_UP
        if (isUp) {
            incrementFocusedComponent()
        } else if (isDown) {
            decrementFocusedComponent()
        }
    }

    override fun onStart() {
        super.onStart()
        val bus = EventBus.getDefault()
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!bus.isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen stops key handling and saves the current values through the view
        // model, every time the fragment stops.
        EventBus.getDefault().unregister(this)
        timeRestrictionsViewModel!!.saveData()
    }

    private fun decrementFocusedComponent() {
        // Returns early when nothing in the activity has focus. A focused view other than the four
        // images changes nothing, and focus is then requested again on that same view.
        val focusedComponent = requireActivity().getCurrentFocus() ?: return
        when (focusedComponent.id) {
            R.id.start_time_hour_image -> this.timeRestrictionsViewModel!!.decrementStartHour()
            R.id.end_time_hour_image -> this.timeRestrictionsViewModel!!.decrementEndHour()
            R.id.start_time_minute_image -> this.timeRestrictionsViewModel!!.decrementStartMinute()
            R.id.end_time_minute_image -> this.timeRestrictionsViewModel!!.decrementEndMinute()
        }
        focusedComponent.requestFocus()
    }

    /**
     * Mirror of decrementFocusedComponent, calling the matching increment method for the focused
     * field.
     */
    private fun incrementFocusedComponent() {
        val focusedComponent = requireActivity().getCurrentFocus() ?: return
        when (focusedComponent.id) {
            R.id.start_time_hour_image -> {
                this.timeRestrictionsViewModel!!.incrementStartHour()
            }
            R.id.end_time_hour_image -> this.timeRestrictionsViewModel!!.incrementEndHour()
            R.id.start_time_minute_image -> {
                this.timeRestrictionsViewModel!!.incrementStartMinute()
            }
            R.id.end_time_minute_image -> this.timeRestrictionsViewModel!!.incrementEndMinute()
        }
        focusedComponent.requestFocus()
    }

    private fun setStartHourText(value: Int) {
        // Pads to two digits, so 5 shows as 05 and 13 stays 13. The same format is used for all
        // four fields.
        startHour.setText(String.format("%02d", value))
    }

    private fun setEndHourText(value: Int) {
        endHour.setText(String.format("%02d", value))
    }

    private fun setStartMinuteText(value: Int) {
        startMinute.setText(String.format("%02d", value))
    }

    private fun setEndMinuteText(value: Int) {
        endMinute.setText(String.format("%02d", value))
    }

    companion object {
        /**
         * Focused fields get the lighter bullet and unfocused ones the darker bullet, so the field
         * the keys will change stands out.
         */
        private fun applyFocusBackground(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                view.background = view.context.getDrawable(R.drawable.ic_pin_bullet_lighter)
            } else {
                view.background = view.context.getDrawable(R.drawable.ic_pin_bullet_darker)
            }
        }

        @JvmStatic
        fun newInstance(): TimeRestrictionsFragment {
            val args = Bundle()
            val fragment = TimeRestrictionsFragment()
            // The arguments are empty, and this fragment reads none.
            fragment.arguments = args
            return fragment
        }
    }
}

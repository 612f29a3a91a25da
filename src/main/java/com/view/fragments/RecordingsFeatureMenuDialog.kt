/*
 * A dialog fragment that shows a full-screen action menu for a recording, with play, show/hide,
 * delete and cancel buttons on a transparent window background. The host sets the Runnable fields
 * before showing it. Play, show/hide and delete each run their callback and then dismiss the
 * dialog, and cancel only dismisses it.
 */
package com.view.fragments

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.ui.binding.RecordingsFeatureMenuBinding
import com.cotel.tv.R

/**
 * hasEpisodes is fixed at construction and only decides whether the show/hide button is visible.
 */
class RecordingsFeatureMenuDialog(private val hasEpisodes: Boolean = false): DialogFragment() {
    private var _binding: RecordingsFeatureMenuBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Callbacks supplied by the host. Play is optional, but show/hide and delete are run with !!,
     * so they must be set before those buttons can be clicked.
     */
    var addDeleteRunnable : Runnable? = null
    var addPlayRunnable : Runnable? = null
    var addShowHideRunnable : Runnable? = null

    /**
     * The callback runs before dismissal; a missing play callback still closes the menu.
     */
    private fun handlePlayClick(view: View) {
        addPlayRunnable?.run()
        dismiss()
    }

    private fun handleShowHideClick(view: View) {
            addShowHideRunnable!!.run()
            dismiss()
    }

    private fun handleDeleteClick(view: View) {
        addDeleteRunnable!!.run()
        dismiss()
    }

    private fun handleCancelClick(v:View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks are not saved, so a dialog that the system restores closes at once.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        inflater.inflate(R.layout.fragment_dialog_recordings_feature_menu, container, false)
        _binding = RecordingsFeatureMenuBinding.inflate(inflater, container, false)
        // A transparent window background means only the inflated layout is drawn.
        dialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(
                requireContext().getColor(R.color.transparent)
            )
        )
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        requireDialog().setContentView(R.layout.enter_pin_dialog)
        // Clear the blur-behind flag of the dialog window
        val dialogWindow = requireDialog().window!!
        val attributes = dialogWindow.attributes
        // ANDing with the inverted bit clears only FLAG_BLUR_BEHIND and keeps every other window
        // flag.
        attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        dialogWindow.attributes = attributes
        // The window fills the screen in both directions.
        requireDialog().window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // GONE, unlike INVISIBLE, also removes the button's space from the layout.
        if (hasEpisodes) {
            binding.showHide?.visibility = View.VISIBLE
        } else {
            binding.showHide?.visibility = View.GONE
        }
        requireDialog().show()
        // The binding's views are nullable, so a view absent from the layout simply gets no
        // listener.
        binding.playBtn?.setOnClickListener { handlePlayClick(it) }
        binding.showHide?.setOnClickListener { handleShowHideClick(it) }
        binding.deleteRecording?.setOnClickListener { handleDeleteClick(it) }
        binding.cancelDialogBnt?.setOnClickListener { handleCancelClick(it) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here keeps it from holding views after they are destroyed.
        _binding = null
    }


    companion object {
        const val TAG = "CenterKeyRecordingsDialogFragment"
    }

}

/*
 * Shows a full-screen menu of actions for a guide entry, with the set of buttons and their labels
 * chosen by the three constructor flags. The caller assigns the Runnable fields, and each action
 * button runs its Runnable and then dismisses the dialog. When the view is torn down,
 * onDismissListener runs and the binding is released.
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
import app.ui.binding.EpgFeatureMenuBinding
import com.cotel.tv.R

/**
 * The flags are read only in onCreateView, so changing them afterwards does not alter the buttons
 * already shown.
 */
class FeatureMenuDialogFragment(
    val isCatchUp: Boolean = false,
    val hasReminder: Boolean = false,
    val isFavorite: Boolean = false
) : DialogFragment() {

    private var _binding: EpgFeatureMenuBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Called from onDestroyView, so it runs after any button or the cancel button closes the
     * dialog.
     */
    var onDismissListener: Runnable? = null

    var addPlayRunnable: Runnable? = null
    var addReminderRunnable: Runnable? = null
    var addRecordingsRunnable: Runnable? = null
    var infoRunnable: Runnable? = null
    var lockUnlockRunnable: Runnable? = null
    var favoriteChannelRunnable: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks are not saved, so a dialog that the system restores closes at once.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        inflater.inflate(R.layout.fragment_dialog_epg_feature_menu, container, false)

        _binding = EpgFeatureMenuBinding.inflate(inflater, container, false)
        dialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(requireContext().getColor(R.color.transparent))
        )
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.enter_pin_dialog)
        val params: WindowManager.LayoutParams = dialog!!.window!!.attributes
        // Clears just the blur-behind bit and keeps every other flag unchanged.
        params.flags = params.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        dialog!!.window!!.attributes = params
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // For example, isCatchUp false with hasReminder true hides play and recording and shows
        // the reminder button labelled with the remove text.
        if (isCatchUp) {
            binding.playBtn?.visibility = View.VISIBLE
            binding.addReminderBtn?.visibility = View.GONE
        } else {
            binding.playBtn?.visibility = View.GONE
            binding.addReminderBtn?.visibility = View.VISIBLE
            if (hasReminder) {
                binding.addReminderBtn?.text = getString(R.string.btn_remove_reminder)
            } else {
                binding.addReminderBtn?.text = getString(R.string.btn_reminder)
            }
            binding.addRecordingBtn?.visibility = View.GONE
        }
        if (isFavorite) binding.favoriteChannelBtn?.text = getString(R.string.remove_from_favorite)
        else binding.favoriteChannelBtn?.text = getString(R.string.add_favorite)
        dialog!!.show()
        binding.playBtn?.setOnClickListener {
            addPlayRunnable?.run()
            dismiss()
        }
        binding.addReminderBtn?.setOnClickListener {
            // This Runnable and the recording one are asserted non-null, so they must be assigned
            // before these buttons can be clicked.
            addReminderRunnable!!.run()
            dismiss()
        }
        binding.addRecordingBtn?.setOnClickListener {
            addRecordingsRunnable!!.run()
            dismiss()
        }
        binding.infoBtn?.setOnClickListener {
            infoRunnable?.run()
            dismiss()
        }
        binding.lockUnlockChannelBtn?.setOnClickListener {
            lockUnlockRunnable?.run()
            dismiss()
        }
        binding.favoriteChannelBtn?.setOnClickListener {
            favoriteChannelRunnable?.run()
            dismiss()
        }
        // Cancel runs no action of its own, but onDismissListener still fires through
        // onDestroyView.
        binding.cancelDialogBnt?.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDismissListener?.run()
        // Cleared after the listener runs, so the listener still sees the live binding.
        _binding = null
    }

    companion object {

        const val TAG = "FeatureMenuDialogFragment"
    }
}

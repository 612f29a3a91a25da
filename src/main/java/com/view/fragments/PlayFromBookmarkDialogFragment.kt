/*
 * Shows a dialog that asks whether to resume playback or start from the beginning. The caller sets
 * three Runnable fields before showing it. Each button runs its own Runnable and then dismisses
 * the dialog. Tearing down the view runs onDismissListener and releases the view binding, so
 * onDismissListener follows either button as well as any other dismissal.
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
import app.ui.binding.PlayBookmarkDialogBinding
import com.cotel.tv.R

class PlayFromBookmarkDialogFragment : DialogFragment() {


    private var _binding: PlayBookmarkDialogBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView, and reading it outside that
     * window throws because _binding is null.
     */
    private val binding get() = _binding!!
    val TAG = "PlayFromBookmarkDialogFragment"

    /**
     * Any of these may stay null, and each is then skipped through a safe call.
     */
    var startFromBeginningPressed: Runnable? = null
    var resumeWatchingPressed: Runnable? = null
    var onDismissListener: Runnable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.play_bookmark_dialog_fragment, container, false)

        _binding = PlayBookmarkDialogBinding.inflate(inflater, container, false)
        dialog?.apply {
            window?.setBackgroundDrawable(
                ColorDrawable(requireContext().getColor(R.color.epg_event_layout_event_border)))
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                attributes = attributes.apply {
                    // ANDing with the inverted mask clears only the blur-behind bit and keeps
                    // every other window flag as it was.
                    flags = flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
                }
            }
            show()
        }

        binding.btnResumeWatching?.setOnClickListener {
            resumeWatching(it)
        }
        binding.btnStartFromBeginning?.setOnClickListener {
            startFromBeginning(it)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This runs on every view teardown, including the one caused by the dismiss after a button
        // press.
        onDismissListener?.run()
        _binding = null
    }

    /**
     * The callback runs before dismiss, so it fires before onDismissListener.
     */
    private fun startFromBeginning(view: View) {
        startFromBeginningPressed?.run()
        dismiss()
    }

    private fun resumeWatching(view: View) {
        resumeWatchingPressed?.run()
        dismiss()
    }
}

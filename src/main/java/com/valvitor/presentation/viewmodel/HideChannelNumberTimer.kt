/*
 * Counts down three seconds as one interval, then hides the given channel-number TextView; nothing
 * happens until start() is called.
 */
package com.valvitor.presentation.viewmodel

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

class HideChannelNumberTimer(private val channelNumberTextView: TextView) : CountDownTimer(3000, 3000) {
    override fun onFinish() {
        channelNumberTextView.visibility = View.INVISIBLE
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}

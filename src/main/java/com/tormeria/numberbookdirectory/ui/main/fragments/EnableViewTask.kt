/*
 * Re-enables a view from a Timer thread by posting the change to the activity's UI thread.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import android.view.View
import java.util.TimerTask

class EnableViewTask(private val fragment: ViewProfileFragment, private val view: View) : TimerTask() {
    override fun run() {
        fragment.activity?.runOnUiThread { view.isEnabled = true }
    }
}

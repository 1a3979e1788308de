package com.tormeria.numberbookdirectory.dialer

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.databinding.DialpadBinding
import com.tormeria.numberbookdirectory.utils.Utils

/**
 * The dial pad of the main screen's floating menu: keys type the number (a long press on 0 types +), and
 * the call button calls it.
 */
class DialpadActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialpad)
        val input = findViewById<EditText>(R.id.dialpad_input)
        val dialpad = DialpadBinding.bind(findViewById(R.id.dialpad_wrapper))
        mapOf(
            dialpad.dialpad0Holder to "0", dialpad.dialpad1Holder to "1", dialpad.dialpad2Holder to "2",
            dialpad.dialpad3Holder to "3", dialpad.dialpad4Holder to "4", dialpad.dialpad5Holder to "5",
            dialpad.dialpad6Holder to "6", dialpad.dialpad7Holder to "7", dialpad.dialpad8Holder to "8",
            dialpad.dialpad9Holder to "9", dialpad.dialpadAsteriskHolder to "*", dialpad.dialpadHashtagHolder to "#"
        ).forEach { (key, digit) -> key.setOnClickListener { input.append(digit) } }
        dialpad.dialpad0Holder.setOnLongClickListener { input.append("+"); true }
        findViewById<Button>(R.id.dialpad_call_button).setOnClickListener {
            if (input.text.isNotEmpty()) Utils.callNumber(this, input.text.toString())
        }
    }
}

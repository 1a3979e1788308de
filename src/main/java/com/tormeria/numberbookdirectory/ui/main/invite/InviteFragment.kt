/*
 * Inflates the invite layout. Once the host activity is created, it gets an InviteViewModel and
 * stores it in a lateinit field, so that field can be read only after onActivityCreated has run.
 */
package com.tormeria.numberbookdirectory.ui.main.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.tormeria.numberbookdirectory.R

class InviteFragment : Fragment() {

    companion object {
        fun newInstance() = InviteFragment()
    }

    private lateinit var viewModel: InviteViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.invite_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passing this scopes the view model to the fragment, so the same instance is returned
        // across configuration changes.
        viewModel = ViewModelProvider(this).get(InviteViewModel::class.java)
    }

}

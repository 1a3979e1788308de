/*
 * An empty ViewModel with no state or behaviour of its own.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import androidx.lifecycle.ViewModel

class ViewProfileViewModel : ViewModel()

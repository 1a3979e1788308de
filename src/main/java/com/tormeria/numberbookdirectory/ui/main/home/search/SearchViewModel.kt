/*
 * Declares a view model for the search screen with no members.
 */
package com.tormeria.numberbookdirectory.ui.main.home.search

import androidx.lifecycle.ViewModel

class SearchViewModel : ViewModel()

/*
 * Declares a view model for the invite screen with no members.
 */
package com.tormeria.numberbookdirectory.ui.main.invite

import androidx.lifecycle.ViewModel

class InviteViewModel : ViewModel()

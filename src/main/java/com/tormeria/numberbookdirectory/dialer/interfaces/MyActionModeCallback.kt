/*
 * Base for an ActionMode callback that adds a mutable isSelectable flag.
 */
package com.tormeria.numberbookdirectory.dialer.interfaces

import androidx.appcompat.view.ActionMode

abstract class MyActionModeCallback : ActionMode.Callback {
    var isSelectable = false
}

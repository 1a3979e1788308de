/*
 * Callback that reports a scroll position as a single Int.
 */
package com.tormeria.numberbookdirectory.dialer.interfaces

interface RecyclerScrollCallback {
    fun onScrolled(scrollY: Int)
}

package com.example.easywaylocation

import android.location.Location

/**
 * STAND-IN for the EasyWayLocation library (JitPack only): the members the app calls. Nothing here starts
 * location updates, so there are none to end and no settings result to take.
 */
class EasyWayLocation {
    fun endUpdates() {}

    fun onActivityResult(resultCode: Int) {}
}

/** What EasyWayLocation reports to its user. */
interface Listener {
    fun locationOn()
    fun currentLocation(location: Location?)
    fun locationCancelled()
}

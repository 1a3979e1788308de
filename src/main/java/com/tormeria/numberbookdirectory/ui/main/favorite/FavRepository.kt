/*
 * Declares an empty singleton object with no members or behaviour.
 */
package com.tormeria.numberbookdirectory.ui.main.favorite

object FavRepository

/*
 * Checks that an entry has a positive amount and non-empty description.
 */
package com.tormeria.numberbookdirectory.test

object Validator {
    fun validateInput(amount: Int, desc: String): Boolean {
        return (amount > 0 && desc.isNotEmpty())
    }
}

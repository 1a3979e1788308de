/*
 * Defines two file-private string constants, named as argument keys.
 */
package com.tormeria.numberbookdirectory.ui.main.settings.fragments.legal

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

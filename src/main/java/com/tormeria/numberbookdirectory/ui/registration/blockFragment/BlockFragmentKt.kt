/*
 * Holds two private string keys, visible only within this file.
 */
@file:JvmName("BlockFragmentKt")

package com.tormeria.numberbookdirectory.ui.registration.blockFragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

package com.tools.commons.extensions

/** STAND-IN for the commons library's String extension (not published): true when every character is a digit. */
fun String.areDigitsOnly() = matches(Regex("[0-9]+"))

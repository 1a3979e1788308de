/*
 * Pairs an edit-text widget with a type string, holding both in public fields that the constructor
 * sets.
 */
package com.tormeria.numberbookdirectory.models;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextModel {

    public String type;
    public AppCompatEditText appCompatEditText;

    public EditTextModel(AppCompatEditText editText, String type) {
        this.appCompatEditText = editText;
        this.type = type;
    }
}

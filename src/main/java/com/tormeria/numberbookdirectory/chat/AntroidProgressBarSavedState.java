/*
 * Parcelable holder that stores a progress bar's progress and max next to the superclass state.
 * The constructor reading from a Parcel must read the ints in the same order writeToParcel writes
 * them: progress, then max. CREATOR supplies the framework with a way to rebuild instances.
 */
package com.tormeria.numberbookdirectory.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class AntroidProgressBarSavedState extends View.BaseSavedState {
    int progress;
    int max;

    // required by the framework
    public static final Parcelable.Creator<AntroidProgressBarSavedState> CREATOR = new SavedStateCreator();

    public AntroidProgressBarSavedState(Parcelable superState) {
        super(superState);
    }

    AntroidProgressBarSavedState(Parcel in) {
        super(in);
        progress = in.readInt();
        max = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(progress);
        out.writeInt(max);
    }
}

package com.tormeria.numberbookdirectory.mailbox.adapters;

import android.support.v4.widget.CursorAdapter;
import android.widget.SectionIndexer;

public abstract class SectionCursorAdapter extends CursorAdapter implements SectionIndexer
{
    protected SectionCursorAdapter()
    {
        super(null, null);
    }
}

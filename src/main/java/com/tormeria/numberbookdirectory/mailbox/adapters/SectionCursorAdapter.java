/*
 * Base for list adapters that read rows from a cursor and also report sections for fast scrolling.
 * The constructor passes null for both the context and the cursor, so an adapter starts with no
 * data until a cursor is supplied later.
 */
package com.tormeria.numberbookdirectory.mailbox.adapters;

import androidx.cursoradapter.widget.CursorAdapter;
import android.widget.SectionIndexer;

public abstract class SectionCursorAdapter extends CursorAdapter implements SectionIndexer
{
    protected SectionCursorAdapter()
    {
        super(null, null);
    }
}

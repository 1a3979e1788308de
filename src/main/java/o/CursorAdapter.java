package o;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list over a cursor's rows: each row is bound from the cursor moved to its position. swapCursor
 * closes the cursor it replaces.
 */
public abstract class CursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Cursor cursor;

    public CursorAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (cursor.moveToPosition(position)) onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) return;
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        if (old != null) old.close();
    }
}

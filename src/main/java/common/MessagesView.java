package common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A conversation's messages, oldest at the top. */
public class MessagesView extends RecyclerView {
    public final LinearLayoutManager layoutManager;
    public final RecyclerView recycler = this;

    public MessagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
    }
}

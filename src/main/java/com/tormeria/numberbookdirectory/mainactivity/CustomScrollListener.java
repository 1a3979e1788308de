/*
 * Refreshes a history list's adapter whenever scrolling stops, so rows are rebound once the list
 * comes to rest rather than on every scroll step.
 */
package com.tormeria.numberbookdirectory.mainactivity;

import android.support.v7.widget.RecyclerView;

import com.tormeria.numberbookdirectory.adapters.HistoryRecyclerAdapter;

class CustomScrollListener extends RecyclerView.OnScrollListener {

    CustomScrollListener(HistoryRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    HistoryRecyclerAdapter adapter;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            // State 0 is RecyclerView's idle state; the dragging and settling states fall through
            // and do nothing.
            case 0:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}

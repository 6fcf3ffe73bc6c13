/*
 * Adapter base that uses the caller's list as its data, takes its item count from that list and
 * removes single items with an animated notification.
 */
package com.melvabex.batterysaver.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> dataSource;
    protected LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context, List<T> dataSource) {
        this.dataSource = dataSource;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    public void deleteItem(int position) {
        // The list is changed before notifyItemRemoved so the count stays in step; an out-of-range
        // position throws IndexOutOfBoundsException.
        dataSource.remove(position);
        notifyItemRemoved(position);
    }
}

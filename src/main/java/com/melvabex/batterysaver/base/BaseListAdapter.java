/*
 * Base ListView adapter over a list of items. Subclasses build rows through the two-argument
 * getView. addData and removeItem change the list and refresh the list view.
 */
package com.melvabex.batterysaver.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

//here will try to do some abstraction of the listview Adapter
public abstract class BaseListAdapter<T> extends BaseAdapter{
    protected Context context;
    protected List<T> dataSource = new ArrayList<T>();
    protected LayoutInflater layoutInflater;

    /**
     * With this constructor, context and layoutInflater stay null and the list starts empty.
     */
    public BaseListAdapter(){}

    public BaseListAdapter(List<T> dataSource,Context context){
        // Holds the caller's list itself, so edits made elsewhere appear at the next refresh.
        this.dataSource = dataSource;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataSource.size();

    }

    @Override
    public Object getItem(int position) {
        return this.dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is not passed on; subclasses build rows from the position and the recycled
        // view only.
        return getView(position, convertView);
    }

    public abstract View getView(int position, View convertView);

    public void addData(List<T> list){
        dataSource.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position){
        // Removes by index; a position outside the list throws IndexOutOfBoundsException.
        dataSource.remove(position);
        notifyDataSetChanged();
    }
}

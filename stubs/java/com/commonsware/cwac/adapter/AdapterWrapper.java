// Stand-in for cwac-adapter's AdapterWrapper (com.commonsware.cwac.adapter): an adapter that hands every call to the adapter it wraps.
package com.commonsware.cwac.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class AdapterWrapper extends BaseAdapter {

    private final ListAdapter wrapped;

    public AdapterWrapper(ListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrapped.getView(position, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    /** Observers watch the wrapped adapter, so its own changes reach them. */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    /** The observers are registered with the wrapped adapter, so the change is announced there. */
    @Override
    public void notifyDataSetChanged() {
        if (wrapped instanceof BaseAdapter) {
            ((BaseAdapter) wrapped).notifyDataSetChanged();
        }
    }
}

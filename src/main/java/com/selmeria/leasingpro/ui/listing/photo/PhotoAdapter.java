/*
 * Wraps a FunDapter of media entities so a drag-and-drop grid can show them in three columns and
 * reorder them. The adapter keeps the same list it hands to the wrapped adapter, so moving items
 * in that list changes what the grid shows. After each move it renumbers every entity's idx and
 * tells an optional listener. Filtering is passed through to the wrapped adapter.
 */
package com.selmeria.leasingpro.ui.listing.photo;

import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.ami.fundapter.FunDapter;
import com.commonsware.cwac.adapter.AdapterWrapper;
import com.selmeria.leasingpro.persistence.model.MediaEntity;

import java.util.List;

import org.askerov.dynamicgrid.DynamicGridAdapterInterface;
import org.askerov.dynamicgrid.DynamicGridUtils;

class PhotoAdapter extends AdapterWrapper implements Filterable, DynamicGridAdapterInterface {

    private ReorderListener reorderListener;

    /**
     * Same list instance given to the wrapped adapter in updateData; null until updateData is
     * called, so reorderItems must not run before that.
     */
    private List<MediaEntity> dataItems;

    public PhotoAdapter(ListAdapter wrapped) {
        super(wrapped);
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public Filter getFilter() {
        return getFundapter().getFilter();
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // Moves to the same slot or past the end are ignored; with 4 items, a move from 0 to 4
        // does nothing because 4 is not less than the count.
        if (originalPosition != newPosition && newPosition < getCount()) {
            DynamicGridUtils.reorder(dataItems, originalPosition, newPosition);
            // After the move each entity's idx is rewritten to its list position, 0 to n-1, so idx
            // always follows display order.
            int idx = 0;
            for (MediaEntity dataItem : dataItems) {
                dataItem.setIdx(idx++);
            }
            notifyDataSetChanged();
            // The listener is optional and is told only about moves that actually happened.
            if (reorderListener != null) {
                reorderListener.reorderItems(originalPosition, newPosition);
            }
        }
    }

    public void updateData(final List<MediaEntity> dataItems) {
        this.dataItems = dataItems;
        this.getFundapter().updateData(dataItems);
        notifyDataSetChanged();
    }

    public List<MediaEntity> getDataItems() {
        return dataItems;
    }

    public void setReorderListener(ReorderListener reorderListener) {
        this.reorderListener = reorderListener;
    }

    private FunDapter<MediaEntity> getFundapter() {
        // The cast expects the wrapped adapter to be a FunDapter of MediaEntity; any other
        // ListAdapter throws ClassCastException here on getFilter or updateData.
        return (FunDapter<MediaEntity>) getWrappedAdapter();
    }

    public interface ReorderListener {
        public void reorderItems(int originalPosition, int newPosition);
    }
}

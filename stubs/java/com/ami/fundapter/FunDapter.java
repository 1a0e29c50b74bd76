// Stand-in for FunDapter (com.ami.fundapter): a list adapter that inflates one layout per row and binds a BindDictionary to it.
package com.ami.fundapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.ami.fundapter.extractors.LongExtractor;
import com.ami.fundapter.interfaces.FunDapterFilter;

import java.util.ArrayList;
import java.util.List;

public class FunDapter<T> extends BaseAdapter implements Filterable {

    private final Context context;
    private final int layoutRes;
    private final BindDictionary<T> dictionary;
    private LongExtractor<T> idExtractor;
    /** The items shown; the list given to updateData itself, or the last filter result. */
    private List<T> dataItems;
    /** The items given to updateData, which the filter works on. */
    private List<T> originalItems;
    private int oddColorRes;
    private int evenColorRes;
    private FunDapterFilter<T> funDapterFilter;
    private Filter filter;

    public FunDapter(Context context, List<T> dataItems, int layoutRes, BindDictionary<T> dictionary) {
        this(context, dataItems, layoutRes, null, dictionary);
    }

    public FunDapter(Context context, List<T> dataItems, int layoutRes, LongExtractor<T> idExtractor, BindDictionary<T> dictionary) {
        this.context = context;
        this.dataItems = this.originalItems = dataItems;
        this.layoutRes = layoutRes;
        this.idExtractor = idExtractor;
        this.dictionary = dictionary;
    }

    /** Shows the given list itself (not a copy), so later changes to it show on the next refresh. */
    public void updateData(List<T> dataItems) {
        this.dataItems = this.originalItems = dataItems;
        notifyDataSetChanged();
    }

    public void clear() {
        updateData(new ArrayList<T>());
    }

    public void setIdExtractor(LongExtractor<T> idExtractor) {
        this.idExtractor = idExtractor;
    }

    /** Rows 1, 3, 5... get the odd colour and rows 2, 4, 6... the even one. */
    public void setAlternatingBackground(int oddColorRes, int evenColorRes) {
        this.oddColorRes = oddColorRes;
        this.evenColorRes = evenColorRes;
        notifyDataSetChanged();
    }

    public void initFilter(FunDapterFilter<T> funDapterFilter) {
        this.funDapterFilter = funDapterFilter;
    }

    @Override
    public int getCount() {
        return dataItems == null ? 0 : dataItems.size();
    }

    @Override
    public T getItem(int position) {
        return dataItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return idExtractor == null ? position : idExtractor.getLongValue(getItem(position), position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        T item = getItem(position);
        for (BindDictionary.BaseField<T> field : dictionary.fields) {
            field.bind(item, position, row.findViewById(field.viewId));
        }
        if (oddColorRes != 0 || evenColorRes != 0) {
            row.setBackgroundResource(position % 2 == 0 ? oddColorRes : evenColorRes);
        }
        return row;
    }

    /** Runs the FunDapterFilter given to initFilter over the original items; without one, shows them all. */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> items = originalItems;
                    if (funDapterFilter != null && constraint != null) {
                        items = funDapterFilter.filter(constraint.toString(), items);
                    }
                    FilterResults results = new FilterResults();
                    results.values = items;
                    results.count = items == null ? 0 : items.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    dataItems = (List<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}

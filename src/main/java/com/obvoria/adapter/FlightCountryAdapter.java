/*
 * Supplies rows for a searchable country list. Until a search result is published, getCount,
 * getItem and getView each rebuild the full list through match, so they reflect the activity's
 * current countries. The filter runs match on Android's filter worker thread. publishResults then
 * runs on the UI thread, stores the result and refreshes the list. A null or empty search drops
 * the stored result and returns to the live full list.
 */
package com.obvoria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obvoria.activity.FlightPassengerInfoActivity;
import com.obvoria.gson.resp.FlightCountryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries of the screen's country list (read from the activity when shown, so it may be
 * made before the list arrives), narrowed by its filter to the names holding the search text.
 */
public class FlightCountryAdapter extends BaseAdapter implements Filterable {

    /** One row: the country's name. */
    public static class CountryItem {
        public String countryName;
    }

    private final FlightPassengerInfoActivity activity;
    /**
     * Set only in publishResults. A non-empty search stores a fixed snapshot, so countries that
     * arrive later stay hidden until the next search.
     */
    private List<CountryItem> filtered;  // null: no search yet, all countries

    public FlightCountryAdapter(FlightPassengerInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Trims and lower-cases the search, then keeps each country whose lower-cased name contains
     * it, in list order, and skips entries with a null name. Example: " Ind " becomes "ind", which
     * matches India and Indonesia. A null or blank search matches every named country.
     */
    private List<CountryItem> match(CharSequence search) {
        String text = search == null ? "" : search.toString().trim().toLowerCase();
        List<CountryItem> items = new ArrayList<>();
        if (activity.countryListResp != null && activity.countryListResp.listCountryInfo != null) {
            // Iterates over a copy because match can run on the filter's worker thread.
            for (FlightCountryInfo info : new ArrayList<>(activity.countryListResp.listCountryInfo)) {
                if (info.CountryName != null && info.CountryName.toLowerCase().contains(text)) {
                    CountryItem item = new CountryItem();
                    item.countryName = info.CountryName;
                    items.add(item);
                }
            }
        }
        return items;
    }

    private List<CountryItem> items() {
        return filtered != null ? filtered : match("");
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public CountryItem getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).countryName);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<CountryItem> items = match(constraint);
                results.values = items;
                results.count = items.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filtered = constraint == null || constraint.length() == 0 ? null : (List<CountryItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}

/*
 * Keeps the current matches in one list that addAll replaces and clearAll empties, and each change
 * ends with notifyDataSetChanged so the attached list redraws. getView reads rows by position from
 * that same list. Each row uses the platform's single-line text layout, so the row view is cast
 * straight to a TextView.
 */
package com.obvoria.dmtyb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoria.activity.BaseActivity;
import com.obvoria.dmtyb.gson.resp.DMTYBPinCodeListResp;

import java.util.ArrayList;

/**
 * Adapter for the pin code matches under the pin code field: one row per match, "pin code - city,
 * state".
 */
public class PinCodeListDMTYBAdapter extends BaseAdapter {

    private ArrayList<DMTYBPinCodeListResp.PinCodeInfo> data = new ArrayList<>();
    private LayoutInflater infalter;

    public PinCodeListDMTYBAdapter(BaseActivity _c) {
        infalter = LayoutInflater.from(_c);
    }

    /**
     * Replaces all rows with the matches of the latest search.
     */
    public void addAll(ArrayList<? extends DMTYBPinCodeListResp.PinCodeInfo> list) {
        // Clearing first keeps rows from an earlier search out of the new results; a null list
        // leaves the adapter empty.
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DMTYBPinCodeListResp.PinCodeInfo getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable from one search to the next.
        return i;
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        if (conView == null) {
            // Inflates only when there is no recycled row to reuse; attachToRoot is false because
            // the list adds the row itself.
            conView = infalter.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        DMTYBPinCodeListResp.PinCodeInfo info = data.get(position);
        ((TextView) conView).setText(info.Pincode + " - " + info.City + ", " + info.State);
        return conView;
    }
}

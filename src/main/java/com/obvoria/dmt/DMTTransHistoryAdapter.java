/*
 * Feeds the history screen's list from the adapter's own copy of the rows, inflating one row
 * layout per entry and reusing recycled ones. Each row shows the transaction fields as text. Only
 * a status equal to Failed, in any letter case, shows the check-status link, which hands that
 * row's entry to showUpdateStatusAlertDialog.
 */
package com.obvoria.dmt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoria.R;
import com.obvoria.dmt.gson.resp.DMTTransHistoryInfo;

import java.util.ArrayList;

/**
 * Adapter for the money-transfer history list. Failed rows offer the status check that can lead
 * to a refund.
 */
public class DMTTransHistoryAdapter extends BaseAdapter {

    private TransHistoryDMTActivity mContext;
    /**
     * Owned by the adapter: addAll copies the elements in, so later changes to the caller's list
     * show only after the next addAll.
     */
    private ArrayList<DMTTransHistoryInfo> data = new ArrayList<>();
    private LayoutInflater infalter;

    public DMTTransHistoryAdapter(TransHistoryDMTActivity _c) {
        infalter = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = _c;
    }

    /**
     * Replaces all rows and refreshes the list.
     */
    public void addAll(ArrayList<DMTTransHistoryInfo> list) {
        // Clearing first makes addAll a replace rather than an append, and an empty list clears
        // the screen.
        data.clear();
        data.addAll(list);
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
    public DMTTransHistoryInfo getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View conView, ViewGroup parent) {
        if (conView == null) {
            conView = infalter.inflate(R.layout.list_item_dmt_trans_history, parent, false);
        }
        final DMTTransHistoryInfo info = data.get(position);
        ((TextView) conView.findViewById(R.id.tvTransID)).setText("" + info.ClientTransactionID);
        ((TextView) conView.findViewById(R.id.tvBeneName)).setText("" + info.RecipientName);
        ((TextView) conView.findViewById(R.id.tvMobileNo)).setText("" + info.SenderMobileNumber);
        ((TextView) conView.findViewById(R.id.tvAmount)).setText(mContext.getString(R.string.Rs_Symbol) + info.Amount);
        ((TextView) conView.findViewById(R.id.tvTransDate)).setText("" + info.CreatedDate);
        ((TextView) conView.findViewById(R.id.tvTransStatus)).setText("" + info.Status);
        TextView tvCheckStatus = conView.findViewById(R.id.tvCheckStatus);
        // Set both ways on every bind because a recycled row keeps its last visibility. A view
        // that showed a Failed row must hide the link when it now holds, say, a Success row.
        tvCheckStatus.setVisibility("Failed".equalsIgnoreCase(info.Status) ? View.VISIBLE : View.GONE);
        // Replaced on each bind so the click sends the row now shown, not the row the recycled
        // view first held.
        tvCheckStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.showUpdateStatusAlertDialog(info);
            }
        });
        return conView;
    }
}

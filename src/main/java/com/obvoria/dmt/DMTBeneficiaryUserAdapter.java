package com.obvoria.dmt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvoria.R;
import com.obvoria.dmt.gson.resp.DMTRecipientInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for the DMT sender's recipients. Each row shows the recipient and a delete action that
 * asks the dashboard to confirm the delete.
 */
public class DMTBeneficiaryUserAdapter extends BaseAdapter {

    private DashboardDMTActivity mContext;
    private ArrayList<DMTRecipientInfo> data = new ArrayList<>();
    private LayoutInflater infalter;

    public DMTBeneficiaryUserAdapter(DashboardDMTActivity _c) {
        infalter = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = _c;
    }

    /**
     * Replaces all rows and refreshes the list.
     */
    public void addAll(ArrayList<DMTRecipientInfo> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the recipients of the full list whose name, account, bank or mobile contains the text,
     * ignoring case. An empty text shows the full list.
     */
    public void filter(String text, ArrayList<DMTRecipientInfo> list) {
        String query = text.trim().toLowerCase(Locale.US);
        data.clear();
        for (DMTRecipientInfo info : list) {
            String row = (info.recipient_name + " " + info.account + " " + info.bank + " " + info.recipient_mobile).toLowerCase(Locale.US);
            if (row.contains(query)) {
                data.add(info);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DMTRecipientInfo getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View conView, ViewGroup parent) {
        if (conView == null) {
            conView = infalter.inflate(R.layout.list_item_dmt_beneficiary, parent, false);
        }
        final DMTRecipientInfo info = data.get(position);
        ((TextView) conView.findViewById(R.id.tvBeneName)).setText("" + info.recipient_name);
        ((TextView) conView.findViewById(R.id.tvBankName)).setText("" + info.bank);
        ((TextView) conView.findViewById(R.id.tvAccNo)).setText("A/c: " + info.account + " / " + info.ifsc);
        ImageView ivDelete = conView.findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.OnClickDeleteBeneficiary(info);
            }
        });
        return conView;
    }
}

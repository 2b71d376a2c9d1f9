package com.obvoria.dmtyb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvoria.R;
import com.obvoria.dmtyb.gson.resp.DMTYBRecipientInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter for the DMT YB beneficiary list. Each row shows the beneficiary and an action that
 * enables a disabled beneficiary (IS_BENEVERIFIED "2") or disables any other one, through the
 * dashboard's confirmation.
 */
public class DMTYBBeneficiaryUserAdapter extends BaseAdapter {

    private DashboardDMTYBActivity mContext;
    private ArrayList<DMTYBRecipientInfo> data = new ArrayList<>();
    private LayoutInflater infalter;

    public DMTYBBeneficiaryUserAdapter(DashboardDMTYBActivity _c) {
        infalter = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = _c;
    }

    /**
     * Replaces all rows and refreshes the list.
     */
    public void addAll(ArrayList<DMTYBRecipientInfo> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the beneficiaries of the full list whose name, account number, bank or mobile number
     * contain the text, ignoring case; an empty text shows them all.
     */
    public void filter(String text, ArrayList<DMTYBRecipientInfo> list) {
        String query = text.trim().toLowerCase(Locale.ROOT);
        data.clear();
        for (DMTYBRecipientInfo info : list) {
            if (query.isEmpty() || contains(info.BeneficiaryName, query) || contains(info.AccountNumber, query)
                    || contains(info.BankName, query) || contains(info.BeneficiaryMobileNumber, query)) {
                data.add(info);
            }
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String value, String query) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(query);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DMTYBRecipientInfo getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        if (conView == null) {
            conView = infalter.inflate(R.layout.list_item_dmt_yb_beneficiary, parent, false);
        }
        final DMTYBRecipientInfo info = data.get(position);
        ((TextView) conView.findViewById(R.id.tvBeneName)).setText("" + info.BeneficiaryName);
        ((TextView) conView.findViewById(R.id.tvBankName)).setText("" + info.BankName);
        ((TextView) conView.findViewById(R.id.tvAccNo)).setText(info.AccountNumber + " / " + info.IFSCCode);
        TextView tvAction = conView.findViewById(R.id.tvEnableDisable);
        tvAction.setText("2".equalsIgnoreCase(info.IS_BENEVERIFIED) ? R.string.dmt_enable : R.string.dmt_disable);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.OnClickDeleteBeneficiary(info);
            }
        });
        return conView;
    }
}

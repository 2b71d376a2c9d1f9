/*
 * Feeds AEPS transaction-history records to a list widget, one row per record. addAll replaces the
 * whole list and clearAll empties it, and each then calls notifyDataSetChanged so the list
 * redraws. getView inflates a new row or reuses a recycled one, fills its text views from the
 * record at that position, and colours the status badge. The nested ViewHolder is kept as the
 * row's tag, so a recycled row skips the view lookup. The activity passed to the constructor
 * supplies both the inflater and the drawables.
 */
package com.obvoria.aepsfingpay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvoria.R;
import com.obvoria.aepsfingpay.gson.resp.AEPSTransHistoryInfo;
import com.obvoria.utils.Utils;

import java.util.ArrayList;

public class AEPSFingPayTransHistoryAdapter extends BaseAdapter {

    private AEPSFingPayTransHistoryActivity mContext;
    /**
     * The adapter's own list: addAll copies the caller's entries into it, so later adds or
     * removals on the caller's list do not show here.
     */
    private ArrayList<AEPSTransHistoryInfo> data = new ArrayList();
    private LayoutInflater infalter;

    public AEPSFingPayTransHistoryAdapter(AEPSFingPayTransHistoryActivity _c) {
        infalter = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = _c;
    }

    /**
     * Replaces rather than appends. A null list makes data.addAll throw; that exception is caught
     * and printed, leaving the adapter empty but still redrawn.
     */
    public void addAll(ArrayList<AEPSTransHistoryInfo> list) {
        try {
            data.clear();
            data.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        try {
            data.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AEPSTransHistoryInfo getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position, so an id names a different record after addAll changes the
        // list.
        return i;
    }

    @Override
    public View getView(int position, View conView, ViewGroup arg2) {

        ViewHolder holder;
        // With no view to recycle, a row is inflated and its holder stored as the tag; a recycled
        // view gets its holder back from the tag. Inflating with a null parent drops the root
        // layout parameters declared in the XML.
        if (conView == null) {

            conView = infalter.inflate(R.layout.list_item_aeps_fingpay_trans_history, null);
            holder = new ViewHolder(conView);
            conView.setTag(holder);

        } else
            holder = (ViewHolder) conView.getTag();

        // An exception while filling a row is printed and the row is still returned, possibly
        // still showing text left from the record it last displayed.
        try {

            // Concatenating with "" turns a null Status, CreatedDate or Amount into the text
            // "null" instead of throwing.
            holder.tvTransStatus.setText("" + data.get(position).Status);
            // Example: ClientTransactionID "1234" shows as "#1234"; when Utils.isNotEmpty rejects
            // the value, " - " is shown instead.
            holder.tvTransID.setText(Utils.isNotEmpty(data.get(position).ClientTransactionID) ? "#" + data.get(position).ClientTransactionID : " - ");
            holder.tvRRN.setText(Utils.isNotEmpty(data.get(position).RRN) ? data.get(position).RRN : " - ");
            holder.tvTransType.setText(Utils.isNotEmpty(data.get(position).Type) ? data.get(position).Type : " - ");
            holder.tvDescription.setText(Utils.isNotEmpty(data.get(position).ResponseDescription) ? data.get(position).ResponseDescription : " - ");
            holder.tvBank.setText(Utils.isNotEmpty(data.get(position).Bank) ? data.get(position).Bank : " - ");
            holder.tvMobileNo.setText(Utils.isNotEmpty(data.get(position).SenderMobileNumber) ? data.get(position).SenderMobileNumber : " - ");
            holder.tvTransDate.setText("" + data.get(position).CreatedDate);
            holder.tvAmount.setText("" + data.get(position).Amount);

            // Matching ignores case, and any value other than Success or Fail, a missing Status
            // included, gets yellow.
            if ("Success".equalsIgnoreCase(data.get(position).Status)) {
                // Each of the three branches sets a background, so a recycled row never keeps the
                // colour of the record it showed before.
                holder.tvTransStatus.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_rounded_green));
            } else if ("Fail".equalsIgnoreCase(data.get(position).Status)) {
                holder.tvTransStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rounded_red));
            } else {
                holder.tvTransStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rounded_yellow));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return conView;
    }

    /**
     * Inner holder whose fields ButterKnife.bind fills from the row view, using the companion
     * binding class; a missing id in the row layout makes bind throw.
     */
    public class ViewHolder {

        @BindView(R.id.tvTransStatus)
        public AppCompatTextView tvTransStatus;
        @BindView(R.id.tvAmount)
        public AppCompatTextView tvAmount;
        @BindView(R.id.tvTransID)
        public AppCompatTextView tvTransID;
        @BindView(R.id.tvRRN)
        public AppCompatTextView tvRRN;
        @BindView(R.id.tvTransType)
        public AppCompatTextView tvTransType;
        @BindView(R.id.tvDescription)
        public AppCompatTextView tvDescription;
        @BindView(R.id.tvBank)
        public AppCompatTextView tvBank;
        @BindView(R.id.tvMobileNo)
        public AppCompatTextView tvMobileNo;
        @BindView(R.id.tvTransDate)
        public AppCompatTextView tvTransDate;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

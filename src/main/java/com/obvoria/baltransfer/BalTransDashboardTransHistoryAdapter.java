/*
 * Lists balance-transfer dashboard history records and lets the user tick the ones that are
 * eligible. addAll and clearAll replace or empty the list and redraw it. getView fills a new or
 * recycled row, shows a check image from the record's isSelected flag, and colours the status
 * badge. Tapping an eligible row flips its flag, asks the owning activity to recompute through
 * calculateSelectedBalTransferData, and then redraws. getAllData and getDataList return the live
 * list, so callers read the same selection flags this adapter sets.
 */
package com.obvoria.baltransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvoria.R;
import com.obvoria.baltransfer.gson.resp.BalTransDashboardTransHistoryInfo;
import com.obvoria.utils.Utils;

import java.util.ArrayList;

public class BalTransDashboardTransHistoryAdapter extends BaseAdapter {

    private DashboardBalTransActivity mContext;
    /**
     * Records whose isSelected flags the row taps toggle; addAll replaces them, so earlier
     * selections survive only if the incoming records carry them.
     */
    private ArrayList<BalTransDashboardTransHistoryInfo> data = new ArrayList();
    private LayoutInflater infalter;

    public BalTransDashboardTransHistoryAdapter(DashboardBalTransActivity _c) {
        infalter = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = _c;
    }

    /**
     * Clears before copying; a null list throws inside the try, leaving the adapter empty but
     * still redrawn.
     */
    public void addAll(ArrayList<BalTransDashboardTransHistoryInfo> list) {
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

    /**
     * Both paths return the same live list, empty or not, so callers can see and change the
     * adapter's records and their flags.
     */
    public ArrayList<BalTransDashboardTransHistoryInfo> getAllData() {
        try {
            if (data.size() > 0) {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BalTransDashboardTransHistoryInfo getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View conView, ViewGroup arg2) {

        ViewHolder holder;
        if (conView == null) {

            conView = infalter.inflate(R.layout.list_item_bal_trans_dashboard_trans_history, null);
            holder = new ViewHolder(conView);
            conView.setTag(holder);

        } else
            holder = (ViewHolder) conView.getTag();

        try {

            // Example: ClientTransactionID "77" gives "TransID : 77"; a value rejected by
            // Utils.isNotEmpty gives "TransID : - ".
            holder.tvClientTransId.setText(Utils.isNotEmpty(data.get(position).ClientTransactionID) ? "TransID : " + data.get(position).ClientTransactionID : "TransID : - ");
            holder.tvSenderMobileNo.setText(Utils.isNotEmpty(data.get(position).SenderMobileNumber) ? data.get(position).SenderMobileNumber : " - ");
            holder.tvRRN.setText(Utils.isNotEmpty(data.get(position).RRN) ? "RRN : " + data.get(position).RRN : "RRN : -");
            holder.tvTransType.setText(Utils.isNotEmpty(data.get(position).Type) ? data.get(position).Type : " - ");
            // Bank and TransactionSource are not checked, so a null shows as "null"; Bank "B" with
            // source "S" gives "B (S)".
            holder.tvBankName.setText(data.get(position).Bank + " (" + data.get(position).TransactionSource + ")");
            holder.tvCreatedDate.setText(Utils.isNotEmpty(data.get(position).CreatedDate) ? data.get(position).CreatedDate : " - ");
            holder.tvTransStatus.setText(Utils.isNotEmpty(data.get(position).Status) ? data.get(position).Status : " - ");
            holder.tvAmount.setText(Utils.isNotEmpty(data.get(position).Amount) ? data.get(position).Amount : " - ");

            // set selected data
            holder.ivCheckMark.setImageResource(data.get(position).isSelected ? R.drawable.ic_checked : R.drawable.ic_unchecked);

            // Only rows with Status Success and IsBalanceTransferDone equal to "false" show a
            // checkbox; a null value in either field hides it.
            if ("Success".equalsIgnoreCase(data.get(position).Status) &&
                    "false".equalsIgnoreCase(data.get(position).IsBalanceTransferDone)) {
                holder.ivCheckMark.setVisibility(View.VISIBLE);
            } else {
                holder.ivCheckMark.setVisibility(View.GONE);
            }

            // Gray marks Success not yet transferred, green Success already transferred, red
            // Failed and yellow Pending. Any other combination, such as Success with a null
            // IsBalanceTransferDone, matches no branch and leaves the background as it was.
            if ("Success".equalsIgnoreCase(data.get(position).Status) &&
                    "false".equalsIgnoreCase(data.get(position).IsBalanceTransferDone)) {
                holder.tvTransStatus.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_rounded_gray));
            } else if ("Success".equalsIgnoreCase(data.get(position).Status) &&
                    "true".equalsIgnoreCase(data.get(position).IsBalanceTransferDone)) {
                holder.tvTransStatus.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_rounded_green));
            } else if ("Failed".equalsIgnoreCase(data.get(position).Status)) {
                holder.tvTransStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rounded_red));
            } else if ("Pending".equalsIgnoreCase(data.get(position).Status)) {
                holder.tvTransStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rounded_yellow));
            }

            // Each bind replaces the row's listener, so a recycled row acts on its current
            // position. The handler reads the record again at tap time and repeats the eligibility
            // test, so taps on ineligible rows do nothing.
            holder.relMainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("Success".equalsIgnoreCase(data.get(position).Status) &&
                            "false".equalsIgnoreCase(data.get(position).IsBalanceTransferDone)) {
                        // The flag is flipped before the activity is called, so
                        // calculateSelectedBalTransferData sees the new selection; the redraw that
                        // follows swaps the check image.
                        data.get(position).isSelected = !data.get(position).isSelected;
                        getActivity(BalTransDashboardTransHistoryAdapter.this).calculateSelectedBalTransferData();
                        notifyDataSetChanged();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }

        return conView;
    }

    /**
     * Holder for one dashboard row, filled by ButterKnife.bind; each bound id must exist in
     * list_item_bal_trans_dashboard_trans_history or bind throws.
     */
    public class ViewHolder {

        @BindView(R.id.ivCheckMark)
        public AppCompatImageView ivCheckMark;

        @BindView(R.id.relMainContainer)
        public RelativeLayout relMainContainer;

        @BindView(R.id.tvClientTransId)
        public AppCompatTextView tvClientTransId;
        @BindView(R.id.tvRRN)
        public AppCompatTextView tvRRN;
        @BindView(R.id.tvTransType)
        public AppCompatTextView tvTransType;
        @BindView(R.id.tvBankName)
        public AppCompatTextView tvBankName;
        @BindView(R.id.tvCreatedDate)
        public AppCompatTextView tvCreatedDate;
        @BindView(R.id.tvAmount)
        public AppCompatTextView tvAmount;
        @BindView(R.id.tvSenderMobileNo)
        public AppCompatTextView tvSenderMobileNo;
        @BindView(R.id.tvTransStatus)
        public AppCompatTextView tvTransStatus;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the adapter's live list as a raw ArrayList, so callers get no element type checking.
     */
    public static ArrayList getDataList(BalTransDashboardTransHistoryAdapter balTransDashboardTransHistoryAdapter) {
        return balTransDashboardTransHistoryAdapter.data;
    }

    /**
     * Static accessor that the click handler uses to reach the owning activity through the adapter
     * instance.
     */
    public static DashboardBalTransActivity getActivity(BalTransDashboardTransHistoryAdapter balTransDashboardTransHistoryAdapter) { return balTransDashboardTransHistoryAdapter.mContext; }
}

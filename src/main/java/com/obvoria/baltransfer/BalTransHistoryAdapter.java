/*
 * Shows balance-transfer history records in a list and offers a status check for pending ones.
 * addAll and clearAll replace or empty the list and redraw it. getView fills each row's text,
 * putting " - " in place of empty values, and colours the status badge. It shows a check-status
 * view only when Status is Pending, and tapping that view hands the row's TransactionID to the
 * owning activity's showUpdateStatusAlertDialog. getAllData and getDataList expose the live list.
 */
package com.obvoria.baltransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvoria.R;
import com.obvoria.baltransfer.gson.resp.BalTransHistoryInfo;
import com.obvoria.utils.Utils;

import java.util.ArrayList;

public class BalTransHistoryAdapter extends BaseAdapter {

    /**
     * The owning activity, used for the inflater and drawables and as the receiver of status-check
     * requests.
     */
    private TransHistoryBalTransActivity mContext;
    private ArrayList<BalTransHistoryInfo> data = new ArrayList();
    private LayoutInflater infalter;

    public BalTransHistoryAdapter(TransHistoryBalTransActivity _c) {
        infalter = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = _c;
    }

    /**
     * Clears before copying; a null list throws inside the try, leaving the adapter empty but
     * still redrawn.
     */
    public void addAll(ArrayList<BalTransHistoryInfo> list) {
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
     * Both paths return the same live list, so callers share the adapter's records.
     */
    public ArrayList<BalTransHistoryInfo> getAllData() {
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
    public BalTransHistoryInfo getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position, so it changes meaning whenever the list is replaced.
        return i;
    }

    @Override
    public View getView(int position, View conView, ViewGroup arg2) {

        ViewHolder holder;
        if (conView == null) {

            // A new row is inflated only when there is none to recycle, and its holder is stored
            // as the tag for later reuse.
            conView = infalter.inflate(R.layout.list_item_bal_trans_history, null);
            holder = new ViewHolder(conView);
            conView.setTag(holder);

        } else
            holder = (ViewHolder) conView.getTag();

        try {

            // The record's TransactionID fills the view named tvClientTransId; this is the same
            // value the status check later sends to the activity.
            holder.tvClientTransId.setText(Utils.isNotEmpty(data.get(position).TransactionID) ? data.get(position).TransactionID : " - ");
            holder.tvAgentID.setText(Utils.isNotEmpty(data.get(position).AgentID) ? data.get(position).AgentID : " - ");
            holder.tvTransType.setText(Utils.isNotEmpty(data.get(position).Mode) ? data.get(position).Mode : " - ");
            holder.tvBTStatus.setText(Utils.isNotEmpty(data.get(position).BTStatus) ? data.get(position).BTStatus : " - ");
            holder.tvBankReqNo.setText(Utils.isNotEmpty(data.get(position).BankRequestNumber) ? data.get(position).BankRequestNumber : " - ");

            holder.tvCreatedDate.setText(Utils.isNotEmpty(data.get(position).CreatedDate) ? data.get(position).CreatedDate : " - ");
            holder.tvTransStatus.setText(Utils.isNotEmpty(data.get(position).Status) ? data.get(position).Status : " - ");
            holder.tvAmount.setText(Utils.isNotEmpty(data.get(position).Amount) ? data.get(position).Amount : " - ");

            // Hidden first so a recycled row that last showed a Pending record does not keep the
            // check view; only the Pending branch makes it visible again.
            holder.tvCheckStatus.setVisibility(View.GONE);
            // equalsIgnoreCase is called on Status itself, so a null Status throws here. The catch
            // below then skips the badge colour and the listener for that row. A status other than
            // the three listed leaves the background unchanged.
            if (data.get(position).Status.equalsIgnoreCase("Success")) {
                holder.tvTransStatus.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_rounded_green));
            } else if (data.get(position).Status.equalsIgnoreCase("Failed")) {
                holder.tvTransStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rounded_red));
            } else if (data.get(position).Status.equalsIgnoreCase("Pending")) {
                holder.tvTransStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_rounded_yellow));
                holder.tvCheckStatus.setVisibility(View.VISIBLE);
            }

            // The listener is set on every row, but a view marked GONE receives no taps, so only
            // Pending rows can trigger it. The record is read again at tap time, using the
            // position this bind captured.
            holder.tvCheckStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity(BalTransHistoryAdapter.this).showUpdateStatusAlertDialog(data.get(position).TransactionID);
                }
            });

        } catch (Exception e) {
            // Failures are printed and the partly filled row is still returned to the list.
            e.printStackTrace();

        }

        return conView;
    }

    /**
     * Holder for one history row, filled by ButterKnife.bind; each bound id must exist in
     * list_item_bal_trans_history or bind throws.
     */
    public class ViewHolder {

        @BindView(R.id.relMainContainer)
        public RelativeLayout relMainContainer;

        @BindView(R.id.tvClientTransId)
        public TextView tvClientTransId;
        @BindView(R.id.tvAgentID)
        public TextView tvAgentID;
        @BindView(R.id.tvTransType)
        public TextView tvTransType;
        @BindView(R.id.tvCreatedDate)
        public TextView tvCreatedDate;
        @BindView(R.id.tvAmount)
        public TextView tvAmount;
        @BindView(R.id.tvBTStatus)
        public TextView tvBTStatus;
        @BindView(R.id.tvBankReqNo)
        public TextView tvBankReqNo;
        @BindView(R.id.tvTransStatus)
        public TextView tvTransStatus;
        @BindView(R.id.tvCheckStatus)
        public TextView tvCheckStatus;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the live list as a raw ArrayList, so callers get no element type checking.
     */
    public static ArrayList getDataList(BalTransHistoryAdapter balTransHistoryAdapter) {
        return balTransHistoryAdapter.data;
    }

    /**
     * Static accessor that the check-status handler uses to reach the owning activity through the
     * adapter instance.
     */
    public static TransHistoryBalTransActivity getActivity(BalTransHistoryAdapter balTransHistoryAdapter) {
        return balTransHistoryAdapter.mContext;
    }
}

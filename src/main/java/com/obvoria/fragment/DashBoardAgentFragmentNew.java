/*
 * Inflates the agent dashboard layout and keeps its three text views in public fields.
 * setBalanceDashBoard writes the balance, the sync time and the name into those fields, and hides
 * the name when it is empty. A call made before onCreateView has set the fields is ignored.
 */
package com.obvoria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.obvoria.R;
import com.obvoria.utils.Utils;

/** The agent build's dashboard: the balance, its sync time and the agent's name. */
public class DashBoardAgentFragmentNew extends Fragment {

    public AppCompatTextView tvRefreshLimitAmt, tvLastSyncTimeShow, tvAgentName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard_agent, container, false);
        tvRefreshLimitAmt = rootView.findViewById(R.id.tvRefreshLimitAmt);
        tvLastSyncTimeShow = rootView.findViewById(R.id.tvLastSyncTimeShow);
        tvAgentName = rootView.findViewById(R.id.tvAgentName);
        return rootView;
    }

    public void setBalanceDashBoard(String availableBalance, String lastBalanceRefreshTime, String agentName) {
        // All three fields are set together in onCreateView, so checking one shows whether the
        // view exists yet; an earlier update is dropped, not queued.
        if (tvRefreshLimitAmt != null) {
            tvRefreshLimitAmt.setText(availableBalance);
            tvLastSyncTimeShow.setText(lastBalanceRefreshTime);
            tvAgentName.setText(agentName);
            // GONE rather than INVISIBLE, so an empty name leaves no blank space; Utils.isNotEmpty
            // decides.
            tvAgentName.setVisibility(Utils.isNotEmpty(agentName) ? View.VISIBLE : View.GONE);
        }
    }
}

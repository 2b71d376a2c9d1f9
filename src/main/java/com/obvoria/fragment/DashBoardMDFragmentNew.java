/*
 * Shows a dashboard screen with report tiles, two ticket tiles and a balance panel: onCreateView
 * inflates the layout and binds it with ButterKnife, and initView sets the time-based greeting.
 * Report and ticket taps start activities directly, while the balance tile asks the host
 * MainActivity to fetch the balance, whose result arrives through setBalanceDashBoard. The
 * Unbinder from onCreateView lets onDestroyView null the bound fields, so calls made between
 * onDestroyView and the next onCreateView reach null views.
 */
package com.obvoria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvoria.R;
import com.obvoria.activity.LedgerReportActivity;
import com.obvoria.activity.MainActivity;
import com.obvoria.activity.RaiseTicketActivity;
import com.obvoria.activity.RaiseTicketListActivity;
import com.obvoria.activity.SalesReportActivity;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Debug;
import com.obvoria.utils.Utils;

import java.io.File;

public class DashBoardMDFragmentNew extends Fragment {

    public AlertMessages alertMessages;
    public View rootView;
            @BindView(R.id.llDashSaleReport)   public LinearLayout llDashSaleReport;
    @BindView(R.id.llDashLedgerReport)  public LinearLayout llDashLedgerReport;
    @BindView(R.id.llDashRaiseTicket)   public LinearLayout llDashRaiseTicket;
    @BindView(R.id.llDashRaiseTicketList)  public LinearLayout llDashRaiseTicketList;
    @BindView(R.id.tvLastSyncTimeShow)  public AppCompatTextView tvLastSyncTimeShow;
    @BindView(R.id.tvRefreshLimitAmt)       public AppCompatTextView tvRefreshLimitAmt;
    @BindView(R.id.tvMsgBasedOnTime)       public AppCompatTextView tvMsgBasedOnTime;
    @BindView(R.id.relProfileContainer) public RelativeLayout relProfileContainer;
    @BindView(R.id.ivProfilePic) public RoundedImageView ivProfilePic;
    @BindView(R.id.tvAgentName)   public AppCompatTextView tvAgentName;
    private File PROFILE_FILE;
    /**
     * Null until a bind in onCreateView has succeeded, hence the check in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Kept public and argument-free because the framework recreates fragments through this
     * constructor.
     */
    public DashBoardMDFragmentNew() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_dashboard_md_v2, container, false);
        alertMessages = new AlertMessages(getActivity());
        try {
            // Binding must come before initView, which writes to a bound field. A failure skips
            // initView and shows the message, or "null" when the exception has none.
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields and click listeners of both binds, which share the same views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initView(View view) {
        try {
            // Guarded because autofill exists only from API 26 (O).
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Utils.disableAutoFill(getActivity());
            }
            ButterKnife.bind(this, view);
            tvMsgBasedOnTime.setText(""+Utils.getMessageBasedOnTime(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    @OnClick(R.id.llDashSaleReport)
    public void OnClickSalesReport(){
        try {
            Intent intent=new Intent(getActivity(), SalesReportActivity.class);
            startActivity(intent);
        }catch (Exception e){e.printStackTrace();
        }
    }
    @OnClick(R.id.llDashLedgerReport)
    public void OnClickLedgerReport(){
        try {
            Intent intent=new Intent(getActivity(), LedgerReportActivity.class);
            startActivity(intent);
        }catch (Exception e){e.printStackTrace();
        }
    }

    /**
     * Ticket tiles start their screens with no extras, so nothing is passed from this fragment;
     * any failure is only printed.
     */
    @OnClick(R.id.llDashRaiseTicket)
    public void OnClickRaiseTicket(){
        try {
            Intent intent=new Intent(getActivity(), RaiseTicketActivity.class);
            startActivity(intent);
        }catch (Exception e){e.printStackTrace();
        }
    }
    @OnClick(R.id.llDashRaiseTicketList)
    public void OnClickRaiseTicketList(){
        try {
            Intent intent=new Intent(getActivity(), RaiseTicketListActivity.class);
            startActivity(intent);
        }catch (Exception e){e.printStackTrace();
        }
    }

    @OnClick(R.id.relProfileContainer)
    public void OnClickProfileContainer(){
    }
    /**
     * The host must be MainActivity. Otherwise, or when the fragment is detached, the cast or call
     * throws and the catch only prints it, so the tap does nothing.
     */
    @OnClick(R.id.llRefreshLimitContainer)
    public void OnClickRefreshLimit(){
        try {
            Debug.e("call","OnClickRefreshLimit");
            ((MainActivity)getActivity()).callAPIGetAvailableBal();
        }catch (Exception e){e.printStackTrace();
        }
    }

    /**
     * Writes the values as given and hides the name row (GONE) when Utils.isNotEmpty rejects the
     * name, so an empty name hides it while the balance and time still show. After onDestroyView
     * has unbound the views, the first setText throws NullPointerException, which is caught,
     * leaving nothing updated.
     */
    public void setBalanceDashBoard(String availableBalance, String lastBalanceRefreshTime, String agentName) {
        try {

            tvRefreshLimitAmt.setText(availableBalance);
            tvLastSyncTimeShow.setText(lastBalanceRefreshTime);
            tvAgentName.setText(agentName);
            tvAgentName.setVisibility(Utils.isNotEmpty(agentName)?View.VISIBLE:View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

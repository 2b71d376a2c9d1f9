/*
 * Shows a dashboard screen: onCreateView inflates the layout, binds the annotated view fields with
 * ButterKnife and then sets the time-based greeting. Each tapped tile either starts a report
 * activity or asks the host MainActivity to open a screen or fetch the balance. Balance data
 * arrives separately through setBalanceDashBoard, which needs the views already bound. A picked
 * image returned to onActivityResult becomes the profile picture.
 */
package com.obvoria.fragment;

import android.app.Activity;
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

import com.jaiselrahman.filepicker.model.MediaFile;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obvoria.R;
import com.obvoria.activity.LedgerReportActivity;
import com.obvoria.activity.MainActivity;
import com.obvoria.activity.SalesReportActivity;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Debug;
import com.obvoria.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class DashBoardDistributorFragmentNew extends Fragment {

    public AlertMessages alertMessages;
    public View rootView;
    @BindView(R.id.llDashSaleReport)
    public LinearLayout llDashSaleReport;
    @BindView(R.id.llDashLedgerReport)
    public LinearLayout llDashLedgerReport;
    @BindView(R.id.llDashCreateAgent)
    public LinearLayout llDashCreateAgent;
    @BindView(R.id.llDashManualDebitCredit)
    public LinearLayout llDashManualDebitCredit;
    @BindView(R.id.tvLastSyncTimeShow)
    public AppCompatTextView tvLastSyncTimeShow;
    @BindView(R.id.tvRefreshLimitAmt)
    public AppCompatTextView tvRefreshLimitAmt;
    @BindView(R.id.tvMsgBasedOnTime)
    public AppCompatTextView tvMsgBasedOnTime;
    @BindView(R.id.relProfileContainer) public RelativeLayout relProfileContainer;
    @BindView(R.id.ivProfilePic) public RoundedImageView ivProfilePic;
    @BindView(R.id.tvAgentName) public AppCompatTextView tvAgentName;
    private File PROFILE_FILE;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_dashboard_distributor_v2, container, false);
        alertMessages = new AlertMessages(getActivity());
        try {
            // Binding must come before initView, which writes to a bound field. If binding throws,
            // initView is skipped and the message is shown instead of crashing; a null message
            // appears as the text "null".
            ButterKnife.bind(this, rootView);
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

    private void initView(View view) {
        try {
            // Guarded because the autofill framework exists only from API 26 (O).
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Utils.disableAutoFill(getActivity());
            }
            tvMsgBasedOnTime.setText(""+Utils.getMessageBasedOnTime(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * A failure to start the activity is only printed, so a tap can silently do nothing.
     */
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
     * Requires the host to be MainActivity. Any other host makes the cast throw
     * ClassCastException, and a detached fragment gives null; both are caught and only printed.
     */
    @OnClick(R.id.llDashCreateAgent)
    public void OnClickCreateAgent(){
        try {
            ((MainActivity)getActivity()).startCreateAgentWebViewActivity();
        }catch (Exception e){e.printStackTrace();
        }
    }
    @OnClick(R.id.llDashManualDebitCredit)
    public void OnClickManualDebitCredit(){
        try {
            ((MainActivity)getActivity()).startManualDebitCreditWebViewActivity();
        }catch (Exception e){e.printStackTrace();
        }
    }
    @OnClick(R.id.relProfileContainer)
    public void OnClickProfileContainer(){
    }
    /**
     * Only starts the host's balance request; the views change later, when setBalanceDashBoard is
     * called.
     */
    @OnClick(R.id.llRefreshLimitContainer)
    public void OnClickRefreshLimit(){
        try {
            Debug.e("call","OnClickRefreshLimit");
            ((MainActivity)getActivity()).callAPIGetAvailableBal();
        }catch (Exception e){e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 22222 is handled; cancelled picks and other
        // codes leave the picture unchanged.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 22222){
                // Only the first MediaFile is shown, so picking three files displays the first
                // one; a missing or empty list is skipped.
                ArrayList<MediaFile> picked_list = data.getParcelableArrayListExtra("MEDIA_FILES");
                if(picked_list != null && picked_list.size() > 0){
                    ivProfilePic.setImageURI(picked_list.get(0).getUri());
                }
            }
        }
    }

    /**
     * Writes the values as given, without formatting. The name row is hidden (GONE, taking no
     * space) when Utils.isNotEmpty rejects the name, so an empty name hides it while the balance
     * and time still show. If this is called before binding, the first setText throws
     * NullPointerException, which is caught, so nothing changes.
     */
    public void setBalanceDashBoard(String availableBalance, String lastBalanceRefreshTime,String agentName) {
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

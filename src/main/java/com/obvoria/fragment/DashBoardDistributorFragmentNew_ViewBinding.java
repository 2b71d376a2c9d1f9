/*
 * Connects the dashboard fragment to its inflated layout: the constructor finds each required view
 * by id, stores it in the fragment's public fields, and installs debounced click listeners that
 * forward to the fragment's handlers. Every view that got a listener is also held in this object's
 * own fields, so unbind can detach it while nulling the fragment's references in the same pass.
 * The constructor must run on the UI thread before any fragment code reads the bound fields, and
 * unbind may run only once.
 */
package com.obvoria.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvoria.R;

public class DashBoardDistributorFragmentNew_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind nulls it, which is how a repeated unbind is detected.
   */
  private DashBoardDistributorFragmentNew target;

  /**
   * Views holding a listener, kept only so unbind can remove it.
   */
  private View view7f09033e;

  private View view7f090337;

  private View view7f09032d;

  private View view7f090339;

  private View view7f090483;

  private View view7f090385;

  @UiThread
  public DashBoardDistributorFragmentNew_ViewBinding(DashBoardDistributorFragmentNew target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the field and method from
    // the description. A layout missing one of these ids therefore fails at bind time rather than
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.llDashSaleReport, "field 'llDashSaleReport' and method 'OnClickSalesReport'");
    // castView throws with the same kind of description if the found view is not a LinearLayout.
    target.llDashSaleReport = Utils.castView(view, R.id.llDashSaleReport, "field 'llDashSaleReport'", LinearLayout.class);
    view7f09033e = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable has run, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSalesReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashLedgerReport, "field 'llDashLedgerReport' and method 'OnClickLedgerReport'");
    target.llDashLedgerReport = Utils.castView(view, R.id.llDashLedgerReport, "field 'llDashLedgerReport'", LinearLayout.class);
    view7f090337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickLedgerReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashCreateAgent, "field 'llDashCreateAgent' and method 'OnClickCreateAgent'");
    target.llDashCreateAgent = Utils.castView(view, R.id.llDashCreateAgent, "field 'llDashCreateAgent'", LinearLayout.class);
    view7f09032d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickCreateAgent();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashManualDebitCredit, "field 'llDashManualDebitCredit' and method 'OnClickManualDebitCredit'");
    target.llDashManualDebitCredit = Utils.castView(view, R.id.llDashManualDebitCredit, "field 'llDashManualDebitCredit'", LinearLayout.class);
    view7f090339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickManualDebitCredit();
      }
    });
    // Views without click handlers are found and cast in one call and are not kept for unbind.
    target.tvLastSyncTimeShow = Utils.findRequiredViewAsType(source, R.id.tvLastSyncTimeShow, "field 'tvLastSyncTimeShow'", AppCompatTextView.class);
    target.tvRefreshLimitAmt = Utils.findRequiredViewAsType(source, R.id.tvRefreshLimitAmt, "field 'tvRefreshLimitAmt'", AppCompatTextView.class);
    target.tvMsgBasedOnTime = Utils.findRequiredViewAsType(source, R.id.tvMsgBasedOnTime, "field 'tvMsgBasedOnTime'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.relProfileContainer, "field 'relProfileContainer' and method 'OnClickProfileContainer'");
    target.relProfileContainer = Utils.castView(view, R.id.relProfileContainer, "field 'relProfileContainer'", RelativeLayout.class);
    view7f090483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickProfileContainer();
      }
    });
    target.ivProfilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePic, "field 'ivProfilePic'", RoundedImageView.class);
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tvAgentName, "field 'tvAgentName'", AppCompatTextView.class);
    // The fragment has no field for this view, so it is held only here, for unbind.
    view = Utils.findRequiredView(source, R.id.llRefreshLimitContainer, "method 'OnClickRefreshLimit'");
    view7f090385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRefreshLimit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardDistributorFragmentNew target = this.target;
    // A second unbind throws here, before touching the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDashSaleReport = null;
    target.llDashLedgerReport = null;
    target.llDashCreateAgent = null;
    target.llDashManualDebitCredit = null;
    target.tvLastSyncTimeShow = null;
    target.tvRefreshLimitAmt = null;
    target.tvMsgBasedOnTime = null;
    target.relProfileContainer = null;
    target.ivProfilePic = null;
    target.tvAgentName = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment, so
    // the views stop keeping it reachable.
    view7f09033e.setOnClickListener(null);
    view7f09033e = null;
    view7f090337.setOnClickListener(null);
    view7f090337 = null;
    view7f09032d.setOnClickListener(null);
    view7f09032d = null;
    view7f090339.setOnClickListener(null);
    view7f090339 = null;
    view7f090483.setOnClickListener(null);
    view7f090483 = null;
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
  }
}

/*
 * Wires the dashboard fragment with ticket tiles to its layout: the constructor looks up every
 * required view by id, assigns it to the fragment's public fields, and sets debounced listeners
 * that call the matching fragment handler. Views carrying a listener are remembered here, so
 * unbind can remove those listeners while nulling the fragment's fields. A later unbind throws
 * because target is already cleared. The object must be constructed on the UI thread before the
 * fragment reads its bound fields.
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

public class DashBoardMDFragmentNew_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the binding as cleared.
   */
  private DashBoardMDFragmentNew target;

  /**
   * Each of these views has a listener and is held only so unbind can detach it.
   */
  private View view7f09033e;

  private View view7f090337;

  private View view7f09033b;

  private View view7f09033c;

  private View view7f090483;

  private View view7f090385;

  @UiThread
  public DashBoardMDFragmentNew_ViewBinding(DashBoardMDFragmentNew target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description, naming the field and
    // handler, so a layout lacking the tile fails at bind time.
    view = Utils.findRequiredView(source, R.id.llDashSaleReport, "field 'llDashSaleReport' and method 'OnClickSalesReport'");
    target.llDashSaleReport = Utils.castView(view, R.id.llDashSaleReport, "field 'llDashSaleReport'", LinearLayout.class);
    view7f09033e = view;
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
    // Both ticket tiles follow the report tiles' pattern: find the view, check its type against
    // LinearLayout, keep it, then forward its clicks.
    view = Utils.findRequiredView(source, R.id.llDashRaiseTicket, "field 'llDashRaiseTicket' and method 'OnClickRaiseTicket'");
    target.llDashRaiseTicket = Utils.castView(view, R.id.llDashRaiseTicket, "field 'llDashRaiseTicket'", LinearLayout.class);
    view7f09033b = view;
    // Clicks arriving before the debouncer's posted re-enable runs are dropped, so a double tap
    // opens one ticket screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRaiseTicket();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDashRaiseTicketList, "field 'llDashRaiseTicketList' and method 'OnClickRaiseTicketList'");
    target.llDashRaiseTicketList = Utils.castView(view, R.id.llDashRaiseTicketList, "field 'llDashRaiseTicketList'", LinearLayout.class);
    view7f09033c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRaiseTicketList();
      }
    });
    // Text and image views have no handlers, so they are found and cast in one call and are not
    // stored here.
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
    // Only a click method uses this view, so the fragment gets no field for it and the view is
    // held here alone.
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
    DashBoardMDFragmentNew target = this.target;
    // Throws on a repeated unbind before the nulled view fields could cause a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDashSaleReport = null;
    target.llDashLedgerReport = null;
    target.llDashRaiseTicket = null;
    target.llDashRaiseTicketList = null;
    target.tvLastSyncTimeShow = null;
    target.tvRefreshLimitAmt = null;
    target.tvMsgBasedOnTime = null;
    target.relProfileContainer = null;
    target.ivProfilePic = null;
    target.tvAgentName = null;

    // Clearing the listeners releases their captured fragment reference, so the views no longer
    // keep the fragment reachable.
    view7f09033e.setOnClickListener(null);
    view7f09033e = null;
    view7f090337.setOnClickListener(null);
    view7f090337 = null;
    view7f09033b.setOnClickListener(null);
    view7f09033b = null;
    view7f09033c.setOnClickListener(null);
    view7f09033c = null;
    view7f090483.setOnClickListener(null);
    view7f090483 = null;
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
  }
}

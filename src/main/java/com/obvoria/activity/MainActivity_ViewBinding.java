/*
 * Connects MainActivity's fields to the views in its window. The constructor finds each view by
 * id, checks its class and assigns it to the matching field, and for the dashboard row it also
 * installs a click listener that calls OnClickSideMenuDashboard. The binding keeps that one view
 * so unbind can remove the listener after nulling every field. unbind may run only once; a second
 * call throws.
 */
package com.obvoria.activity;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvoria.R;

/** Binds MainActivity's views and its dashboard click, in the style of the fragments' bindings. */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach the click listener; the other views have no listener and need
   * no reference here.
   */
  private View viewtvDashboard;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searching from the decor view means the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // view is a temporary for the one lookup that needs both a field and a listener.
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.ivHeaderLogo = Utils.findRequiredViewAsType(source, R.id.ivHeaderLogo, "field 'ivHeaderLogo'", AppCompatImageView.class);
    target.ivDashNotification = Utils.findRequiredViewAsType(source, R.id.ivDashNotification, "field 'ivDashNotification'", AppCompatImageView.class);
    target.ivSideMenuAppLogo = Utils.findRequiredViewAsType(source, R.id.ivSideMenuAppLogo, "field 'ivSideMenuAppLogo'", AppCompatImageView.class);
    target.tvSideMenuAppName = Utils.findRequiredViewAsType(source, R.id.tvSideMenuAppName, "field 'tvSideMenuAppName'", AppCompatTextView.class);
    target.tvAppType = Utils.findRequiredViewAsType(source, R.id.tvAppType, "field 'tvAppType'", AppCompatTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", AppCompatTextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", AppCompatTextView.class);
    // For the dashboard row, the find and the cast are split so the same view can take both the
    // field and the listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tvDashboard, "field 'tvDashboard' and method 'OnClickSideMenuDashboard'");
    // The row is cast to LinearLayout, so the layout must declare that class at this id.
    target.tvDashboard = Utils.castView(view, R.id.tvDashboard, "field 'tvDashboard'", LinearLayout.class);
    viewtvDashboard = view;
    // The debouncing listener ignores a click that arrives before the previous one has been let
    // through, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can reach the activity; the listener calls the
        // handler directly, not through the field.
        target.OnClickSideMenuDashboard();
      }
    });
    // The remaining rows are bound without listeners; handling their clicks is left to the
    // activity.
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tvAvailableBalance, "field 'tvAvailableBalance'", LinearLayout.class);
    target.tvSalesReport = Utils.findRequiredViewAsType(source, R.id.tvSalesReport, "field 'tvSalesReport'", LinearLayout.class);
    target.tvLedgerReport = Utils.findRequiredViewAsType(source, R.id.tvLedgerReport, "field 'tvLedgerReport'", LinearLayout.class);
    target.tvAutoCall = Utils.findRequiredViewAsType(source, R.id.tvAutoCall, "field 'tvAutoCall'", LinearLayout.class);
    target.tvMakePayment = Utils.findRequiredViewAsType(source, R.id.tvMakePayment, "field 'tvMakePayment'", LinearLayout.class);
    target.tvCollectPaymtList = Utils.findRequiredViewAsType(source, R.id.tvCollectPaymtList, "field 'tvCollectPaymtList'", LinearLayout.class);
    target.tvPaymentQueue = Utils.findRequiredViewAsType(source, R.id.tvPaymentQueue, "field 'tvPaymentQueue'", LinearLayout.class);
    target.tvCreateAgent = Utils.findRequiredViewAsType(source, R.id.tvCreateAgent, "field 'tvCreateAgent'", LinearLayout.class);
    target.tvEKYC = Utils.findRequiredViewAsType(source, R.id.tvEKYC, "field 'tvEKYC'", LinearLayout.class);
    target.tvComplain = Utils.findRequiredViewAsType(source, R.id.tvComplain, "field 'tvComplain'", LinearLayout.class);
    target.tvComplainList = Utils.findRequiredViewAsType(source, R.id.tvComplainList, "field 'tvComplainList'", LinearLayout.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tvNotification, "field 'tvNotification'", LinearLayout.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", LinearLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", LinearLayout.class);
    target.tvManagePin = Utils.findRequiredViewAsType(source, R.id.tvManagePin, "field 'tvManagePin'", LinearLayout.class);
    target.tvCMSHistory = Utils.findRequiredViewAsType(source, R.id.tvCMSHistory, "field 'tvCMSHistory'", LinearLayout.class);
    // A row added to the layout needs a lookup here and a matching null assignment in unbind.
    target.tvManualDebitCredit = Utils.findRequiredViewAsType(source, R.id.tvManualDebitCredit, "field 'tvManualDebitCredit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before clearing the fields is what makes a second unbind throw at the
    // check above.
    this.target = null;

    target.mToolbar = null;
    target.drawer = null;
    target.ivHeaderLogo = null;
    target.ivDashNotification = null;
    target.ivSideMenuAppLogo = null;
    target.tvSideMenuAppName = null;
    target.tvAppType = null;
    target.tvEmail = null;
    target.tvVersionName = null;
    // The dashboard field is nulled like the rest; its listener is removed separately below.
    target.tvDashboard = null;
    target.tvAvailableBalance = null;
    target.tvSalesReport = null;
    target.tvLedgerReport = null;
    target.tvAutoCall = null;
    target.tvMakePayment = null;
    target.tvCollectPaymtList = null;
    target.tvPaymentQueue = null;
    target.tvCreateAgent = null;
    target.tvEKYC = null;
    target.tvComplain = null;
    target.tvComplainList = null;
    target.tvNotification = null;
    target.tvLanguage = null;
    target.tvLogout = null;
    target.tvManagePin = null;
    target.tvCMSHistory = null;
    target.tvManualDebitCredit = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    viewtvDashboard.setOnClickListener(null);
    // Releasing the kept view completes the unbind; the binding cannot be used again afterwards.
    viewtvDashboard = null;
  }
}

/*
 * Looks up each view DashboardDMTActivity uses inside the source view and stores it into the
 * activity's fields. It wires five handlers: clicks on the add button, both KYC rows and the
 * proceed button, plus item clicks on the recipient list. The views that carry handlers are also
 * held here so unbind can detach them. Construct it on the UI thread after the layout is set;
 * unbind nulls the activity's fields, removes the listeners and may run only once.
 */
package com.obvoria.dmt;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvoria.R;
import com.obvoria.view.NonScrollListView;

/**
 * Binds the DMT dashboard's views, its click handlers and the recipient list's item click, and
 * undoes them in unbind. Written by hand in the generated style (no annotation processor).
 */
public class DashboardDMTActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private DashboardDMTActivity target;

  /**
   * This field and the next four keep only the views that got listeners, so unbind can remove
   * them. The proceed button has no activity field and is reached only through viewBtnProceed.
   */
  private View viewFabAdd;

  private View viewLvBeneficiary;

  private View viewRelEOfflineKYC;

  private View viewRelManualKYC;

  private View viewBtnProceed;

  @UiThread
  public DashboardDMTActivity_ViewBinding(DashboardDMTActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardDMTActivity_ViewBinding(final DashboardDMTActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is missing, and
    // castView throws the same way when the view has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // Fetched as a plain View first so the same reference both fills the typed field and takes the
    // click listener.
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'OnClickFabAddBeneficiary'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    viewFabAdd = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a double tap calls OnClickFabAddBeneficiary once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFabAddBeneficiary();
      }
    });
    view = Utils.findRequiredView(source, R.id.lvBeneficiary, "field 'lvBeneficiary' and method 'onItemClickBeneficiary'");
    target.lvBeneficiary = Utils.castView(view, R.id.lvBeneficiary, "field 'lvBeneficiary'", NonScrollListView.class);
    viewLvBeneficiary = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Forwards only the position and drops the clicked view and the row id.
        target.onItemClickBeneficiary(p2);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.relEOfflineKYC, "field 'relEOfflineKYC' and method 'OnClickEOfflineKYC'");
    target.relEOfflineKYC = Utils.castView(view, R.id.relEOfflineKYC, "field 'relEOfflineKYC'", RelativeLayout.class);
    viewRelEOfflineKYC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEOfflineKYC();
      }
    });
    view = Utils.findRequiredView(source, R.id.relManualKYC, "field 'relManualKYC' and method 'OnClickManualKYC'");
    target.relManualKYC = Utils.castView(view, R.id.relManualKYC, "field 'relManualKYC'", RelativeLayout.class);
    viewRelManualKYC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickManualKYC();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvBCLimit = Utils.findRequiredViewAsType(source, R.id.tvBCLimit, "field 'tvBCLimit'", AppCompatTextView.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", AppCompatTextView.class);
    target.tvKYCStatus = Utils.findRequiredViewAsType(source, R.id.tvKYCStatus, "field 'tvKYCStatus'", AppCompatTextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", AppCompatTextView.class);
    target.tvMonthlyLimit = Utils.findRequiredViewAsType(source, R.id.tvMonthlyLimit, "field 'tvMonthlyLimit'", AppCompatTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvPPILimit = Utils.findRequiredViewAsType(source, R.id.tvPPILimit, "field 'tvPPILimit'", AppCompatTextView.class);
    target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tvToolbarName, "field 'tvToolbarName'", AppCompatTextView.class);
    target.tvTransLimit = Utils.findRequiredViewAsType(source, R.id.tvTransLimit, "field 'tvTransLimit'", AppCompatTextView.class);
    target.viewBackBtn = Utils.findRequiredView(source, R.id.viewBackBtn, "field 'viewBackBtn'");
    target.viewToolbarVisible = Utils.findRequiredView(source, R.id.viewToolbarVisible, "field 'viewToolbarVisible'");
    // Found only for its listener; the activity keeps no field for the proceed button.
    view = Utils.findRequiredView(source, R.id.btnProceed, "method 'OnClickProceed'");
    viewBtnProceed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickProceed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardDMTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call finds null and throws instead of running
    // twice.
    this.target = null;

    target.etSearch = null;
    target.fabAdd = null;
    target.lvBeneficiary = null;
    target.mToolbar = null;
    target.relEOfflineKYC = null;
    target.relManualKYC = null;
    target.scrollView = null;
    target.tvBCLimit = null;
    target.tvEmptyListError = null;
    target.tvKYCStatus = null;
    target.tvMobileNo = null;
    target.tvMonthlyLimit = null;
    target.tvName = null;
    target.tvPPILimit = null;
    target.tvToolbarName = null;
    target.tvTransLimit = null;
    target.viewBackBtn = null;
    target.viewToolbarVisible = null;

    // The anonymous listeners hold the activity, so removing them keeps these views from reaching
    // it after unbind.
    viewFabAdd.setOnClickListener(null);
    viewFabAdd = null;
    ((AdapterView<?>) viewLvBeneficiary).setOnItemClickListener(null);
    viewLvBeneficiary = null;
    viewRelEOfflineKYC.setOnClickListener(null);
    viewRelEOfflineKYC = null;
    viewRelManualKYC.setOnClickListener(null);
    viewRelManualKYC = null;
    viewBtnProceed.setOnClickListener(null);
    viewBtnProceed = null;
  }
}

/*
 * Connects the dashboard layout to its activity. The constructor finds each required view and
 * fills the activity's fields. It routes clicks on the edit profile icon, the add button, the
 * e-KYC container and the proceed view, plus taps on beneficiary rows, to the activity's handlers.
 * The five views that got listeners are kept so unbind can detach them after nulling the
 * activity's fields. The proceed view is found only by number and has no field in the activity.
 */
package com.obvoria.dmtyb;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
 * Binds the DMT YB dashboard's views, its click handlers and the beneficiary list's item click.
 * The proceed handler is bound to id 2131298474 (0x7f0908aa, R.id.btnProceed, pinned in
 * public.xml) as the activity names it.
 */
public class DashboardDMTYBActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by unbind, whose null check then rejects a second
   * call.
   */
  private DashboardDMTYBActivity target;

  private View viewIvEditProfile;

  private View viewFabAdd;

  private View viewLvBeneficiary;

  private View viewLlEKYCContainer;

  /**
   * Holds the view found by the numeric id, the only bound view with no matching activity field.
   */
  private View view7f0908aa;

  /**
   * The caller passes the root view to search, and every id below must be inside it or the lookup
   * throws.
   */
  @UiThread
  public DashboardDMTYBActivity_ViewBinding(final DashboardDMTYBActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tvToolbarName, "field 'tvToolbarName'", AppCompatTextView.class);
    // These two are plain Views, so the lookup checks only that they are present.
    target.viewToolbarVisible = Utils.findRequiredView(source, R.id.viewToolbarVisible, "field 'viewToolbarVisible'");
    target.viewBackBtn = Utils.findRequiredView(source, R.id.viewBackBtn, "field 'viewBackBtn'");
    view = Utils.findRequiredView(source, R.id.ivEditProfile, "field 'ivEditProfile' and method 'OnClickEditProfile'");
    target.ivEditProfile = Utils.castView(view, R.id.ivEditProfile, "field 'ivEditProfile'", ImageView.class);
    viewIvEditProfile = view;
    // The debouncing listener drops rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEditProfile();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", AppCompatTextView.class);
    target.tvTransLimit = Utils.findRequiredViewAsType(source, R.id.tvTransLimit, "field 'tvTransLimit'", AppCompatTextView.class);
    target.tvMonthlyLimit = Utils.findRequiredViewAsType(source, R.id.tvMonthlyLimit, "field 'tvMonthlyLimit'", AppCompatTextView.class);
    target.tvKYCStatus = Utils.findRequiredViewAsType(source, R.id.tvKYCStatus, "field 'tvKYCStatus'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'OnClickFabAddBeneficiary'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    viewFabAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFabAddBeneficiary();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // The list gets an item click listener rather than a click listener, and only the row position
    // is passed to the activity, not the row view or id.
    view = Utils.findRequiredView(source, R.id.lvBeneficiary, "field 'lvBeneficiary' and method 'onItemClickBeneficiary'");
    target.lvBeneficiary = Utils.castView(view, R.id.lvBeneficiary, "field 'lvBeneficiary'", NonScrollListView.class);
    viewLvBeneficiary = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClickBeneficiary(p2);
      }
    });
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llEKYCContainer, "field 'llEKYCContainer' and method 'OnClickEKYC'");
    target.llEKYCContainer = Utils.castView(view, R.id.llEKYCContainer, "field 'llEKYCContainer'", LinearLayout.class);
    viewLlEKYCContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEKYC();
      }
    });
    // A click binding without a field, on the numeric id the activity gives.
    view = Utils.findRequiredView(source, 2131298474, "method 'OnClickProceed'");
    view7f0908aa = view;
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
    DashboardDMTYBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes a repeated unbind throw instead of running twice.
    this.target = null;

    // The numeric-id view has no activity field, so it appears only in the listener cleanup below.
    target.mToolbar = null;
    target.scrollView = null;
    target.tvToolbarName = null;
    target.viewToolbarVisible = null;
    target.viewBackBtn = null;
    target.ivEditProfile = null;
    target.tvName = null;
    target.tvMobileNo = null;
    target.tvTransLimit = null;
    target.tvMonthlyLimit = null;
    target.tvKYCStatus = null;
    target.fabAdd = null;
    target.etSearch = null;
    target.lvBeneficiary = null;
    target.tvEmptyListError = null;
    target.llEKYCContainer = null;

    viewIvEditProfile.setOnClickListener(null);
    viewIvEditProfile = null;
    viewFabAdd.setOnClickListener(null);
    viewFabAdd = null;
    ((AdapterView<?>) viewLvBeneficiary).setOnItemClickListener(null);
    viewLvBeneficiary = null;
    viewLlEKYCContainer.setOnClickListener(null);
    viewLlEKYCContainer = null;
    view7f0908aa.setOnClickListener(null);
    view7f0908aa = null;
  }
}

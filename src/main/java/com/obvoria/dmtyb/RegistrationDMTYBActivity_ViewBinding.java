/*
 * The constructor looks up each view of the registration layout by id and stores it in the
 * activity's fields. Utils fails with the quoted field name when a required view is missing or has
 * the wrong type. The proceed button also gets a debouncing click listener that calls
 * OnClickProceed, and its view is kept so unbind can detach that listener. unbind clears the
 * fields and the listener, and it can run only once: a second call throws.
 */
package com.obvoria.dmtyb;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvoria.R;
import com.obvoria.view.NonScrollListView;

/**
 * Binds the DMT YB registration form's views and its proceed handler.
 */
public class RegistrationDMTYBActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private RegistrationDMTYBActivity target;

  /**
   * Kept only so unbind can remove the listener installed on this view.
   */
  private View viewBtnProceed;

  @UiThread
  public RegistrationDMTYBActivity_ViewBinding(final RegistrationDMTYBActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvInLayMobileNo = Utils.findRequiredViewAsType(source, R.id.tvInLayMobileNo, "field 'tvInLayMobileNo'", TextInputLayout.class);
    target.tvInEditMobileNo = Utils.findRequiredViewAsType(source, R.id.tvInEditMobileNo, "field 'tvInEditMobileNo'", TextInputEditText.class);
    // Uses findRequiredView rather than findRequiredViewAsType because the same view is both cast
    // into the field and given a listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btnProceed, "field 'btnProceed' and method 'OnClickProceed'");
    target.btnProceed = Utils.castView(view, R.id.btnProceed, "field 'btnProceed'", AppCompatButton.class);
    viewBtnProceed = view;
    // ButterKnife's debouncing listener drops a click that lands before the main thread re-enables
    // clicks, so a quick double tap calls OnClickProceed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickProceed();
      }
    });
    target.lvPinCode = Utils.findRequiredViewAsType(source, R.id.lvPinCode, "field 'lvPinCode'", NonScrollListView.class);
    target.tvInLayName = Utils.findRequiredViewAsType(source, R.id.tvInLayName, "field 'tvInLayName'", TextInputLayout.class);
    target.tvInEditName = Utils.findRequiredViewAsType(source, R.id.tvInEditName, "field 'tvInEditName'", TextInputEditText.class);
    target.tvInLayState = Utils.findRequiredViewAsType(source, R.id.tvInLayState, "field 'tvInLayState'", TextInputLayout.class);
    target.tvInEditState = Utils.findRequiredViewAsType(source, R.id.tvInEditState, "field 'tvInEditState'", TextInputEditText.class);
    target.tvInLayCity = Utils.findRequiredViewAsType(source, R.id.tvInLayCity, "field 'tvInLayCity'", TextInputLayout.class);
    target.tvInEditCity = Utils.findRequiredViewAsType(source, R.id.tvInEditCity, "field 'tvInEditCity'", TextInputEditText.class);
    target.tvInLayPinCode = Utils.findRequiredViewAsType(source, R.id.tvInLayPinCode, "field 'tvInLayPinCode'", TextInputLayout.class);
    target.tvInEditPinCode = Utils.findRequiredViewAsType(source, R.id.tvInEditPinCode, "field 'tvInEditPinCode'", TextInputEditText.class);
    target.tvInLayAddress = Utils.findRequiredViewAsType(source, R.id.tvInLayAddress, "field 'tvInLayAddress'", TextInputLayout.class);
    target.tvInEditAddress = Utils.findRequiredViewAsType(source, R.id.tvInEditAddress, "field 'tvInEditAddress'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationDMTYBActivity target = this.target;
    // The local copy lets the fields be nulled after this.target is cleared; calling unbind twice
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvInLayMobileNo = null;
    target.tvInEditMobileNo = null;
    target.btnProceed = null;
    target.lvPinCode = null;
    target.tvInLayName = null;
    target.tvInEditName = null;
    target.tvInLayState = null;
    target.tvInEditState = null;
    target.tvInLayCity = null;
    target.tvInEditCity = null;
    target.tvInLayPinCode = null;
    target.tvInEditPinCode = null;
    target.tvInLayAddress = null;
    target.tvInEditAddress = null;

    // Detaching the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    viewBtnProceed.setOnClickListener(null);
    viewBtnProceed = null;
  }
}

/*
 * Connects the login layout to its activity. The constructor fills the toolbar, scroll view,
 * mobile number field and layout, the new user container and the login button, and routes clicks
 * on the last two to the registration and proceed handlers. Both clickable views are also kept
 * here, so unbind can detach their listeners after nulling the activity's six fields.
 */
package com.obvoria.dmtyb;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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

/**
 * Binds the DMT YB login screen's views and its two click handlers (login, new user).
 */
public class LoginDMTYBActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second call throws.
   */
  private LoginDMTYBActivity target;

  private View viewLlNewUser;

  private View viewBtnLogin;

  /**
   * The source view must contain every id below, or the required lookups throw.
   */
  @UiThread
  public LoginDMTYBActivity_ViewBinding(final LoginDMTYBActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvInEditMobileNo = Utils.findRequiredViewAsType(source, R.id.tvInEditMobileNo, "field 'tvInEditMobileNo'", TextInputEditText.class);
    target.tvInLayMobileNo = Utils.findRequiredViewAsType(source, R.id.tvInLayMobileNo, "field 'tvInLayMobileNo'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.llNewUser, "field 'llNewUser' and method 'OnClickNewUserRegistrationPage'");
    target.llNewUser = Utils.castView(view, R.id.llNewUser, "field 'llNewUser'", LinearLayout.class);
    viewLlNewUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickNewUserRegistrationPage();
      }
    });
    // The login button's click goes to OnClickProceed, not to a method named after login.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'OnClickProceed'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", AppCompatButton.class);
    viewBtnLogin = view;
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
    LoginDMTYBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so a repeated call fails at the check above.
    this.target = null;

    target.mToolbar = null;
    target.scrollView = null;
    target.tvInEditMobileNo = null;
    target.tvInLayMobileNo = null;
    target.llNewUser = null;
    target.btnLogin = null;

    // Listeners are removed through the kept views because the activity's fields were just set to
    // null.
    viewLlNewUser.setOnClickListener(null);
    viewLlNewUser = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}

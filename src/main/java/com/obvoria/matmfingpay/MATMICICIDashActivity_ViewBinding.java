/*
 * The constructor fills the micro ATM activity's view fields from the layout by id and fails
 * through Utils on a missing or mistyped view. Three views are clickable: both radio buttons route
 * to OnClickRadioBtn and pass the clicked button, while submit routes to OnClickSubmit. Each
 * clickable view is kept in its own field so unbind can detach its listener. unbind nulls every
 * activity field and all three listeners, and it may run only once.
 */
package com.obvoria.matmfingpay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvoria.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Binds the micro ATM screen's views and its radio button and submit clicks, and undoes both in
 * unbind.
 */
public class MATMICICIDashActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a second unbind detects that null and
   * throws.
   */
  private MATMICICIDashActivity target;

  /**
   * This field and the next two hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View viewRbtnBalEnquiry;

  private View viewRbtnWithdrawal;

  private View viewBtnSubmit;

  @UiThread
  public MATMICICIDashActivity_ViewBinding(final MATMICICIDashActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvInLayMobileNo = Utils.findRequiredViewAsType(source, R.id.tvInLayMobileNo, "field 'tvInLayMobileNo'", TextInputLayout.class);
    target.tvInLayAmount = Utils.findRequiredViewAsType(source, R.id.tvInLayAmount, "field 'tvInLayAmount'", TextInputLayout.class);
    target.tvInLayRemarks = Utils.findRequiredViewAsType(source, R.id.tvInLayRemarks, "field 'tvInLayRemarks'", TextInputLayout.class);
    target.tvInEditMobileNo = Utils.findRequiredViewAsType(source, R.id.tvInEditMobileNo, "field 'tvInEditMobileNo'", TextInputEditText.class);
    target.tvInEditAmount = Utils.findRequiredViewAsType(source, R.id.tvInEditAmount, "field 'tvInEditAmount'", TextInputEditText.class);
    target.tvInEditRemarks = Utils.findRequiredViewAsType(source, R.id.tvInEditRemarks, "field 'tvInEditRemarks'", TextInputEditText.class);
    target.segmentGroup = Utils.findRequiredViewAsType(source, R.id.segmentGroup, "field 'segmentGroup'", SegmentedGroup.class);
    // Uses findRequiredView rather than the typed lookup because this view both fills a field and
    // gets a listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.rbtnBalEnquiry, "field 'rbtnBalEnquiry' and method 'OnClickRadioBtn'");
    target.rbtnBalEnquiry = Utils.castView(view, R.id.rbtnBalEnquiry, "field 'rbtnBalEnquiry'", RadioButton.class);
    viewRbtnBalEnquiry = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RadioButton for the handler's parameter, so the one
        // shared handler receives the button that was tapped; a view of another type fails with a
        // message naming doClick and OnClickRadioBtn.
        target.OnClickRadioBtn(Utils.castParam(p0, "doClick", 0, "OnClickRadioBtn", 0, RadioButton.class));
      }
    });
    // The withdrawal button is bound the same way as the balance enquiry one and shares its
    // handler.
    view = Utils.findRequiredView(source, R.id.rbtnWithdrawal, "field 'rbtnWithdrawal' and method 'OnClickRadioBtn'");
    target.rbtnWithdrawal = Utils.castView(view, R.id.rbtnWithdrawal, "field 'rbtnWithdrawal'", RadioButton.class);
    viewRbtnWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickRadioBtn(Utils.castParam(p0, "doClick", 0, "OnClickRadioBtn", 0, RadioButton.class));
      }
    });
    // The lookups from here to tvTerminalId only fill fields and install no listener, so unbind
    // just nulls them.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llAmountContainer = Utils.findRequiredViewAsType(source, R.id.llAmountContainer, "field 'llAmountContainer'", LinearLayout.class);
    target.llBalEnquiryContainer = Utils.findRequiredViewAsType(source, R.id.llBalEnquiryContainer, "field 'llBalEnquiryContainer'", LinearLayout.class);
    target.llWithdrawalAmtContainer = Utils.findRequiredViewAsType(source, R.id.llWithdrawalAmtContainer, "field 'llWithdrawalAmtContainer'", LinearLayout.class);
    // Each of these views must be an AppCompatTextView in the layout, or binding throws when the
    // screen is created.
    target.tvRespTitle = Utils.findRequiredViewAsType(source, R.id.tvRespTitle, "field 'tvRespTitle'", AppCompatTextView.class);
    target.tvWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.tvWithdrawalAmount, "field 'tvWithdrawalAmount'", AppCompatTextView.class);
    target.tvCurrentAmount = Utils.findRequiredViewAsType(source, R.id.tvCurrentAmount, "field 'tvCurrentAmount'", AppCompatTextView.class);
    target.tvTransStatus = Utils.findRequiredViewAsType(source, R.id.tvTransStatus, "field 'tvTransStatus'", AppCompatTextView.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tvFailReason, "field 'tvFailReason'", AppCompatTextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", AppCompatTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", AppCompatTextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", AppCompatTextView.class);
    target.tvClientTransID = Utils.findRequiredViewAsType(source, R.id.tvClientTransID, "field 'tvClientTransID'", AppCompatTextView.class);
    target.tvRRN = Utils.findRequiredViewAsType(source, R.id.tvRRN, "field 'tvRRN'", AppCompatTextView.class);
    target.tvTerminalId = Utils.findRequiredViewAsType(source, R.id.tvTerminalId, "field 'tvTerminalId'", AppCompatTextView.class);
    // Submit calls OnClickSubmit with no argument, unlike the radio buttons.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'OnClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MATMICICIDashActivity target = this.target;
    // A second call to unbind fails here, because the first call has already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; later code that
    // touches them sees null.
    target.mToolbar = null;
    target.tvInLayMobileNo = null;
    target.tvInLayAmount = null;
    target.tvInLayRemarks = null;
    target.tvInEditMobileNo = null;
    target.tvInEditAmount = null;
    target.tvInEditRemarks = null;
    target.segmentGroup = null;
    target.rbtnBalEnquiry = null;
    target.rbtnWithdrawal = null;
    target.scrollView = null;
    target.llAmountContainer = null;
    target.llBalEnquiryContainer = null;
    target.llWithdrawalAmtContainer = null;
    target.tvRespTitle = null;
    target.tvWithdrawalAmount = null;
    target.tvCurrentAmount = null;
    target.tvTransStatus = null;
    target.tvFailReason = null;
    target.tvBankName = null;
    target.tvCardNumber = null;
    target.tvCardType = null;
    target.tvClientTransID = null;
    target.tvRRN = null;
    target.tvTerminalId = null;
    target.btnSubmit = null;

    // Each anonymous listener captures target, so removing all three listeners frees the activity
    // from the views.
    viewRbtnBalEnquiry.setOnClickListener(null);
    viewRbtnBalEnquiry = null;
    viewRbtnWithdrawal.setOnClickListener(null);
    viewRbtnWithdrawal = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}

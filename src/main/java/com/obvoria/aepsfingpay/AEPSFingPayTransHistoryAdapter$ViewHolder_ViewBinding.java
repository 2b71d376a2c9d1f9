/*
 * Binds the nine text views of a transaction-history row holder to the matching views inside an
 * inflated row, and clears them again on request. The constructor looks up each view by id in
 * source and stores it in the holder's field. unbind nulls every field and rejects a second call.
 */
package com.obvoria.aepsfingpay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvoria.R;

public class AEPSFingPayTransHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AEPSFingPayTransHistoryAdapter.ViewHolder target;

  @UiThread
  public AEPSFingPayTransHistoryAdapter$ViewHolder_ViewBinding(
      AEPSFingPayTransHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not an
    // AppCompatTextView; the quoted field name only labels that error message.
    target.tvTransStatus = Utils.findRequiredViewAsType(source, R.id.tvTransStatus, "field 'tvTransStatus'", AppCompatTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", AppCompatTextView.class);
    target.tvTransID = Utils.findRequiredViewAsType(source, R.id.tvTransID, "field 'tvTransID'", AppCompatTextView.class);
    target.tvRRN = Utils.findRequiredViewAsType(source, R.id.tvRRN, "field 'tvRRN'", AppCompatTextView.class);
    target.tvTransType = Utils.findRequiredViewAsType(source, R.id.tvTransType, "field 'tvTransType'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", AppCompatTextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", AppCompatTextView.class);
    target.tvTransDate = Utils.findRequiredViewAsType(source, R.id.tvTransDate, "field 'tvTransDate'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AEPSFingPayTransHistoryAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran. Clearing this.target before the fields makes any
    // repeat call fail here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransStatus = null;
    target.tvAmount = null;
    target.tvTransID = null;
    target.tvRRN = null;
    target.tvTransType = null;
    target.tvDescription = null;
    target.tvBank = null;
    target.tvMobileNo = null;
    target.tvTransDate = null;
  }
}

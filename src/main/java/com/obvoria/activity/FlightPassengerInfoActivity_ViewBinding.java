/*
 * Finds the flight passenger screen's scroll view, balance label and four fare labels by id and
 * stores them in the activity's fields. unbind clears the same fields and may be called only once.
 */
package com.obvoria.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvoria.R;

/**
 * Binds the flight passenger screen's scroll view, balance and fare views, and clears them in
 * unbind.
 */
public class FlightPassengerInfoActivity_ViewBinding implements Unbinder {
  private FlightPassengerInfoActivity target;

  @UiThread
  public FlightPassengerInfoActivity_ViewBinding(FlightPassengerInfoActivity target) {
    // This form searches from the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlightPassengerInfoActivity_ViewBinding(FlightPassengerInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class, and names the field
    // in the message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBaseFare = Utils.findRequiredViewAsType(source, R.id.tvBaseFare, "field 'tvBaseFare'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tvTax, "field 'tvTax'", TextView.class);
    target.tvOtherCharges = Utils.findRequiredViewAsType(source, R.id.tvOtherCharges, "field 'tvOtherCharges'", TextView.class);
    target.tvTotFare = Utils.findRequiredViewAsType(source, R.id.tvTotFare, "field 'tvTotFare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightPassengerInfoActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvBalance = null;
    target.tvBaseFare = null;
    target.tvTax = null;
    target.tvOtherCharges = null;
    target.tvTotFare = null;
  }
}

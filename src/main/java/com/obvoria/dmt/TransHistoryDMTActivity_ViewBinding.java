/*
 * Connects the history screen's layout to its activity. The constructor finds each required view
 * and stores it in the activity's field. It also hooks the three mode radio buttons, the two text
 * fields' editor actions, the two date fields and the search icon to the activity's handlers. The
 * views that got listeners are also kept here, because unbind first nulls the activity's fields
 * and then needs these references to remove each listener. Binding needs the layout already in
 * place, and unbind can succeed only once.
 */
package com.obvoria.dmt;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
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
 * Binds the DMT history screen's views, its mode buttons, editor actions and clicks, and undoes
 * them in unbind. Written by hand in the generated style (no annotation processor).
 */
public class TransHistoryDMTActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so the check there makes a second unbind fail fast.
   */
  private TransHistoryDMTActivity target;

  /**
   * These eight fields hold the views that got listeners, so unbind can detach them after the
   * activity's own fields are cleared.
   */
  private View viewRbtnTransId;

  private View viewRbtnMobileNo;

  private View viewRbtnDate;

  private View viewTvInEditTransID;

  private View viewTvInEditMobileNo;

  private View viewTvInEditFromDate;

  private View viewTvInEditToDate;

  private View viewIvSearch;

  @UiThread
  public TransHistoryDMTActivity_ViewBinding(TransHistoryDMTActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransHistoryDMTActivity_ViewBinding(final TransHistoryDMTActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type; the string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.segmentGroup = Utils.findRequiredViewAsType(source, R.id.segmentGroup, "field 'segmentGroup'", SegmentedGroup.class);
    // One listener serves all three mode buttons. It fires on uncheck as well as check, and the
    // checked flag p1 is not passed on. So when the user switches mode, the activity is called
    // once for the button turned off and once for the one turned on.
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam casts the button to RadioButton and throws, naming the method, if it is
        // another type.
        target.OnCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "OnCheckedChanged", 0, RadioButton.class));
      }
    };
    // The view is looked up once, cast into the activity's field and kept in viewRbtnTransId for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rbtnTransId, "field 'rbtnTransId' and method 'OnCheckedChanged'");
    target.rbtnTransId = Utils.castView(view, R.id.rbtnTransId, "field 'rbtnTransId'", RadioButton.class);
    viewRbtnTransId = view;
    ((CompoundButton) view).setOnCheckedChangeListener(checkedListener);
    view = Utils.findRequiredView(source, R.id.rbtnMobileNo, "field 'rbtnMobileNo' and method 'OnCheckedChanged'");
    target.rbtnMobileNo = Utils.castView(view, R.id.rbtnMobileNo, "field 'rbtnMobileNo'", RadioButton.class);
    viewRbtnMobileNo = view;
    ((CompoundButton) view).setOnCheckedChangeListener(checkedListener);
    view = Utils.findRequiredView(source, R.id.rbtnDate, "field 'rbtnDate' and method 'OnCheckedChanged'");
    target.rbtnDate = Utils.castView(view, R.id.rbtnDate, "field 'rbtnDate'", RadioButton.class);
    viewRbtnDate = view;
    ((CompoundButton) view).setOnCheckedChangeListener(checkedListener);
    // One editor listener serves both the transaction id and mobile number fields; the activity
    // gets only the action id and key event, not which field sent them.
    TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's return value is passed back unchanged; true tells the framework the
        // action was handled.
        return target.OnEditorActionDone(p1, p2);
      }
    };
    view = Utils.findRequiredView(source, R.id.tvInEditTransID, "field 'tvInEditTransID' and method 'OnEditorActionDone'");
    target.tvInEditTransID = Utils.castView(view, R.id.tvInEditTransID, "field 'tvInEditTransID'", TextInputEditText.class);
    viewTvInEditTransID = view;
    ((TextView) view).setOnEditorActionListener(editorListener);
    // Layouts and containers get no listener, so only the activity's field is set and nothing is
    // kept for unbind.
    target.tvInLayTransID = Utils.findRequiredViewAsType(source, R.id.tvInLayTransID, "field 'tvInLayTransID'", TextInputLayout.class);
    target.llTransIdContainer = Utils.findRequiredViewAsType(source, R.id.llTransIdContainer, "field 'llTransIdContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvInEditMobileNo, "field 'tvInEditMobileNo' and method 'OnEditorActionDone'");
    target.tvInEditMobileNo = Utils.castView(view, R.id.tvInEditMobileNo, "field 'tvInEditMobileNo'", TextInputEditText.class);
    viewTvInEditMobileNo = view;
    ((TextView) view).setOnEditorActionListener(editorListener);
    target.tvInLayMobileNo = Utils.findRequiredViewAsType(source, R.id.tvInLayMobileNo, "field 'tvInLayMobileNo'", TextInputLayout.class);
    target.llMobileNoContainer = Utils.findRequiredViewAsType(source, R.id.llMobileNoContainer, "field 'llMobileNoContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvInEditFromDate, "field 'tvInEditFromDate' and method 'OnClickFromDate'");
    target.tvInEditFromDate = Utils.castView(view, R.id.tvInEditFromDate, "field 'tvInEditFromDate'", TextInputEditText.class);
    viewTvInEditFromDate = view;
    // Clicks on the from date field reach the activity through a debouncing listener, which drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickFromDate();
      }
    });
    target.tvInLayFromDate = Utils.findRequiredViewAsType(source, R.id.tvInLayFromDate, "field 'tvInLayFromDate'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tvInEditToDate, "field 'tvInEditToDate' and method 'OnClickToDate'");
    target.tvInEditToDate = Utils.castView(view, R.id.tvInEditToDate, "field 'tvInEditToDate'", TextInputEditText.class);
    viewTvInEditToDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickToDate();
      }
    });
    target.tvInLayToDate = Utils.findRequiredViewAsType(source, R.id.tvInLayToDate, "field 'tvInLayToDate'", TextInputLayout.class);
    target.llDateContainer = Utils.findRequiredViewAsType(source, R.id.llDateContainer, "field 'llDateContainer'", LinearLayout.class);
    target.lvTransHistory = Utils.findRequiredViewAsType(source, R.id.lvTransHistory, "field 'lvTransHistory'", ListView.class);
    target.tvErrDate = Utils.findRequiredViewAsType(source, R.id.tvErrDate, "field 'tvErrDate'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'OnClickSearch'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", AppCompatImageView.class);
    viewIvSearch = view;
    // Search runs from this icon's click; the editor actions above go to their own handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before anything else, so a second call
    // throws instead of clearing twice.
    TransHistoryDMTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity holds no views, so any later use of these fields by it would
    // hit null.
    target.mToolbar = null;
    target.segmentGroup = null;
    target.rbtnTransId = null;
    target.rbtnMobileNo = null;
    target.rbtnDate = null;
    target.tvInEditTransID = null;
    target.tvInLayTransID = null;
    target.llTransIdContainer = null;
    target.tvInEditMobileNo = null;
    target.tvInLayMobileNo = null;
    target.llMobileNoContainer = null;
    target.tvInEditFromDate = null;
    target.tvInLayFromDate = null;
    target.tvInEditToDate = null;
    target.tvInLayToDate = null;
    target.llDateContainer = null;
    target.lvTransHistory = null;
    target.tvErrDate = null;
    target.ivSearch = null;

    ((CompoundButton) viewRbtnTransId).setOnCheckedChangeListener(null);
    // Each listener is removed from the kept view before the reference is dropped, so no view
    // still holds a listener pointing back at the activity.
    viewRbtnTransId = null;
    ((CompoundButton) viewRbtnMobileNo).setOnCheckedChangeListener(null);
    viewRbtnMobileNo = null;
    ((CompoundButton) viewRbtnDate).setOnCheckedChangeListener(null);
    viewRbtnDate = null;
    ((TextView) viewTvInEditTransID).setOnEditorActionListener(null);
    viewTvInEditTransID = null;
    ((TextView) viewTvInEditMobileNo).setOnEditorActionListener(null);
    viewTvInEditMobileNo = null;
    viewTvInEditFromDate.setOnClickListener(null);
    viewTvInEditFromDate = null;
    viewTvInEditToDate.setOnClickListener(null);
    viewTvInEditToDate = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}

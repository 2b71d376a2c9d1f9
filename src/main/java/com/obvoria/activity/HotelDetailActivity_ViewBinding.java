/*
 * Wires the hotel detail activity to its layout. The two-argument constructor finds each view by
 * id, checks its class, and assigns it to the matching activity field, and unbind reverses this by
 * nulling every field. No listeners are attached, so unbind has nothing to detach besides the
 * target itself.
 */
package com.obvoria.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvoria.R;
import com.obvoria.utils.SimpleRatingBar;

/** Binds the hotel detail screen's views (no click bindings: the screen sets its listeners itself). */
public class HotelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where it is set to null; that null value marks a binding as already
   * cleared.
   */
  private HotelDetailActivity target;

  @UiThread
  public HotelDetailActivity_ViewBinding(HotelDetailActivity target) {
    // Searching from the decor view covers the whole window, toolbar included, so setContentView
    // must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelDetailActivity_ViewBinding(HotelDetailActivity target, View source) {
    // The target is stored before any lookup; if a lookup throws, the fields assigned so far stay
    // set on the activity.
    this.target = target;

    // Each call throws when the id is absent or the view has another class; the quoted string
    // names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // viewPager and tvNoOfImages are only found here; filling them and keeping them in step is
    // left to the activity.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvNoOfImages = Utils.findRequiredViewAsType(source, R.id.tvNoOfImages, "field 'tvNoOfImages'", AppCompatTextView.class);
    target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.tvCheckIn, "field 'tvCheckIn'", AppCompatTextView.class);
    target.tvCheckOut = Utils.findRequiredViewAsType(source, R.id.tvCheckOut, "field 'tvCheckOut'", AppCompatTextView.class);
    target.tvGuest = Utils.findRequiredViewAsType(source, R.id.tvGuest, "field 'tvGuest'", AppCompatTextView.class);
    target.tvNights = Utils.findRequiredViewAsType(source, R.id.tvNights, "field 'tvNights'", AppCompatTextView.class);
    target.tvRooms = Utils.findRequiredViewAsType(source, R.id.tvRooms, "field 'tvRooms'", AppCompatTextView.class);
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tvHotelName, "field 'tvHotelName'", AppCompatTextView.class);
    target.tvHotelAddress = Utils.findRequiredViewAsType(source, R.id.tvHotelAddress, "field 'tvHotelAddress'", AppCompatTextView.class);
    // The rating bar is cast to the app's own SimpleRatingBar, so the layout must declare that
    // class at this id.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", SimpleRatingBar.class);
    target.tvAttractions = Utils.findRequiredViewAsType(source, R.id.tvAttractions, "field 'tvAttractions'", AppCompatTextView.class);
    target.tvAttDetails = Utils.findRequiredViewAsType(source, R.id.tvAttDetails, "field 'tvAttDetails'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
    target.tvDescDetails = Utils.findRequiredViewAsType(source, R.id.tvDescDetails, "field 'tvDescDetails'", AppCompatTextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", AppCompatTextView.class);
    target.tvPolicyDetails = Utils.findRequiredViewAsType(source, R.id.tvPolicyDetails, "field 'tvPolicyDetails'", AppCompatTextView.class);
    // Each of the three sections is bound twice, as an outer llMain layout and an inner container,
    // giving the activity both views.
    target.llMainAttractions = Utils.findRequiredViewAsType(source, R.id.llMainAttractions, "field 'llMainAttractions'", LinearLayout.class);
    target.llMainDescription = Utils.findRequiredViewAsType(source, R.id.llMainDescription, "field 'llMainDescription'", LinearLayout.class);
    target.llMainPolicy = Utils.findRequiredViewAsType(source, R.id.llMainPolicy, "field 'llMainPolicy'", LinearLayout.class);
    target.llAttractionsContainer = Utils.findRequiredViewAsType(source, R.id.llAttractionsContainer, "field 'llAttractionsContainer'", LinearLayout.class);
    target.llDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.llDescriptionContainer, "field 'llDescriptionContainer'", LinearLayout.class);
    target.llPolicyContainer = Utils.findRequiredViewAsType(source, R.id.llPolicyContainer, "field 'llPolicyContainer'", LinearLayout.class);
    // The rooms-and-rates container has no matching llMain layout, unlike the three sections
    // above.
    target.llRoomsRatesContainer = Utils.findRequiredViewAsType(source, R.id.llRoomsRatesContainer, "field 'llRoomsRatesContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be nulled first, which makes any later
    // unbind call throw.
    HotelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound. Every field the constructor assigns must
    // also be cleared here, including any added later.
    target.mToolbar = null;
    target.viewPager = null;
    target.tvNoOfImages = null;
    target.tvCheckIn = null;
    target.tvCheckOut = null;
    target.tvGuest = null;
    target.tvNights = null;
    target.tvRooms = null;
    target.tvHotelName = null;
    target.tvHotelAddress = null;
    target.ratingBar = null;
    target.tvAttractions = null;
    target.tvAttDetails = null;
    target.tvDescription = null;
    target.tvDescDetails = null;
    target.tvPolicy = null;
    target.tvPolicyDetails = null;
    target.llMainAttractions = null;
    target.llMainDescription = null;
    target.llMainPolicy = null;
    target.llAttractionsContainer = null;
    target.llDescriptionContainer = null;
    target.llPolicyContainer = null;
    target.llRoomsRatesContainer = null;
  }
}

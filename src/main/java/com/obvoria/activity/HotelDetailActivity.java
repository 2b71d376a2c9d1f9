/*
 * Shows one hotel's details and its bookable room options, then hands a chosen set of room indices
 * to HotelGuestInfoActivity. onCreate reads the search context from the intent, fills the summary
 * fields and sends three requests whose results all come back through onApiListener. Hotel info
 * fills the image pager and the collapsible facilities, description and policy sections. Room info
 * builds either fixed-package blocks or per-room selectable rows, priced with commissionResp, so a
 * room reply waits in pendingRoomResponse until the commission request finishes. Both booking
 * paths start the guest screen with request code 1, and a RESULT_OK from it closes this screen
 * with the same result.
 */
package com.obvoria.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obvoria.R;
import com.obvoria.adapter.HImagesViewPagerAdapter;
import com.obvoria.apicall.APIManager;
import com.obvoria.gson.resp.CommonResp;
import com.obvoria.gson.resp.HRoomDetailInfo;
import com.obvoria.gson.resp.HRoomDetailResp;
import com.obvoria.gson.resp.HRoomResultResp;
import com.obvoria.gson.resp.HotelCommissionResp;
import com.obvoria.gson.resp.HotelDetailResp;
import com.obvoria.gson.resp.HotelInfoResultResp;
import com.obvoria.utils.AlertMessages;
import com.obvoria.utils.Constant;
import com.obvoria.utils.Debug;
import com.obvoria.utils.SimpleRatingBar;
import com.obvoria.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HotelDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Open state of each collapsible section. setContainerVisibility clears the other flags after
     * every header tap, so at most one is true and the next tap on another header opens it at
     * once.
     */
    public boolean isAttractionsExpanded = false, isDescriptionExpanded = false,
            isPolicyExpanded = false, isRoomsExpanded = false;
    /**
     * Search context copied from the intent in onCreate. The ids go unchanged to both hotelDetails
     * requests and to the guest screen, the dates and counts are only shown as text, and
     * publishPrice and offerPrice are only logged here.
     */
    public String hotelTokenId, hotelCode, hotelResultIndex, traceId,
            publishPrice, offerPrice, nights, rooms, checkInDate, checkOutDate;
    public int totalAdults = 0, totalChildren = 0;
    /**
     * Sent to the guest screen only by the fixed-combination Book Now; the open-combination path
     * takes the flag from the first room detail instead.
     */
    public boolean requireAllPaxDetails = false;
    public AlertMessages alertMessages;
    public APIManager apiManager;
    /**
     * Last parsed room response. getRoomDetailFromRoomIndex and resetSelectedRoomRow search its
     * detail list, and the isSelected flags set on its items decide what the open-combination Book
     * Now sends.
     */
    public HRoomResultResp roomResult;
    /**
     * Commission data from the commission request; calculateRoomOfferAdditionalChargePrice reads
     * markup, commission type, commission and TDS from its first list entry only.
     */
    public HotelCommissionResp commissionResp;
    /**
     * Set in onApiFinish for the commission request whether or not parsing succeeded; until then
     * room replies are stored instead of drawn.
     */
    public boolean commissionFinished;
    /**
     * Room reply that arrived before commissionFinished was set; onApiFinish draws it once the
     * commission request is done.
     */
    public String pendingRoomResponse;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tvNoOfImages)
    public AppCompatTextView tvNoOfImages;
    @BindView(R.id.tvCheckIn)
    public AppCompatTextView tvCheckIn;
    @BindView(R.id.tvCheckOut)
    public AppCompatTextView tvCheckOut;
    @BindView(R.id.tvGuest)
    public AppCompatTextView tvGuest;
    @BindView(R.id.tvNights)
    public AppCompatTextView tvNights;
    @BindView(R.id.tvRooms)
    public AppCompatTextView tvRooms;
    @BindView(R.id.tvHotelName)
    public AppCompatTextView tvHotelName;
    @BindView(R.id.tvHotelAddress)
    public AppCompatTextView tvHotelAddress;
    @BindView(R.id.ratingBar)
    public SimpleRatingBar ratingBar;
    @BindView(R.id.tvAttractions)
    public AppCompatTextView tvAttractions;
    @BindView(R.id.tvAttDetails)
    public AppCompatTextView tvAttDetails;
    @BindView(R.id.tvDescription)
    public AppCompatTextView tvDescription;
    @BindView(R.id.tvDescDetails)
    public AppCompatTextView tvDescDetails;
    @BindView(R.id.tvPolicy)
    public AppCompatTextView tvPolicy;
    @BindView(R.id.tvPolicyDetails)
    public AppCompatTextView tvPolicyDetails;
    @BindView(R.id.llMainAttractions)
    public LinearLayout llMainAttractions;
    @BindView(R.id.llMainDescription)
    public LinearLayout llMainDescription;
    @BindView(R.id.llMainPolicy)
    public LinearLayout llMainPolicy;
    @BindView(R.id.llAttractionsContainer)
    public LinearLayout llAttractionsContainer;
    @BindView(R.id.llDescriptionContainer)
    public LinearLayout llDescriptionContainer;
    @BindView(R.id.llPolicyContainer)
    public LinearLayout llPolicyContainer;
    @BindView(R.id.llRoomsRatesContainer)
    public LinearLayout llRoomsRatesContainer;

    /**
     * Backs the image pager; its count feeds the "position / total" counter in tvNoOfImages.
     */
    public HImagesViewPagerAdapter imagesAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertMessages = new AlertMessages(HotelDetailActivity.this);
        try {
            setContentView(R.layout.activity_hotel_detail_v2);
            ButterKnife.bind(this);
            // String extras the caller did not set come back null, and initView's concatenation
            // then shows the text "null" for them.
            hotelTokenId = getIntent().getStringExtra("hotelTokenId");
            hotelCode = getIntent().getStringExtra("hotelCode");
            hotelResultIndex = getIntent().getStringExtra("hotelResultIndex");
            traceId = getIntent().getStringExtra("traceId");
            publishPrice = getIntent().getStringExtra("publishPrice");
            offerPrice = getIntent().getStringExtra("offerPrice");
            // The keys "night" and "totalChild" differ from the field names, so a caller must use
            // these exact keys.
            nights = getIntent().getStringExtra("night");
            rooms = getIntent().getStringExtra("rooms");
            checkInDate = getIntent().getStringExtra("checkInDate");
            checkOutDate = getIntent().getStringExtra("checkOutDate");
            // Missing counts default to 0, which shows as "0 adults" and hides the child part of
            // the guest text.
            totalAdults = getIntent().getIntExtra("totalAdults", 0);
            totalChildren = getIntent().getIntExtra("totalChild", 0);
            requireAllPaxDetails = getIntent().getBooleanExtra("requireAllPaxDetails", false);
            Debug.e("call HotelDetailActivity onCreate", "hotelTokenId:" + hotelTokenId + " hotelCode:" +
                    hotelCode + " hotelResultIndex:" + hotelResultIndex + " publishPrice:" + publishPrice
                    + " offerPrice:" + offerPrice + " night:" + nights + " rooms:" + rooms);

            alertMessages = new AlertMessages(HotelDetailActivity.this);
            apiManager = new APIManager(HotelDetailActivity.this);
            // The listener must be set before the requests below, since every result, including
            // the commission one, arrives only through it.
            apiManager.setListner(onApiListener);

            initToolbar();
            initView();

            // All three requests share one listener and are told apart by request type. Room
            // prices read commissionResp, so a room response that comes before the commission
            // response is kept until the commission request has finished.
            apiManager.getHotelCommissionMarkup(Constant.GET_HOTEL_COMMISSION);
            // The same method serves hotel info and room info; the request type tells the replies
            // apart, and the final flag is true for the info call and false for the room call.
            apiManager.hotelDetails(Constant.HOTEL_DETAIL, hotelTokenId, hotelCode, hotelResultIndex,
                    traceId, true);
            apiManager.hotelDetails(Constant.HOTEL_ROOM_DETAIL, hotelTokenId, hotelCode, hotelResultIndex,
                    traceId, false);

        } catch (Exception e) {
            // Any exception during setup is shown as a message and the screen stays open with
            // whatever was set up before it.
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    //on Api Handler
    public APIManager.onApiListener onApiListener = new APIManager.onApiListener() {
        @Override
        public void onApiSuccess(int requestType, int responseCode, String response) {
            // Dispatch is by requestType alone; a type not listed here is ignored, and failures
            // are not handled at all.
            if (requestType == Constant.HOTEL_DETAIL) {
                hotelDetailsResponseHandle(response);
            } else if (requestType == Constant.HOTEL_ROOM_DETAIL) {
                // If the commission request already finished, rooms are drawn now; otherwise the
                // raw string is kept. Example: room reply first, then commission finish, draws
                // from onApiFinish; commission finish first, then room reply, draws here.
                if (commissionFinished) {
                    hotelRoomDetailsResponseHandle(response);
                } else {
                    pendingRoomResponse = response;
                }
            } else if (requestType == Constant.GET_HOTEL_COMMISSION) {
                hotelCommissionMarkupResponseHandle(response);
            }
        }

        @Override
        public void onApiFailure(int requestType, int responseCode, String response) {
        }

        @Override
        public void onApiFinish(int requestType, int responseCode, String response) {
            // Only the commission request's finish event matters. The flag is set before the
            // pending check, so a room reply that arrives later takes the direct path in
            // onApiSuccess.
            if (requestType == Constant.GET_HOTEL_COMMISSION) {
                commissionFinished = true;
                if (pendingRoomResponse != null) {
                    hotelRoomDetailsResponseHandle(pendingRoomResponse);
                }
            }
        }
    };

    /**
     * The commission result is a JSON array carried as a string inside the outer object, so it is
     * parsed twice and only element 0 is mapped to HotelCommissionResp. An empty array throws from
     * get(0) and ends in the catch.
     */
    private void hotelCommissionMarkupResponseHandle(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            String Hotel_Commission_MarkupResult = jsonObject.getString("Hotel_Commission_MarkupResult");
            Debug.e("onSuccess hotel commission resp:", "-" + Hotel_Commission_MarkupResult.toString());
            JSONArray resultArray = new JSONArray(Hotel_Commission_MarkupResult);
            commissionResp = new Gson().fromJson(resultArray.get(0).toString(), HotelCommissionResp.class);

            // A reply without a commission list shows the server's status message; commissionResp
            // keeps the mapped value either way.
            if (commissionResp == null || commissionResp.listHotelCommissionInfo == null) {
                alertMessages.showCustomMessage("" + commissionResp.StatusMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * The info result also arrives as a string inside the outer object. JSONTokener reads its
     * first value to tell a normal object reply from an array of status entries, and each form is
     * mapped to its own type.
     */
    private void hotelDetailsResponseHandle(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("Get_Hotel_Info_ResultResult");
            Debug.e("onSuccess hotel details resp:", "-" + result);
            Object json = new JSONTokener(result).nextValue();
            if (json instanceof JSONObject) {
                HotelInfoResultResp infoResultResp = new Gson().fromJson(result.toString(), HotelInfoResultResp.class);
                // Only ResponseStatus "1", compared ignoring case, counts as success and fills the
                // screen; any other status shows the error text from errorInfo.
                if (infoResultResp != null && infoResultResp.hotelDetailResp != null &&
                        infoResultResp.hotelDetailResp.ResponseStatus.equalsIgnoreCase("1")) {
                    setHotelDetail(infoResultResp.hotelDetailResp);
                } else {
                    alertMessages.showCustomMessage("(" + infoResultResp.hotelDetailResp.errorInfo.ErrorMessage +
                            ") " + infoResultResp.hotelDetailResp.errorInfo.ErrorMessage);
                }
            } else if (json instanceof JSONArray) {
                // Array form: the first CommonResp entry carries the status. A status other than
                // Constant.SUCCESS shows StatusMsg, and a success status draws nothing.
                JSONArray resultArray = new JSONArray(result);
                CommonResp resp = new Gson().fromJson(resultArray.get(0).toString(), CommonResp.class);

                if (!resp.Status.equalsIgnoreCase(Constant.SUCCESS)) {
                    alertMessages.showCustomErrorMessage(resp.StatusMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Same object-or-array split as hotelDetailsResponseHandle. It runs only after the commission
     * request finished, because the row builders price each room with commissionResp.
     */
    private void hotelRoomDetailsResponseHandle(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response.toString());
            String Get_Hotel_Room_ResultResult = jsonObj.getString("Get_Hotel_Room_ResultResult");

            Debug.e("onSuccess hotel room details resp:", "-" + Get_Hotel_Room_ResultResult.toString());
            Object json = new JSONTokener(Get_Hotel_Room_ResultResult).nextValue();
            if (json instanceof JSONObject) {
                // Kept in the field so the click handlers built below can still search the detail
                // list after this method returns.
                roomResult = new Gson().fromJson(Get_Hotel_Room_ResultResult, HRoomResultResp.class);
                if (roomResult != null && roomResult.hRoomDetailResp != null
                        && roomResult.hRoomDetailResp.ResponseStatus.equalsIgnoreCase("1")) {
                    // An empty or missing room list leaves rows already drawn in place; a list
                    // with items clears the container first, so a repeated reply does not stack
                    // blocks.
                    if (roomResult.hRoomDetailResp.listHRoomDetailsInfo != null
                            && roomResult.hRoomDetailResp.listHRoomDetailsInfo.size() > 0) {
                        llRoomsRatesContainer.removeAllViews();
                        // InfoSource "FixedCombination", any case, makes each combination a
                        // package booked as a whole; any other value means one option is picked
                        // per room slot.
                        if (roomResult.hRoomDetailResp.hRoomCombinationsInfo.InfoSource.equalsIgnoreCase("FixedCombination")) {
                            setRoomsDetailFixCombination(roomResult.hRoomDetailResp);
                        } else {
                            setRoomsDetailOpenCombination(roomResult.hRoomDetailResp);
                        }
                    }
                } else {
                    // A failed status clears earlier rows before the message is shown.
                    llRoomsRatesContainer.removeAllViews();
                    alertMessages.showCustomMessage("(" + roomResult.hRoomDetailResp.errorInfo.ErrorMessage +
                            ") " + roomResult.hRoomDetailResp.errorInfo.ErrorMessage);
                }
            } else if (json instanceof JSONArray) {
                JSONArray resultArray = new JSONArray(Get_Hotel_Room_ResultResult);
                CommonResp resp = new Gson().fromJson(resultArray.get(0).toString(), CommonResp.class);

                if (!resp.Status.equalsIgnoreCase(Constant.SUCCESS)) {
                    alertMessages.showCustomErrorMessage(resp.StatusMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it behaves the same as the system back
     * key.
     */
    private void initToolbar() {
        mToolbar.setTitle(getString(R.string.hotel_tbar_hotel_details));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        try {
            // Autofill exists from API 26 (Android O), so the helper is called only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Utils.disableAutoFill(HotelDetailActivity.this);
            }
            tvCheckIn.setText("" + checkInDate);
            tvCheckOut.setText("" + checkOutDate);
            // Example: 2 adults and 1 child give "2 adults," and "1 child" on two lines; with no
            // children only "2 adults" is shown. The word "child" is used for any count.
            String guest = "" + totalAdults + " adults";
            if (totalChildren != 0) {
                guest += "," + "\n" + totalChildren + " child";
            }
            tvGuest.setText("" + guest);
            tvNights.setText("" + nights);
            tvRooms.setText("" + rooms);

            imagesAdapter = new HImagesViewPagerAdapter(HotelDetailActivity.this);
            viewPager.setAdapter(imagesAdapter);
            // Only page selection is handled. Position is zero-based, so the first page reads "1 /
            // n".
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    tvNoOfImages.setText((position + 1) + " / " + imagesAdapter.getCount());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            tvAttractions.setOnClickListener(attractionsClickListener);
            tvDescription.setOnClickListener(descriptionClickListener);
            tvPolicy.setOnClickListener(policyClickListener);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Each header listener flips its own flag and passes its section number (1 attractions, 2
     * description, 3 policy), so setContainerVisibility knows which other flags to clear.
     */
    public View.OnClickListener attractionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isAttractionsExpanded = !isAttractionsExpanded;
            Debug.e("call", "isAttractions:" + isAttractionsExpanded);
            setContainerVisibility(llAttractionsContainer, isAttractionsExpanded, 1, tvAttractions);
        }
    };
    public View.OnClickListener descriptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isDescriptionExpanded = !isDescriptionExpanded;
            Debug.e("call", "isDescription:" + isDescriptionExpanded);
            setContainerVisibility(llDescriptionContainer, isDescriptionExpanded, 2, tvDescription);
        }
    };
    public View.OnClickListener policyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isPolicyExpanded = !isPolicyExpanded;
            Debug.e("call", "isPolicy:" + isPolicyExpanded);
            setContainerVisibility(llPolicyContainer, isPolicyExpanded, 3, tvPolicy);
        }
    };

    /**
     * Works as an accordion: every section is collapsed and every arrow reset to down first, then
     * only the tapped section is shown if its flag is now true. Example: with attractions open, a
     * tap on description flips its flag to true, hides attractions, shows description and clears
     * isAttractionsExpanded.
     */
    private void setContainerVisibility(LinearLayout view, boolean isExtended, int pos, TextView textView) {
        try {
            llAttractionsContainer.setVisibility(View.GONE);
            llDescriptionContainer.setVisibility(View.GONE);
            llPolicyContainer.setVisibility(View.GONE);

            tvAttractions.setCompoundDrawablesWithIntrinsicBounds
                    (0, 0, R.drawable.ic_arrow_down_hotel, 0);
            tvDescription.setCompoundDrawablesWithIntrinsicBounds
                    (0, 0, R.drawable.ic_arrow_down_hotel, 0);
            tvPolicy.setCompoundDrawablesWithIntrinsicBounds
                    (0, 0, R.drawable.ic_arrow_down_hotel, 0);

            view.setVisibility(isExtended ? View.VISIBLE : View.GONE);
            // Reading the visibility back keeps the arrow in step with what was just applied: up
            // when open, down when closed.
            if (view.getVisibility() == View.VISIBLE) {
                textView.setCompoundDrawablesWithIntrinsicBounds
                        (0, 0, R.drawable.ic_arrow_up_hotel, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds
                        (0, 0, R.drawable.ic_arrow_down_hotel, 0);
            }

            // pos selects which other flags to clear. 4 clears the three section flags and leaves
            // isRoomsExpanded as it is, and any other number clears nothing.
            if (pos == 1) {
                isDescriptionExpanded = isPolicyExpanded = isRoomsExpanded = false;
            } else if (pos == 2) {
                isAttractionsExpanded = isPolicyExpanded = isRoomsExpanded = false;
            } else if (pos == 3) {
                isAttractionsExpanded = isDescriptionExpanded = isRoomsExpanded = false;
            } else if (pos == 4) {
                isAttractionsExpanded = isDescriptionExpanded = isPolicyExpanded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Fills the top of the screen from the hotel info: pager images, name, address, stars and the
     * three collapsible sections, each section hidden when it has nothing to show.
     */
    private void setHotelDetail(HotelDetailResp detailResp) {
        try {
            ArrayList<String> imageArray = new ArrayList<>();
            // Entries that Utils.isNotEmpty rejects are left out, so the counter counts only the
            // kept images.
            for (int i = 0; i < detailResp.hotelDetailsInfo.listImages.size(); i++) {
                if (Utils.isNotEmpty(detailResp.hotelDetailsInfo.listImages.get(i))) {
                    imageArray.add(detailResp.hotelDetailsInfo.listImages.get(i));
                }
            }

            imagesAdapter.addAll(imageArray);

            // The counter starts at "1 / n" because the pager opens on its first page; with no
            // images it is hidden.
            if (imagesAdapter.getCount() > 0) {
                tvNoOfImages.setText("1 / " + imagesAdapter.getCount());
                tvNoOfImages.setVisibility(View.VISIBLE);
            } else {
                tvNoOfImages.setVisibility(View.GONE);
            }

            tvHotelName.setText("" + detailResp.hotelDetailsInfo.HotelName);
            tvHotelAddress.setText("" + detailResp.hotelDetailsInfo.Address);
            // StarRating arrives as text. A value that does not parse throws here, the catch shows
            // the message, and the name and address stay set while the sections below are left
            // unfilled.
            ratingBar.setRating(Float.parseFloat(detailResp.hotelDetailsInfo.StarRating));

            llMainAttractions.setVisibility(detailResp.hotelDetailsInfo.listHotelFacilities != null &&
                    detailResp.hotelDetailsInfo.listHotelFacilities.size() > 0 ? View.VISIBLE : View.GONE);
            if (detailResp.hotelDetailsInfo.listHotelFacilities != null &&
                    detailResp.hotelDetailsInfo.listHotelFacilities.size() > 0) {
                // Builds one check-marked line per facility joined by newlines, with no trailing
                // newline; e.g. Pool and Gym give a Pool line and a Gym line, each led by the
                // mark.
                String facilities = "";
                for (int i = 0; i < detailResp.hotelDetailsInfo.listHotelFacilities.size(); i++) {
                    if (i == 0) {
                        facilities = "\u2714 " + detailResp.hotelDetailsInfo.listHotelFacilities.get(i);
                    } else {
                        facilities += "\n\u2714 " + detailResp.hotelDetailsInfo.listHotelFacilities.get(i);
                    }
                }
                tvAttDetails.setText("" + facilities);
            }

            llMainDescription.setVisibility(Utils.isNotEmpty(detailResp.hotelDetailsInfo.Description) ? View.VISIBLE : View.GONE);
            // Description and policy are rendered as HTML so their markup shows as formatting. The
            // one-argument Html.fromHtml is used on every API level.
            tvDescDetails.setText(Utils.isNotEmpty(detailResp.hotelDetailsInfo.Description) ? Html.fromHtml(detailResp.hotelDetailsInfo.Description) : "");

            llMainPolicy.setVisibility(Utils.isNotEmpty(detailResp.hotelDetailsInfo.HotelPolicy) ? View.VISIBLE : View.GONE);
            tvPolicyDetails.setText(Utils.isNotEmpty(detailResp.hotelDetailsInfo.HotelPolicy) ? Html.fromHtml(detailResp.hotelDetailsInfo.HotelPolicy) : "");

        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Linear search of the latest room response for the first detail whose RoomIndex matches
     * ignoring case. It returns null when nothing matches, and also when roomResult or roomIndex
     * is null, after the catch has shown that exception.
     */
    private HRoomDetailInfo getRoomDetailFromRoomIndex(String roomIndex) {
        try {
            for (HRoomDetailInfo detailInfo : roomResult.hRoomDetailResp.listHRoomDetailsInfo) {
                if (roomIndex.equalsIgnoreCase(detailInfo.RoomIndex)) {
                    return detailInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
        return null;
    }

    // Applies markup, commission and TDS to the offered price of a room
    private void calculateRoomOfferAdditionalChargePrice(HRoomDetailInfo roomInfo) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            // The listed room rate is RoomPrice plus Discount; e.g. 900 and 100 give 1000.
            double rPrice = Double.parseDouble(roomInfo.hPriceInfo.RoomPrice);
            double discount = Double.parseDouble(roomInfo.hPriceInfo.Discount);
            rPrice = rPrice + discount;

            double oPrice = Double.parseDouble(roomInfo.hPriceInfo.OfferedPriceRoundedOff);

            // Markup is a percentage of OfferedPriceRoundedOff. Worked example: offered 1000 with
            // MarkUp 10 gives 1100; CommissionType "per" with Commission 5 charges 55 (5% of
            // 1100), leaving 1045; TDSPer 10 adds 10% of 55, which is 5.5, ending at 1050.5.
            oPrice = oPrice + ((Double.parseDouble(commissionResp.listHotelCommissionInfo.get(0).MarkUp) * oPrice) / 100);

            double aCharges = 0.0d;
            // "per" in any case makes Commission a percentage of the marked-up price. Any other
            // type makes it a flat amount; e.g. Commission 50 on 1100 leaves 1050, and TDSPer 10
            // adds 5, giving 1055.
            if (commissionResp.listHotelCommissionInfo.get(0).CommissionType.equalsIgnoreCase("per")) {
                aCharges = (Double.parseDouble(commissionResp.listHotelCommissionInfo.get(0).Commission) * oPrice) / 100;
            } else {
                aCharges = Double.parseDouble(commissionResp.listHotelCommissionInfo.get(0).Commission);
            }

            oPrice = oPrice - aCharges;
            oPrice += ((Double.parseDouble(commissionResp.listHotelCommissionInfo.get(0).TDSPer) * aCharges) / 100);

            // Results are stored as whole-number strings on the room object for the rows and the
            // detail dialog. Math.round rounds halves up, so 1050.5 becomes 1051 and the
            // additional charge, round(50.5), becomes 51. A parse failure above leaves the earlier
            // cal values in place and shows the message.
            roomInfo.calRoomPrice = "" + Math.round(rPrice);
            roomInfo.calOfferPrice = "" + Math.round(oPrice);
            roomInfo.calAdditionalCharge = "" + Math.round(oPrice - Double.parseDouble(roomInfo.hPriceInfo.OfferedPriceRoundedOff));

            Debug.e("call", "calculate RoomIndex:" + roomInfo.RoomIndex + " calRoomPrice:" + roomInfo.calRoomPrice + " calOfferPrice:" + roomInfo.calOfferPrice + " calAdditionalCharge:" + roomInfo.calAdditionalCharge);
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Fixed packages: one block per combination, listing its rooms with prices and a Book Now that
     * books every room index of that package together.
     */
    private void setRoomsDetailFixCombination(HRoomDetailResp roomDetailResp) {
        try {
            for (int c = 0; c < roomDetailResp.hRoomCombinationsInfo.listRoomCombination.size(); c++) {
                View view = getLayoutInflater().inflate(R.layout.view_fix_combination_room, null);
                AppCompatTextView tvRoomNoAdult = view.findViewById(R.id.tvRoomNoAdult);
                LinearLayout llOpenCombinationRow = view.findViewById(R.id.llOpenCombinationRow);
                AppCompatButton btnBookNow = view.findViewById(R.id.btnBookNow);
                AppCompatTextView tvTotalOfferPrice = view.findViewById(R.id.tvTotalOfferPrice);
                btnBookNow.setVisibility(View.VISIBLE);
                tvTotalOfferPrice.setVisibility(View.VISIBLE);

                // Packages are numbered from 1 in list order.
                tvRoomNoAdult.setText("Room Type: " + (c + 1));

                // Copied into a local so each click listener reads the package it was built for.
                int combinationPosition = c;
                btnBookNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joins the package's room indices with commas in list order; e.g. "3" and
                        // "7" become "3,7".
                        String roomIndex = "";
                        for (int i = 0; i < roomDetailResp.hRoomCombinationsInfo.listRoomCombination.get(combinationPosition).listRoomIndex.size(); i++) {
                            if (Utils.isEmpty(roomIndex)) {
                                roomIndex = roomDetailResp.hRoomCombinationsInfo.listRoomCombination.get(combinationPosition).listRoomIndex.get(i);
                            } else {
                                roomIndex += "," + roomDetailResp.hRoomCombinationsInfo.listRoomCombination.get(combinationPosition).listRoomIndex.get(i);
                            }
                        }
                        Debug.e("call", "send RoomIndex:" + roomIndex);
                        Intent intent = new Intent(HotelDetailActivity.this, HotelGuestInfoActivity.class);
                        intent.putExtra("hotelTokenId", "" + hotelTokenId);
                        intent.putExtra("hotelCode", "" + hotelCode);
                        intent.putExtra("hotelResultIndex", "" + hotelResultIndex);
                        intent.putExtra("traceId", "" + traceId);
                        intent.putExtra("roomIndex", "" + roomIndex);
                        intent.putExtra("requireAllPaxDetails", requireAllPaxDetails);
                        startActivityForResult(intent, 1);
                    }
                });

                // The total adds the already rounded calOfferPrice of each room, so it can differ
                // from rounding the raw sum; e.g. 100.5 and 100.5 give 101 + 101 = 202 rather than
                // 201.
                double totalOfferPrice = 0.0d;
                for (int i = 0; i < roomDetailResp.hRoomCombinationsInfo.listRoomCombination.get(c).listRoomIndex.size(); i++) {
                    View view1 = getLayoutInflater().inflate(R.layout.view_fix_combination_room_row, null);
                    AppCompatTextView tvRoomTypeName = view1.findViewById(R.id.tvRoomTypeName);
                    AppCompatTextView tvRoomRate = view1.findViewById(R.id.tvRoomRate);
                    AppCompatTextView tvOfferPrice = view1.findViewById(R.id.tvOfferPrice);
                    AppCompatTextView tvMoreDetail = view1.findViewById(R.id.tvMoreDetail);
                    HRoomDetailInfo roomInfo = getRoomDetailFromRoomIndex(roomDetailResp.hRoomCombinationsInfo.listRoomCombination.get(c).listRoomIndex.get(i));
                    // Prices must be computed before the row text and the detail dialog read
                    // calRoomPrice and calOfferPrice.
                    calculateRoomOfferAdditionalChargePrice(roomInfo);
                    totalOfferPrice += Double.parseDouble(roomInfo.calOfferPrice);
                    tvRoomTypeName.setText(Utils.isNotEmpty(roomInfo.RoomTypeName) ? roomInfo.RoomTypeName : "");
                    tvRoomRate.setText(getString(R.string.Rs_Symbol) + roomInfo.calRoomPrice);
                    tvOfferPrice.setText(getString(R.string.Rs_Symbol) + roomInfo.calOfferPrice);

                    // The listener captures this row's roomInfo, so the dialog always shows the
                    // room the row was built for.
                    tvMoreDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                showRoomDetailAlertDialog(roomInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    llOpenCombinationRow.addView(view1);
                }

                tvTotalOfferPrice.setText(getString(R.string.Rs_Symbol) + Math.round(totalOfferPrice));

                llRoomsRatesContainer.addView(view);

                // A blank full-width spacer 10 dp high follows each block; density converts dp to
                // pixels, e.g. density 2.0 gives 20 px and 1.5 gives 15, with any fraction cut
                // off.
                View v = new View(HotelDetailActivity.this);
                final float scale = getResources().getDisplayMetrics().density;
                int pixels = (int) (scale * 10);
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        pixels);
                v.setLayoutParams(relativeParams);
                llRoomsRatesContainer.addView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Open combination: each combination is one room slot whose options are drawn as radio rows.
     * One option per slot stays selected, and a single Book Now sends every selected option.
     */
    private void setRoomsDetailOpenCombination(HRoomDetailResp roomDetailResp) {

        try {
            for (int c = 0; c < roomDetailResp.hRoomCombinationsInfo.listRoomCombination.size(); c++) {
                View view = getLayoutInflater().inflate(R.layout.view_open_combination_room, null);
                AppCompatTextView tvRoomNoAdult = view.findViewById(R.id.tvRoomNoAdult);
                LinearLayout llOpenCombinationRow = view.findViewById(R.id.llOpenCombinationRow);
                AppCompatButton btnBookNow = view.findViewById(R.id.btnBookNow);

                // Book Now is shown only in the last block; its handler reads the selection across
                // all blocks, so one visible button covers every slot.
                if (c == roomDetailResp.hRoomCombinationsInfo.listRoomCombination.size() - 1) {
                    btnBookNow.setVisibility(View.VISIBLE);
                }

                // Guest count for slot c is read from Constant.lastHGuestInfo at the same
                // position, so that list needs at least as many entries as there are combinations.
                tvRoomNoAdult.setText("Room " + (c + 1) + " : " + Constant.lastHGuestInfo.get(c).Adult + " Adult");

                btnBookNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the RoomIndex of every selected detail in the order of
                        // listHRoomDetailsInfo, not block order, joined with commas; nothing
                        // selected sends an empty string.
                        String roomIndex = "";
                        for (int i = 0; i < roomDetailResp.listHRoomDetailsInfo.size(); i++) {
                            Debug.e("Book Now call pos:" + i, "SNo:" + roomDetailResp.listHRoomDetailsInfo.get(i).SequenceNo +
                                    " isSelect:" + roomDetailResp.listHRoomDetailsInfo.get(i).isSelected
                                    + " RoomIndex:" + roomDetailResp.listHRoomDetailsInfo.get(i).RoomIndex);
                            if (roomDetailResp.listHRoomDetailsInfo.get(i).isSelected) {
                                if (Utils.isEmpty(roomIndex)) {
                                    roomIndex = roomDetailResp.listHRoomDetailsInfo.get(i).RoomIndex;
                                } else {
                                    roomIndex += "," + roomDetailResp.listHRoomDetailsInfo.get(i).RoomIndex;
                                }
                            }
                        }
                        Debug.e("call", "send RoomIndex:" + roomIndex);
                        Intent intent = new Intent(HotelDetailActivity.this, HotelGuestInfoActivity.class);
                        intent.putExtra("hotelTokenId", "" + hotelTokenId);
                        intent.putExtra("hotelCode", "" + hotelCode);
                        intent.putExtra("hotelResultIndex", "" + hotelResultIndex);
                        intent.putExtra("traceId", "" + traceId);
                        intent.putExtra("roomIndex", "" + roomIndex);
                        // The flag sent here comes from the first room detail rather than from the
                        // intent extra used by the fixed path.
                        intent.putExtra("requireAllPaxDetails", roomDetailResp.listHRoomDetailsInfo.get(0).RequireAllPaxDetails);
                        startActivityForResult(intent, 1);
                    }
                });

                for (int i = 0; i < roomDetailResp.hRoomCombinationsInfo.listRoomCombination.get(c).listRoomIndex.size(); i++) {
                    View view1 = getLayoutInflater().inflate(R.layout.view_open_combination_room_row, null);
                    AppCompatTextView tvRoomTypeName = view1.findViewById(R.id.tvRoomTypeName);
                    AppCompatTextView tvRoomRate = view1.findViewById(R.id.tvRoomRate);
                    AppCompatTextView tvOfferPrice = view1.findViewById(R.id.tvOfferPrice);
                    AppCompatTextView tvMoreDetail = view1.findViewById(R.id.tvMoreDetail);
                    AppCompatImageView ivSelected = view1.findViewById(R.id.ivSelected);

                    HRoomDetailInfo roomInfo = getRoomDetailFromRoomIndex(roomDetailResp.hRoomCombinationsInfo.listRoomCombination.get(c).listRoomIndex.get(i));

                    // The first option of each block is preselected, so Book Now sends one index
                    // per block even if the user taps nothing.
                    if (i == 0) {
                        roomInfo.isSelected = true;
                        ivSelected.setImageResource(roomInfo.isSelected ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked);
                    }

                    calculateRoomOfferAdditionalChargePrice(roomInfo);

                    tvRoomTypeName.setText(Utils.isNotEmpty(roomInfo.RoomTypeName) ? roomInfo.RoomTypeName : "");
                    tvRoomRate.setText(getString(R.string.Rs_Symbol) + roomInfo.calRoomPrice);
                    tvOfferPrice.setText(getString(R.string.Rs_Symbol) + roomInfo.calOfferPrice);
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears every detail sharing this row's SequenceNo and unchecks all
                            // radios in this block before checking the tapped row; other blocks
                            // keep their state unless their details share that SequenceNo.
                            resetSelectedRoomRow(roomInfo.SequenceNo, llOpenCombinationRow);
                            roomInfo.isSelected = true;
                            ivSelected.setImageResource(roomInfo.isSelected ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked);
                        }
                    });

                    tvMoreDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                showRoomDetailAlertDialog(roomInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    llOpenCombinationRow.addView(view1);
                }

                llRoomsRatesContainer.addView(view);

                View v = new View(HotelDetailActivity.this);
                final float scale = getResources().getDisplayMetrics().density;
                int pixels = (int) (scale * 10);
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        pixels);
                v.setLayoutParams(relativeParams);
                llRoomsRatesContainer.addView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * The SequenceNo compare ignores case and scans the whole room list. The icon reset touches
     * only the children of the given block, each of which must hold an ivSelected view.
     */
    private void resetSelectedRoomRow(String SequenceNo, LinearLayout llOpenCombinationRow) {
        try {
            for (HRoomDetailInfo dInfo : roomResult.hRoomDetailResp.listHRoomDetailsInfo) {
                if (SequenceNo.equalsIgnoreCase(dInfo.SequenceNo)) {
                    dInfo.isSelected = false;
                    Debug.e("call", "------------------");
                }
            }

            LinearLayout ll = llOpenCombinationRow;
            for (int i = 0; i < ll.getChildCount(); i++) {
                View vChild = ll.getChildAt(i);
                ImageView ivSelected = vChild.findViewById(R.id.ivSelected);
                ivSelected.setImageResource(R.drawable.ic_radio_unchecked);
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }

    /**
     * Shows one room's details and price breakdown in a cancelable dialog. calOfferPrice,
     * calRoomPrice and calAdditionalCharge must already be set, which both row builders do before
     * wiring the link.
     */
    private void showRoomDetailAlertDialog(HRoomDetailInfo roomInfo) {
        try {
            View view = getLayoutInflater().inflate(R.layout.view_hotel_rooms, null);
            AppCompatTextView tvRoomTypeName = view.findViewById(R.id.tvRoomTypeName);
            AppCompatTextView tvAmenities = view.findViewById(R.id.tvAmenities);
            AppCompatTextView tvPrice = view.findViewById(R.id.tvPrice);
            AppCompatTextView tvRoomRate = view.findViewById(R.id.tvRoomRate);
            AppCompatTextView tvTax = view.findViewById(R.id.tvTax);
            AppCompatTextView tvSTax = view.findViewById(R.id.tvSTax);
            AppCompatTextView tvEGCharge = view.findViewById(R.id.tvEGCharge);
            AppCompatTextView tvACharge = view.findViewById(R.id.tvACharge);
            AppCompatTextView tvDiscount = view.findViewById(R.id.tvDiscount);
            AppCompatTextView tvTRooms = view.findViewById(R.id.tvTRooms);
            AppCompatTextView tvOfferPrice = view.findViewById(R.id.tvOfferPrice);
            AppCompatTextView tvCancellationPolicyTxt = view.findViewById(R.id.tvCancellationPolicyTxt);
            LinearLayout llInclusionContainer = view.findViewById(R.id.llInclusionContainer);
            LinearLayout llInclusionInfo = view.findViewById(R.id.llInclusionInfo);
            LinearLayout llCancellationPolicyContainer = view.findViewById(R.id.llCancellationPolicyContainer);

            tvRoomTypeName.setText("" + roomInfo.RoomTypeName);
            tvPrice.setText(getString(R.string.Rs_Symbol) + roomInfo.calOfferPrice);
            // Amenities are joined with ", " and no trailing separator; none leaves the line
            // empty.
            String strAms = "";
            if (roomInfo.listAmenities != null && roomInfo.listAmenities.size() > 0) {
                for (int i = 0; i < roomInfo.listAmenities.size(); i++) {
                    if (i == 0) {
                        strAms = roomInfo.listAmenities.get(i);
                    } else {
                        strAms += ", " + roomInfo.listAmenities.get(i);
                    }
                }
            }
            tvAmenities.setText(Utils.isNotEmpty(strAms) ? strAms : "");

            llCancellationPolicyContainer.setVisibility((Utils.isNotEmpty(roomInfo.CancellationPolicy) ? View.VISIBLE : View.GONE));
            tvCancellationPolicyTxt.setText("" + roomInfo.CancellationPolicy);
            llInclusionContainer.setVisibility(roomInfo.listInclusion != null && roomInfo.listInclusion.size() > 0 ? View.VISIBLE : View.GONE);
            // Old rows are cleared before each inclusion gets a numbered row starting at "1. ".
            llInclusionInfo.removeAllViews();
            if (roomInfo.listInclusion != null && roomInfo.listInclusion.size() > 0) {
                for (int i = 0; i < roomInfo.listInclusion.size(); i++) {
                    View view1 = getLayoutInflater().inflate(R.layout.view_hotel_incusion_text, null);
                    AppCompatTextView tvInclusionNo = view1.findViewById(R.id.tvInclusionNo);
                    AppCompatTextView tvInclusionTxt = view1.findViewById(R.id.tvInclusionTxt);
                    tvInclusionNo.setText((i + 1) + ". ");
                    tvInclusionTxt.setText("" + roomInfo.listInclusion.get(i));
                    llInclusionInfo.addView(view1);
                }
            }
            tvRoomRate.setText(getString(R.string.Rs_Symbol) + roomInfo.calRoomPrice);
            // Tax, service tax, extra guest charge and discount come straight from the price info,
            // rounded to whole numbers; a value that does not parse throws and the dialog is not
            // shown.
            tvTax.setText(getString(R.string.Rs_Symbol) + Math.round(Double.parseDouble(roomInfo.hPriceInfo.Tax)));
            tvSTax.setText(getString(R.string.Rs_Symbol) + Math.round(Double.parseDouble(roomInfo.hPriceInfo.ServiceTax)));
            tvEGCharge.setText(getString(R.string.Rs_Symbol) + Math.round(Double.parseDouble(roomInfo.hPriceInfo.ExtraGuestCharge)));
            tvACharge.setText(getString(R.string.Rs_Symbol) + roomInfo.calAdditionalCharge);
            tvDiscount.setText(getString(R.string.Rs_Symbol) + Math.round(Double.parseDouble(roomInfo.hPriceInfo.Discount)));
            // Shows the rooms count from the intent, not the number of rooms in this option.
            tvTRooms.setText("" + rooms);
            tvOfferPrice.setText(getString(R.string.Rs_Symbol) + roomInfo.calOfferPrice);

            AlertDialog.Builder builder = new AlertDialog.Builder(HotelDetailActivity.this);
            builder.setView(view);
            // Cancelable, so a tap outside or the back key closes the dialog; nothing is saved
            // from it.
            builder.setCancelable(true);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            alertMessages.showCustomErrorMessage("" + e.getMessage());
        }
    }
}

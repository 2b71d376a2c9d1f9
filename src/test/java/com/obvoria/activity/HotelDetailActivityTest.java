/*
 * Exercises the hotel detail screen against the stub backend. It covers the hotel's facts, room
 * cards priced with the markup, commission and TDS, the expanding sections, Book Now,
 * open-combination picks and failure messages. Each test starts the activity with the same extras
 * the hotel search passes and waits until room cards or a dialog appear. One variant replaces the
 * activity's API listener before setup, so the commission answers are held back until the room
 * answer arrives. The static Constant.lastHGuestInfo list is shared with the screen and decides
 * per-room guest counts, so it is cleared before every test.
 */
package com.obvoria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvoria.R;
import com.obvoria.TestSupport;
import com.obvoria.apicall.APIManager;
import com.obvoria.model.HRoomGuestInfo;
import com.obvoria.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startStub();
        // The list is static and outlives a test, so guest rooms added by the open-combination
        // test would otherwise leak into the next one.
        Constant.lastHGuestInfo.clear();
    }

    /** Starts the screen as the hotel search does and waits for the hotel's answers. */
    private HotelDetailActivity open(String hotelCode, String tokenId) throws Exception {
        return open(hotelCode, tokenId, false);
    }

    /** roomAnswerFirst: the commission answer is handed on only after the room answer, as parallel calls may. */
    private HotelDetailActivity open(String hotelCode, String tokenId, boolean roomAnswerFirst) throws Exception {
        // Two nights and one room; the guest counts are ints, unlike the other extras, which are
        // strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class)
                .putExtra("hotelTokenId", tokenId).putExtra("hotelCode", hotelCode).putExtra("hotelResultIndex", "7")
                .putExtra("traceId", "trace-1").putExtra("night", "2").putExtra("rooms", "1")
                .putExtra("checkInDate", "10/01/2027").putExtra("checkOutDate", "12/01/2027")
                .putExtra("totalAdults", 2).putExtra("totalChild", 1);
        ActivityController<HotelDetailActivity> controller = Robolectric.buildActivity(HotelDetailActivity.class, intent);
        HotelDetailActivity activity = controller.get();
        // The wrapper must be installed after construction but before setup(), because setup()
        // runs onCreate, which issues the calls that answer into onApiListener.
        if (roomAnswerFirst) {
            APIManager.onApiListener answers = activity.onApiListener;
            List<Runnable> held = new ArrayList<>();
            activity.onApiListener = new APIManager.onApiListener() {
                public void onApiSuccess(int request, int code, String response) {
                    if (request == Constant.GET_HOTEL_COMMISSION) {
                        // The commission success is queued instead of delivered, so the room
                        // answer is handled first.
                        held.add(() -> answers.onApiSuccess(request, code, response));
                    } else {
                        answers.onApiSuccess(request, code, response);
                    }
                    if (request == Constant.HOTEL_ROOM_DETAIL) {
                        // A room-detail success releases every queued commission callback in
                        // arrival order, right after the room answer was passed on.
                        held.forEach(Runnable::run);
                    }
                }

                public void onApiFailure(int request, int code, String response) {
                    answers.onApiFailure(request, code, response);
                }

                public void onApiFinish(int request, int code, String response) {
                    // The commission finish is held as well, so the real listener sees the
                    // commission only after the room answer.
                    if (request == Constant.GET_HOTEL_COMMISSION) {
                        held.add(() -> answers.onApiFinish(request, code, response));
                    } else {
                        answers.onApiFinish(request, code, response);
                    }
                }
            };
        }
        controller.setup();
        // A successful load fills the container with cards, while a failed load shows a dialog
        // instead, so either one ends the wait.
        TestSupport.waitUntil(() -> activity.llRoomsRatesContainer.getChildCount() > 0 || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private static View card(HotelDetailActivity activity, int c) {
        // Cards sit at even indices with another view between them, which is why two rooms give
        // four children.
        return activity.llRoomsRatesContainer.getChildAt(2 * c);
    }

    private static View row(HotelDetailActivity activity, int c, int r) {
        return ((LinearLayout) card(activity, c).findViewById(R.id.llOpenCombinationRow)).getChildAt(r);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String latestMessage() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    @Test
    public void showsHotelAndItsTwoRoomsPricedWithTheMarkup() throws Exception {
        HotelDetailActivity activity = open("H100", "token-1");

        assertEquals("Sea View Residency", activity.tvHotelName.getText().toString());
        assertEquals("12 Marine Drive, Mumbai", activity.tvHotelAddress.getText().toString());
        assertEquals("4.0 / 5", activity.ratingBar.getContentDescription().toString());
        assertEquals("1 / 3", activity.tvNoOfImages.getText().toString());
        // Two adults and one child from the intent are shown on two lines.
        assertEquals("2 adults,\n1 child", activity.tvGuest.getText().toString());
        assertEquals("\u2714 Swimming pool\n\u2714 Free Wi-Fi", activity.tvAttDetails.getText().toString());
        assertEquals("A quiet hotel facing the sea.", activity.tvDescDetails.getText().toString().trim());
        assertEquals(View.VISIBLE, activity.llMainPolicy.getVisibility());

        // Stub: Deluxe 4000 + 500 discount, tax 480 -> offered 4480; Suite 6000, offered 6720. Markup 10 %,
        // commission 5 % of the marked-up price, TDS 5 % of the commission.
        assertEquals(4, activity.llRoomsRatesContainer.getChildCount());
        // Room rate is the base plus discount, 4000 + 500 = 4500. The offer is 4480 marked up 10%
        // = 4928, minus 5% commission (246.4), plus 5% TDS on that (12.32) = 4693.92, shown
        // rounded as 4694.
        assertEquals("\u20b94500", text(row(activity, 0, 0), R.id.tvRoomRate));
        assertEquals("\u20b94694", text(row(activity, 0, 0), R.id.tvOfferPrice));
        assertEquals("\u20b94694", text(card(activity, 0), R.id.tvTotalOfferPrice));
        assertEquals("Family Suite", text(row(activity, 1, 0), R.id.tvRoomTypeName));
        assertEquals("\u20b96000", text(row(activity, 1, 0), R.id.tvRoomRate));
        // Suite: 6720 x 1.1 = 7392, minus 369.6 commission, plus 18.48 TDS = 7040.88, shown as
        // 7041.
        assertEquals("\u20b97041", text(row(activity, 1, 0), R.id.tvOfferPrice));

        row(activity, 0, 0).findViewById(R.id.tvMoreDetail).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The extra charge is the difference between the shown offer and the stub's offered price:
        // 4694 - 4480 = 214.
        assertEquals("\u20b9214", text(dialog, R.id.tvACharge));
        assertEquals("\u20b9480", text(dialog, R.id.tvTax));
        assertEquals("Air conditioning, TV", text(dialog, R.id.tvAmenities));
    }

    /** Stub markup 2.5 %: Deluxe offered 4480 -> 4592, less 5 % commission, plus 5 % TDS of it -> 4374. */
    @Test
    public void roomsArePricedWithADecimalMarkupWhenTheirAnswerComesBeforeTheCommission() throws Exception {
        // The markup is set on the running stub before the screen asks for it.
        StubServer.current.hotel.markUp = "2.5";
        HotelDetailActivity activity = open("H100", "token-1", true);

        assertEquals("\u20b94374", text(row(activity, 0, 0), R.id.tvOfferPrice));
        assertEquals("\u20b94374", text(card(activity, 0), R.id.tvTotalOfferPrice));
        // Rooms priced before the commission arrived must still be repriced, and no error dialog
        // may appear.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void sectionsExpandOneAtATimeAndCollapse() throws Exception {
        HotelDetailActivity activity = open("H100", "token-1");

        activity.tvAttractions.performClick();
        assertEquals(View.VISIBLE, activity.llAttractionsContainer.getVisibility());
        activity.tvDescription.performClick();
        // Opening one section closes the others.
        assertEquals(View.GONE, activity.llAttractionsContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.llDescriptionContainer.getVisibility());
        // Closing attractions through another section clears its flag, so the next tap expands it
        // again instead of toggling it shut.
        assertFalse(activity.isAttractionsExpanded);
        // A tap on attractions after another section opened expands it in one tap.
        activity.tvAttractions.performClick();
        assertEquals(View.VISIBLE, activity.llAttractionsContainer.getVisibility());
        assertEquals(View.GONE, activity.llDescriptionContainer.getVisibility());
        activity.tvAttractions.performClick();
        assertEquals(View.GONE, activity.llAttractionsContainer.getVisibility());
        activity.tvPolicy.performClick();
        // A second tap on the same section collapses it.
        activity.tvPolicy.performClick();
        assertEquals(View.GONE, activity.llPolicyContainer.getVisibility());
        assertFalse(activity.isAttractionsExpanded || activity.isDescriptionExpanded || activity.isPolicyExpanded);
    }

    @Test
    public void bookNowOpensGuestInfoAndItsSuccessClosesTheScreen() throws Exception {
        HotelDetailActivity activity = open("H100", "token-1");

        // Card 1 is the second room type.
        card(activity, 1).findViewById(R.id.btnBookNow).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelGuestInfoActivity.class.getName(), started.getComponent().getClassName());
        // For an ordinary booking, roomIndex carries the single index of the chosen room.
        assertEquals("2", started.getStringExtra("roomIndex"));
        assertEquals("H100", started.getStringExtra("hotelCode"));
        assertEquals("trace-1", started.getStringExtra("traceId"));

        // The guest-info result is handed back as RESULT_OK, and the screen passes that on and
        // finishes.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void openCombinationBooksTheOptionPickedForEachRoom() throws Exception {
        // Two entries in the shared list make the screen ask for two rooms, with two adults and
        // one adult.
        HRoomGuestInfo first = new HRoomGuestInfo(), second = new HRoomGuestInfo();
        first.Adult = "2";
        second.Adult = "1";
        Constant.lastHGuestInfo.add(first);
        Constant.lastHGuestInfo.add(second);
        HotelDetailActivity activity = open("H200", "token-1");

        assertEquals("Room 1 : 2 Adult", text(card(activity, 0), R.id.tvRoomNoAdult));
        // In an open combination only the last card has a Book Now button.
        assertEquals(View.GONE, card(activity, 0).findViewById(R.id.btnBookNow).getVisibility());
        // Valley Room: 2600 - 100, tax 300 -> offered 2800 -> 2934 with the markup.
        assertEquals("\u20b92934", text(row(activity, 0, 1), R.id.tvOfferPrice));
        // Tapping a row selects that option for its room.
        row(activity, 0, 1).performClick();
        card(activity, 1).findViewById(R.id.btnBookNow).performClick();

        // With several rooms, roomIndex lists one index per room, joined by a comma.
        assertEquals("2,3", shadowOf(activity).getNextStartedActivity().getStringExtra("roomIndex"));
    }

    @Test
    public void failedStatusesShowTheServersMessage() throws Exception {
        HotelDetailActivity unknown = open("H999", "token-1");
        // Each failed screen is expected to add two dialogs.
        TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().size() >= 2);
        assertEquals("(Invalid HotelCode) Invalid HotelCode", latestMessage());
        assertEquals(0, unknown.llRoomsRatesContainer.getChildCount());

        // A fresh stub is started before the second screen, and the token is passed as null.
        TestSupport.startStub();
        open("H100", null);
        // Shown dialogs add up over the test, so this threshold includes the two from the first
        // screen.
        TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().size() >= 4);
        assertEquals("Search session not found, please search again", latestMessage());
    }
}

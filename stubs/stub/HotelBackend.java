/*
 * Stand-in for the app backend's hotel part (see StubServer): hotels with images, rating, description, facilities,
 * policy and room options with prices, the agent's commission markup, and the hotel pictures themselves. Room
 * prices are worked out from each room's rate and discount; combinations from the hotel's kind of booking.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class HotelBackend {

    /** GST on a room's price. */
    public static final double ROOM_TAX_PERCENT = 12;

    public static class Room {
        final String index, typeName, sequenceNo, cancellationPolicy;
        final double rate, discount;
        final List<String> amenities, inclusions;

        Room(String index, String typeName, String sequenceNo, double rate, double discount, String cancellationPolicy,
             List<String> amenities, List<String> inclusions) {
            this.index = index;
            this.typeName = typeName;
            this.sequenceNo = sequenceNo;
            this.rate = rate;
            this.discount = discount;
            this.cancellationPolicy = cancellationPolicy;
            this.amenities = amenities;
            this.inclusions = inclusions;
        }
    }

    public static class Hotel {
        final String name, address, starRating, description, policy;
        /** Fixed: each combination books one option of every room; open: the guest picks an option per room. */
        final boolean fixedCombination;
        final int images;
        final List<String> facilities;
        final List<Room> rooms = new ArrayList<>();

        Hotel(String name, String address, String starRating, String description, String policy, boolean fixedCombination,
              int images, List<String> facilities) {
            this.name = name;
            this.address = address;
            this.starRating = starRating;
            this.description = description;
            this.policy = policy;
            this.fixedCombination = fixedCombination;
            this.images = images;
            this.facilities = facilities;
        }
    }

    public final Map<String, Hotel> hotels = new LinkedHashMap<>();
    /** The agent's commission markup: MarkUp (whole percent), CommissionType ("per" or fixed), Commission, TDSPer. */
    public String markUp = "10", commissionType = "per", commission = "5", tdsPer = "5";

    HotelBackend(StubServer server) {
        Hotel sea = new Hotel("Sea View Residency", "12 Marine Drive, Mumbai", "4", "<p>A quiet hotel facing the sea.</p>",
                "<p>Check-in from 12:00, check-out by 11:00.</p>", true, 3, Arrays.asList("Swimming pool", "Free Wi-Fi"));
        sea.rooms.add(new Room("1", "Deluxe Room", "1", 4500, 500, "Free cancellation until 2 days before check-in",
                Arrays.asList("Air conditioning", "TV"), Arrays.asList("Breakfast")));
        sea.rooms.add(new Room("2", "Family Suite", "1", 6000, 0, "", Arrays.asList("Air conditioning", "Sofa bed"),
                new ArrayList<String>()));
        hotels.put("H100", sea);
        Hotel hill = new Hotel("Hill Top Inn", "4 Mall Road, Shimla", "3.5", "<p>Rooms with a valley view.</p>", "",
                false, 1, new ArrayList<String>());
        hill.rooms.add(new Room("1", "Standard Room", "1", 2000, 0, "", new ArrayList<String>(), new ArrayList<String>()));
        hill.rooms.add(new Room("2", "Valley Room", "1", 2600, 100, "", new ArrayList<String>(), new ArrayList<String>()));
        hill.rooms.add(new Room("3", "Standard Room", "2", 2000, 0, "", new ArrayList<String>(), new ArrayList<String>()));
        hill.rooms.add(new Room("4", "Valley Room", "2", 2600, 100, "", new ArrayList<String>(), new ArrayList<String>()));
        hotels.put("H200", hill);

        server.api("GetHotelCommissionMarkup", (body, ex) -> {
            JsonObject info = new JsonObject();
            info.addProperty("MarkUp", markUp);
            info.addProperty("CommissionType", commissionType);
            info.addProperty("Commission", commission);
            info.addProperty("TDSPer", tdsPer);
            JsonObject item = new JsonObject();
            item.addProperty("StatusMsg", "Success");
            item.add("listHotelCommissionInfo", array(info));
            return result("Hotel_Commission_MarkupResult", array(item));
        });
        server.api("HotelDetails", (body, ex) -> {
            boolean info = body.has("IsHotelInfo") && body.get("IsHotelInfo").getAsBoolean();
            String key = info ? "Get_Hotel_Info_ResultResult" : "Get_Hotel_Room_ResultResult";
            if (StubServer.str(body, "HotelTokenId").isEmpty() || StubServer.str(body, "TraceId").isEmpty()) {
                JsonObject status = new JsonObject();
                status.addProperty("Status", "Failed");
                status.addProperty("StatusMsg", "Search session not found, please search again");
                return result(key, array(status));
            }
            Hotel hotel = hotels.get(StubServer.str(body, "HotelCode"));
            String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/api/HotelImage";
            JsonObject resp = new JsonObject();
            resp.add(info ? "hotelDetailResp" : "hRoomDetailResp", hotel == null ? error("Invalid HotelCode")
                    : info ? details(hotel, base + "?HotelCode=" + StubServer.str(body, "HotelCode")) : rooms(hotel));
            return result(key, resp);
        });
        server.api("HotelImage", (body, ex) -> {
            String query = String.valueOf(ex.getRequestURI().getQuery());
            // A plain picture in one colour of its own per hotel and number.
            BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 40; y++) {
                    image.setRGB(x, y, query.hashCode() & 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
    }

    private static JsonObject details(Hotel hotel, String imageUrl) {
        JsonObject d = new JsonObject();
        d.addProperty("HotelName", hotel.name);
        d.addProperty("Address", hotel.address);
        d.addProperty("StarRating", hotel.starRating);
        d.addProperty("Description", hotel.description);
        d.addProperty("HotelPolicy", hotel.policy);
        d.add("listHotelFacilities", StubServer.GSON.toJsonTree(hotel.facilities));
        JsonArray images = new JsonArray();
        for (int i = 1; i <= hotel.images; i++) {
            images.add(imageUrl + "&No=" + i);
        }
        d.add("listImages", images);
        JsonObject resp = new JsonObject();
        resp.addProperty("ResponseStatus", "1");
        resp.add("hotelDetailsInfo", d);
        return resp;
    }

    private static JsonObject rooms(Hotel hotel) {
        JsonArray list = new JsonArray();
        Map<String, List<String>> bySequence = new LinkedHashMap<>();
        for (Room room : hotel.rooms) {
            double price = room.rate - room.discount;
            double tax = Math.round(price * ROOM_TAX_PERCENT) / 100.0;
            JsonObject p = new JsonObject();
            p.addProperty("RoomPrice", String.valueOf(price));
            p.addProperty("Tax", String.valueOf(tax));
            p.addProperty("ServiceTax", "0");
            p.addProperty("ExtraGuestCharge", "0");
            p.addProperty("Discount", String.valueOf(room.discount));
            p.addProperty("OfferedPriceRoundedOff", String.valueOf(Math.round(price + tax)));
            JsonObject r = new JsonObject();
            r.addProperty("RoomIndex", room.index);
            r.addProperty("RoomTypeName", room.typeName);
            r.addProperty("SequenceNo", room.sequenceNo);
            r.addProperty("RequireAllPaxDetails", false);
            r.addProperty("CancellationPolicy", room.cancellationPolicy);
            r.add("listAmenities", StubServer.GSON.toJsonTree(room.amenities));
            r.add("listInclusion", StubServer.GSON.toJsonTree(room.inclusions));
            r.add("hPriceInfo", p);
            list.add(r);
            bySequence.computeIfAbsent(room.sequenceNo, k -> new ArrayList<>()).add(room.index);
        }
        // Open: one combination per room of the booking, listing its options. Fixed: the k-th option of every room.
        List<List<String>> combinations = new ArrayList<>(bySequence.values());
        if (hotel.fixedCombination) {
            combinations = new ArrayList<>();
            for (int k = 0; k < bySequence.values().iterator().next().size(); k++) {
                List<String> combination = new ArrayList<>();
                for (List<String> options : bySequence.values()) {
                    combination.add(options.get(k));
                }
                combinations.add(combination);
            }
        }
        JsonArray combos = new JsonArray();
        for (List<String> combination : combinations) {
            JsonObject c = new JsonObject();
            c.add("listRoomIndex", StubServer.GSON.toJsonTree(combination));
            combos.add(c);
        }
        JsonObject info = new JsonObject();
        info.addProperty("InfoSource", hotel.fixedCombination ? "FixedCombination" : "OpenCombination");
        info.add("listRoomCombination", combos);
        JsonObject resp = new JsonObject();
        resp.addProperty("ResponseStatus", "1");
        resp.add("hRoomCombinationsInfo", info);
        resp.add("listHRoomDetailsInfo", list);
        return resp;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorMessage", message);
        JsonObject resp = new JsonObject();
        resp.addProperty("ResponseStatus", "2");
        resp.add("errorInfo", error);
        return resp;
    }

    private static JsonArray array(JsonObject element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /** The result goes as a JSON string inside the answer, which the app parses a second time. */
    private static JsonObject result(String key, Object value) {
        JsonObject resp = new JsonObject();
        resp.addProperty(key, value.toString());
        return resp;
    }
}

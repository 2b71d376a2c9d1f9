package com.obvoria.gson.resp;

/** The object form of Get_Hotel_Info_ResultResult. */
public class HotelInfoResultResp {

    public HotelDetailResp hotelDetailResp;
}

package com.obvoria.gson.resp;

/** The object form of Get_Hotel_Room_ResultResult. */
public class HRoomResultResp {

    public HRoomDetailResp hRoomDetailResp;
}

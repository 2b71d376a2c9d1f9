package com.obvoria.model;

/** The guests of one room of the last hotel search (Constant.lastHGuestInfo). */
public class HRoomGuestInfo {

    public String Adult;
}

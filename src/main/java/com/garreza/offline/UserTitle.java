/*
 * Plain holder for one title: its image as raw bytes, a count the helper can set or zero, a date,
 * and a number it can be looked up by.
 */
package com.garreza.offline;

/**
 * One row of TableUserTitle, fields in its column order.
 */
public class UserTitle {
    public int id;
    public String title;
    public byte[] photo;
    public int count;
    public String date;
    public String number;

    public UserTitle(int id, String title, byte[] photo, int count, String date, String number) {
        this.id = id;
        this.title = title;
        this.photo = photo;
        this.count = count;
        this.date = date;
        this.number = number;
    }
}

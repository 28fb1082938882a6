/*
 * Plain holder for one stored text and its media; tests mark a text still waiting for a photo or
 * voice file with a single space in that field.
 */
package com.garreza.offline;

/**
 * One row of TableUserText, fields in its column order.
 */
public class UserText {
    public int id;
    public String title;
    public String text;
    public String date;
    /**
     * Id of the owning title; deleteTextsByTitleId removes texts by this value.
     */
    public int idTitle;
    public String photo;
    public String direction;
    public String voice;

    public UserText(int id, String title, String text, String date, int idTitle, String photo, String direction, String voice) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.date = date;
        this.idTitle = idTitle;
        this.photo = photo;
        this.direction = direction;
        this.voice = voice;
    }
}

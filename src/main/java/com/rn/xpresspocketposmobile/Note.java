/*
 * A plain holder of one cart row's values, all strings except the int id, with getters for id,
 * note and quantity and setters for every field.
 */
package com.rn.xpresspocketposmobile;

/**
 * One cart row: the dish id, its name, code, price and quantity.
 */
public class Note {
    private int id;
    /**
     * Price and quantity are kept as text and are never parsed here.
     */
    private String note, dish_code, dish_price, dish_qty, timestamp;

    /**
     * Leaves every field null or 0 until the setters fill them.
     */
    public Note() {
    }

    public Note(int id, String note, String dish_code, String dish_price, String dish_qty, String timestamp) {
        this.id = id;
        this.note = note;
        this.dish_code = dish_code;
        this.dish_price = dish_price;
        this.dish_qty = dish_qty;
        this.timestamp = timestamp;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getDish_qty() {
        return dish_qty;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDish_code(String dish_code) {
        this.dish_code = dish_code;
    }

    public void setDish_price(String dish_price) {
        this.dish_price = dish_price;
    }

    public void setDish_qty(String dish_qty) {
        this.dish_qty = dish_qty;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}

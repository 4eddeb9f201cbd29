package com.rn.xpresspocketposmobile;

/**
 * A dish on the menu or in the cart: name, id, code (or alias), rate and the quantity in the cart.
 */
public class dishes {
    String name, id, code, rate, qty;

    public dishes(String name, String id, String code, String rate, String qty) {
        this.name = name;
        this.id = id;
        this.code = code;
        this.rate = rate;
        this.qty = qty;
    }
}

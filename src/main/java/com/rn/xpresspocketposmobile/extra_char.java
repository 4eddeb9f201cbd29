package com.rn.xpresspocketposmobile;

/**
 * An extra charge on a bill: type "1" is a fixed amount, any other type a percentage.
 */
public class extra_char {
    int charge_id;
    String charge_nm, charge_val, charge_typ;

    public extra_char(int charge_id, String charge_nm, String charge_val, String charge_typ) {
        this.charge_id = charge_id;
        this.charge_nm = charge_nm;
        this.charge_val = charge_val;
        this.charge_typ = charge_typ;
    }
}

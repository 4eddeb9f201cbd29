package com.rn.xpresspocketposmobile;

/**
 * One outlet tile on the dashboard.
 */
public class outlet_block {
    String OutletName, OutletID, Status;

    public outlet_block(String OutletName, String OutletID, String Status) {
        this.OutletName = OutletName;
        this.OutletID = OutletID;
        this.Status = Status;
    }
}

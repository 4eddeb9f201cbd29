package com.rn.xpresspocketposmobile;

/**
 * A pay mode for the spinner: shows its name, carries its id in tag.
 */
public class paymode_values {
    public String string;
    public Object tag;
    public String modetype_id, name_mandatory, mobile_mandatory;

    public paymode_values(String string, Object tag, String modetype_id, String name_mandatory, String mobile_mandatory) {
        this.string = string;
        this.tag = tag;
        this.modetype_id = modetype_id;
        this.name_mandatory = name_mandatory;
        this.mobile_mandatory = mobile_mandatory;
    }

    @Override
    public String toString() {
        return string;
    }
}

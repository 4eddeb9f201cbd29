package com.rn.xpresspocketposmobile;

/**
 * A spinner item: shows its name, carries its id in tag.
 */
public class StringWithTag {
    public String string;
    public Object tag;
    public String extra;

    public StringWithTag(String string, Object tag, String extra) {
        this.string = string;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return string;
    }
}

/*
 * Pairs a sub-category name with its id; toString returns only the name for display.
 */
package com.rn.xpresspocketposmobile;

/**
 * A menu sub-category.
 */
public class sub_cats {
    String name;
    int id;

    public sub_cats(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String toString() {
        return name;
    }
}

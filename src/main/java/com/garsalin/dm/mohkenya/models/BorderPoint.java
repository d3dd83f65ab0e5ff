/*
 * Pairs an integer id with a border name in a mutable holder; the constructor sets both and each
 * setter replaces either value without checks.
 */
package com.garsalin.dm.mohkenya.models;

public class BorderPoint {
    private int id;
    private String border_name;

    public BorderPoint(int id, String border_name) {
        this.id = id;
        this.border_name = border_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBorder_name() {
        return border_name;
    }

    public void setBorder_name(String border_name) {
        this.border_name = border_name;
    }
}

package com.garsalin.dm.mohkenya.models;

/**
 * One entry of the server's country list.
 */
public class Country {
    private int id;
    private String name;

    public Country(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds one ward's id, name and organisationunitid as the server lists them; only the id and the
 * name have getters.
 */
package com.garsalin.dm.mohkenya.models;

/**
 * One ward of the server's list.
 */
public class Ward {
    private int id;
    private String name, organisationunitid;

    public Ward(int id, String name, String organisationunitid) {
        this.id = id;
        this.name = name;
        this.organisationunitid = organisationunitid;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

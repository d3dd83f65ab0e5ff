package com.garsalin.dm.mohkenya.models;

/**
 * One county of the server's list. Its organisationunitid is what its sub counties are asked
 * for by.
 */
public class County {
    private int id;
    private String name, organisationunitid;

    public County(int id, String name, String organisationunitid) {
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

    public String getOrganisationunitid() {
        return organisationunitid;
    }
}

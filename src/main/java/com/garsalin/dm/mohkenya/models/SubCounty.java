package com.garsalin.dm.mohkenya.models;

/**
 * One sub county of the server's list. Its organisationunitid is what its wards are asked for by.
 */
public class SubCounty {
    private int id;
    private String name, organisationunitid;

    public SubCounty(int id, String name, String organisationunitid) {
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

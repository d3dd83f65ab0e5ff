package com.garsalin.dm.mohkenya.models;

/**
 * The signed-in health worker, kept in Stash under Constants.LOGGED_IN_USER. The token goes into
 * the Authorization header of each enrollment.
 */
public class User {
    private int client_id;
    private String token;

    public User(int client_id, String token) {
        this.client_id = client_id;
        this.token = token;
    }

    public int getClient_id() {
        return client_id;
    }

    public String getToken() {
        return token;
    }
}

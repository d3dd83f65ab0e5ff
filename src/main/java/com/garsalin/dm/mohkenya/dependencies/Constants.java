package com.garsalin.dm.mohkenya.dependencies;

/**
 * The server's address, the paths of its services and the keys of what the app stores.
 */
public class Constants {

    /** The app's server. Here that is the stand-in in stubs/server, on this machine. */
    public static final String END_POINT = "http://localhost:8765/api/";

    public static final String COUNTRIES = "countries";
    public static final String COUNTIES = "counties";
    public static final String SUB_COUNTIES = "subcounties";
    public static final String WARDS = "wards";
    public static final String ENROLL_TO_HOMECARE = "homecare/enroll";
    public static final String REGISTER_AIR_TRAVELLER = "travellers/register";

    /** Stash key of the signed-in models.User. */
    public static final String LOGGED_IN_USER = "logged_in_user";
}

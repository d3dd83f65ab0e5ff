/*
 * Holds one air traveller's record as a mutable value object: the constructor fills all nine
 * fields at once, and paired getters and setters read or replace each one. No method validates,
 * copies or derives anything, so values come back exactly as they were stored, nulls included.
 */
package com.garsalin.dm.mohkenya.models;

public class AirTraveller {
    private int client_id;
    private int profile_complete;
    /**
     * All seven string fields accept null and any text, since nothing checks format, length or
     * emptiness.
     */
    private String first_name, last_name, phone_no, airline, seat_no, passport_no, origin_country;

    /**
     * The seven String parameters share one type, so passing them in a different order still
     * compiles and silently puts values in the wrong fields; callers must keep this exact order.
     */
    public AirTraveller(int client_id, int profile_complete, String first_name, String last_name, String phone_no, String airline, String seat_no, String passport_no, String origin_country) {
        this.client_id = client_id;
        this.profile_complete = profile_complete;
        this.first_name = first_name;
        this.last_name = last_name;
        this.phone_no = phone_no;
        this.airline = airline;
        this.seat_no = seat_no;
        this.passport_no = passport_no;
        this.origin_country = origin_country;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public int getProfile_complete() {
        return profile_complete;
    }

    /**
     * Any int is accepted here, as no range is enforced on profile_complete.
     */
    public void setProfile_complete(int profile_complete) {
        this.profile_complete = profile_complete;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(String seat_no) {
        this.seat_no = seat_no;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public String getOrigin_country() {
        return origin_country;
    }

    public void setOrigin_country(String origin_country) {
        this.origin_country = origin_country;
    }
}

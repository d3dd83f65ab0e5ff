/*
 * Pairs an integer id with a weighbridge name in a mutable holder; the constructor sets both and
 * each setter replaces one value without validation, null included.
 */
package com.garsalin.dm.mohkenya.models;

public class WeighBridge {
    private int id;
    private String weighbridge_name;

    public WeighBridge(int id, String weighbridge_name) {
        this.id = id;
        this.weighbridge_name = weighbridge_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWeighbridge_name() {
        return weighbridge_name;
    }

    public void setWeighbridge_name(String weighbridge_name) {
        this.weighbridge_name = weighbridge_name;
    }
}

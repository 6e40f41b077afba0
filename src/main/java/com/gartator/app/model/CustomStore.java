/*
 * Holds a single store id, which is 1 until it is set.
 */
package com.gartator.app.model;

public class CustomStore {

    private int store_id = 1;

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }
}

/*
 * Holds a single integer type with a getter and setter; toString labels it "DiscoveryEntity1".
 */
package com.mirito.activity.business.discovery;

public class DiscoveryType {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DiscoveryEntity1{" +
                "type=" + type +
                '}';
    }
}

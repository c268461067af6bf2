/*
 * Holds a list of SwitchItem typeKey/value pairs. ContinueToInvestSwitchEntityDao stores the whole
 * list as one text column and turns it back into SwitchItem objects when rows are read.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class ContinueToInvestSwitchEntity {
    /**
     * Public, yet also exposed through a getter and setter; the no-argument constructor leaves it
     * null, and the DAO writes a null list as SQL NULL.
     */
    public ArrayList<SwitchItem> switchParams;

    public ContinueToInvestSwitchEntity(ArrayList<SwitchItem> switchParams) {
        this.switchParams = switchParams;
    }

    public ContinueToInvestSwitchEntity() {
    }

    public ArrayList<SwitchItem> getSwitchParams() {
        return switchParams;
    }

    public void setSwitchParams(ArrayList<SwitchItem> switchParams) {
        this.switchParams = switchParams;
    }

    /**
     * SwitchItem is an inner class, not a static one, so every instance needs an enclosing entity,
     * as in entity.new SwitchItem(key, value).
     */
    public class SwitchItem {
        private String typeKey;

        public SwitchItem(String typeKey, String value) {
            this.typeKey = typeKey;
            this.value = value;
        }

        private String value;

        public String getTypeKey() {
            return typeKey;
        }

        public String getValue() {
            return value;
        }

        public void setTypeKey(String typeKey) {
            this.typeKey = typeKey;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "SwitchItem{" +
                    "typeKey='" + typeKey + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ContinueToInvestSwitchEntity{" +
                "switchParams=" + switchParams +
                '}';
    }

}

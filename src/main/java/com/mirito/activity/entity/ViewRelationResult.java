/*
 * Read-only record of the directed name, relation and telephone, each defaulting to "" so an
 * absent value reads as empty rather than null.
 */
package com.mirito.activity.entity;

public class ViewRelationResult {
    private String directedName = "";
    private String directedRelation = "";
    private String directedTel = "";

    public String getDirectedName() {
        return directedName;
    }

    public String getDirectedRelation() {
        return directedRelation;
    }

    public String getDirectedTel() {
        return directedTel;
    }
}

/*
 * Holds an email string and a list of protocol entries, each with a title and a type. The list is
 * null when not filled, while the strings default to empty.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class ProtocolListEntity {
    private String email = "";
    private ArrayList<ProtocolListItem> list;

    public String getEmail() {
        return email;
    }

    public ArrayList<ProtocolListItem> getList() {
        return list;
    }

    public static class ProtocolListItem {
        private String title = "";
        private String type = "";

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}

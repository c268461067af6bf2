/*
 * Stand-in for the Xiaomi push SDK, which no registry here serves: a pushed message (pass-through
 * or notification) with its content and extra key/value pairs.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private String content;
    private String title;
    private String description;
    private boolean passThrough;
    private final HashMap<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPassThrough() {
        return passThrough;
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", title=" + title + ", description="
                + description + ", passThrough=" + passThrough + ", extra=" + extra + "}";
    }
}

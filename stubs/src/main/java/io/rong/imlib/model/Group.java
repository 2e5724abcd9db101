// Stand-in for RongCloud IMLib's Group: a group's id and name (this stand-in shows no portraits).
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private final String id;
    private final String name;

    /**
     * This stub drops portraitUri; IMLib's Group keeps it for getPortraitUri().
     */
    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds one category as parsed from the server's id and cat fields. It is Serializable so it can
 * travel as an Intent extra.
 */
package com.ixvoto.videostatus.Models;

import java.io.Serializable;

public class VideoCategory implements Serializable {
    private String id;
    private String cat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    /** The categories' list shows this. */
    @Override
    public String toString() {
        return cat;
    }
}

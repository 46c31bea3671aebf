/*
 * Holds one video's server fields as strings, each one null until it is set. It is Serializable so
 * screens can pass it as the "data" extra. MainActivity expands url and hands it to the extractor.
 */
package com.ixvoto.videostatus.Models;

import java.io.Serializable;

public class Videos implements Serializable {
    private String id;
    private String name;
    private String description;
    private String catId;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

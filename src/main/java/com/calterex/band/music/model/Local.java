/*
 * Plain record of one MP3 file filled through setters; AdapterMusic shows name, passes path as id
 * and stream, and uses size as a byte count.
 */
package com.calterex.band.music.model;

/**
 * One MP3 file found under the Download folder.
 */
public class Local {
    public String name, path;
    public long size, dateLastModified;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDateLastModified(long dateLastModified) {
        this.dateLastModified = dateLastModified;
    }
}

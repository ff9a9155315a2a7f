/*
 * Plain record of one hit filled through setters; AdapterSearch turns id, duration, size and like
 * into strings for openPlayer, and DbModel extends it for favourites.
 */
package com.calterex.band.music.model;

/**
 * One track of a search answer: size holds its play count and like its likes; stream is the URL
 * that resolves to its media.
 */
public class Result {
    /**
     * Unlike Local.size, size here counts plays; duration is in milliseconds, 30000 in the tests.
     */
    public int id, duration, size, like;
    public String title, image, stream;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }
}

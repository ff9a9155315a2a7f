/*
 * Plain holder filled through setters: title is shown in the row and genre becomes the search
 * text.
 */
package com.calterex.band.music.model;

/**
 * One entry of assets/genre.json: the title shown and the genre searched for.
 */
public class Genres {
    public String title, genre;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}

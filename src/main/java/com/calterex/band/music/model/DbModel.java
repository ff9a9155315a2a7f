package com.calterex.band.music.model;

/**
 * One saved favourite, a row of DataDB's table datafave, with the same fields as Result. Its id
 * is 0 when the row was saved under its stream URL, which DataDB then holds as text.
 */
public class DbModel extends Result {
}

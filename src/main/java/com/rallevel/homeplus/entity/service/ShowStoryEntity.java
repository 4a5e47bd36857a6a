package com.rallevel.homeplus.entity.service;

/**
 * Public id with like, comment and view counters that start at 0.
 */
public class ShowStoryEntity {
    public long id;
    public int ups;
    public int commentCount;
    public int views;
}

package com.rallevel.homepluslib.http.basebean;

import java.util.List;

/**
 * A page of a list: the server fills data and rows with the same page, total with the full count.
 */
public class ListResponse<T> {
    public String code;
    public String message;
    public List<T> data;
    public List<T> rows;
    public int total;
}

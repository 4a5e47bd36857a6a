/*
 * Read-only holder for a note title, segment title and content; no code in this class assigns the
 * private fields, so they stay null unless filled reflectively.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

/**
 * The reservation notice of a project (HouseApi.ReserveApi.getReserveNote).
 */
public class ReserveNoteEntity implements Serializable {

    private String noteTitle;
    private String segmentTitle;
    private String noteContent;

    public String getNoteTitle() {
        return noteTitle;
    }

    public String getSegmentTitle() {
        return segmentTitle;
    }

    public String getNoteContent() {
        return noteContent;
    }
}

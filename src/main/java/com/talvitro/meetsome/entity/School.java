/*
 * Read-only pair of an int sh_id and the sh_shool string, exposed only through getters.
 */
package com.talvitro.meetsome.entity;

public class School {
    private int sh_id;
    private String sh_shool;

    public int getSh_id() {
        return sh_id;
    }

    public String getSh_shool() {
        return sh_shool;
    }
}

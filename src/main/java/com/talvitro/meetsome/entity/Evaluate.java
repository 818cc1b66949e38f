/*
 * Read-only rating record with three float scores and a text comment; Message carries one through
 * getEvaluate, and nothing in the class lets callers change the values.
 */
package com.talvitro.meetsome.entity;

/**
 * 交易评价
 */
public class Evaluate {
    private float sincerity;
    private float character;
    private float happiness;
    private String comment;

    public float getSincerity() {
        return sincerity;
    }

    public float getCharacter() {
        return character;
    }

    public float getHappiness() {
        return happiness;
    }

    public String getComment() {
        return comment;
    }
}

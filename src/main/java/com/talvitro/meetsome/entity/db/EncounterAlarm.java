/*
 * One local database row of encounter settings for a contact, persisted through LitePal's
 * DataSupport, so LitePal must be initialized (done in MyApplication) before rows are saved or
 * queried. All six values are ints; contactid has no accessor and is set only through the full
 * constructor, while the other five have getters and setters.
 */
package com.talvitro.meetsome.entity.db;

import org.litepal.crud.DataSupport;

/**
 * 好友的相遇提醒设置，按 contactid 存在本地数据库
 */
public class EncounterAlarm extends DataSupport {
    private int contactid;
    private int encounterAlarm;
    private int encounterArea;
    private int encounterDistance;
    private int ringTime;
    private int encounterRing;

    /**
     * The no-argument constructor lets LitePal create instances when reading rows back.
     */
    public EncounterAlarm() {
    }

    /**
     * Six int parameters in a row mean a swapped argument still compiles; the order is contactid,
     * encounterAlarm, encounterArea, encounterDistance, ringTime, encounterRing.
     */
    public EncounterAlarm(int contactid, int encounterAlarm, int encounterArea, int encounterDistance, int ringTime, int encounterRing) {
        this.contactid = contactid;
        this.encounterAlarm = encounterAlarm;
        this.encounterArea = encounterArea;
        this.encounterDistance = encounterDistance;
        this.ringTime = ringTime;
        this.encounterRing = encounterRing;
    }

    public int getEncounterAlarm() {
        return encounterAlarm;
    }

    public void setEncounterAlarm(int encounterAlarm) {
        this.encounterAlarm = encounterAlarm;
    }

    public int getEncounterArea() {
        return encounterArea;
    }

    public void setEncounterArea(int encounterArea) {
        this.encounterArea = encounterArea;
    }

    public int getEncounterDistance() {
        return encounterDistance;
    }

    public void setEncounterDistance(int encounterDistance) {
        this.encounterDistance = encounterDistance;
    }

    public int getRingTime() {
        return ringTime;
    }

    public void setRingTime(int ringTime) {
        this.ringTime = ringTime;
    }

    public int getEncounterRing() {
        return encounterRing;
    }

    public void setEncounterRing(int encounterRing) {
        this.encounterRing = encounterRing;
    }
}

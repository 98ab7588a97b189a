/*
 * Plain holder for one chart order: its id, name, date and status as public Strings with getters
 * and setters.
 */
package com.evmenex.merokundali.Class;

/**
 * One chart (china) order of the user; status is "0" (pending), "1" (success) or "-1" (cancelled).
 */
public class ChinaInfo {
    public String chinaId;
    public String name;
    public String date;
    /**
     * Status is text, so compare it with equals on "0", "1" or "-1", not with ==.
     */
    public String status;

    public String getChinaId() {
        return chinaId;
    }

    public void setChinaId(String chinaId) {
        this.chinaId = chinaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

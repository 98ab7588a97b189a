/*
 * Plain holder for one appointment: its id, first and last name, contact, date, status and
 * service, each a public String with a getter and setter.
 */
package com.evmenex.merokundali.Class;

/**
 * One appointment of the user. status is "0", "1", "2", "-2" or "-1" as the server
 * sends it; date is the server's date text.
 */
public class AppointmentInfo {
    public String apoinID;
    public String first;
    public String last;
    public String contact;
    /**
     * As text, sorting by date orders the characters, not the moments.
     */
    public String date;
    /**
     * Compare status with equals against those strings; "-2" and "-1" are distinct values, so a
     * test on the sign alone would merge them.
     */
    public String status;
    public String service;

    public String getApoinID() {
        return apoinID;
    }

    public void setApoinID(String apoinID) {
        this.apoinID = apoinID;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }
}

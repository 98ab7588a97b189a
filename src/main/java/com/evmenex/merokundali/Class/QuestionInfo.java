/*
 * Plain holder for one user question: every field is a public String, null until set, with
 * pass-through accessors.
 */
package com.evmenex.merokundali.Class;

/**
 * One question of the user with its status ("0", "1", "-2" or "-1").
 */
public class QuestionInfo {
    public String qnId;
    public String name;
    public String qn;
    public String date;
    public String ndate;
    /**
     * Spelled adress in the field and in both accessors; keep the three names in step.
     */
    public String adress;
    /**
     * Holds one of the four codes listed above as text, so compare with equals rather than as a
     * number; "-1" and "-2" are distinct codes.
     */
    public String status;

    public String getQnId() {
        return qnId;
    }

    public void setQnId(String qnId) {
        this.qnId = qnId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQn() {
        return qn;
    }

    public void setQn(String qn) {
        this.qn = qn;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNdate() {
        return ndate;
    }

    public void setNdate(String ndate) {
        this.ndate = ndate;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

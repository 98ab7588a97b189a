package com.evmenex.merokundali.Class;

/**
 * One saved BOID with its allotment result, or one company (code and name) of the IPO list.
 */
public class IPOInfo {
    public String boid;
    public String code;
    public String company;
    public String qty;
    public String alloted;

    public String getBoid() {
        return boid;
    }

    public void setBoid(String boid) {
        this.boid = boid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getAlloted() {
        return alloted;
    }

    public void setAlloted(String alloted) {
        this.alloted = alloted;
    }

    /**
     * The company spinner shows each item by this text.
     */
    @Override
    public String toString() {
        return company;
    }
}

/*
 * Plain holder for one service: its id, name, amounts and discount, and the by, designation, appid
 * and image fields, each a public String with a getter and setter.
 */
package com.evmenex.merokundali.Class;

/**
 * One service an appointer offers. Amounts and the discount are kept as the text the server
 * sent.
 */
public class AppointerServiceInfo {
    public String serviceID;
    public String service;
    /**
     * The amounts are text, so they must be parsed before any sum, comparison or sort; compared as
     * text, "900" sorts after "1000".
     */
    public String amount;
    public String amount_org;
    /**
     * discount is also text, kept apart from amount and amount_org, so nothing here ties the three
     * together or recomputes one from the others.
     */
    public String discount;
    public String by;
    public String designation;
    public String appid;
    public String image;

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount_org() {
        return amount_org;
    }

    public void setAmount_org(String amount_org) {
        this.amount_org = amount_org;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

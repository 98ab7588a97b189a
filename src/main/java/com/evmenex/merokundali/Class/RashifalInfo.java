/*
 * Mutable holder of four String values, each public and paired with a plain getter and setter, so
 * direct field access and the accessors are interchangeable. Nothing checks or converts the text,
 * and every value is null until set.
 */
package com.evmenex.merokundali.Class;

public class RashifalInfo {
    public String type;
    public String rashid;
    public String rashdetail;
    public String rashifalimage;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRashid() {
        return rashid;
    }

    public void setRashid(String rashid) {
        this.rashid = rashid;
    }

    public String getRashdetail() {
        return rashdetail;
    }

    public void setRashdetail(String rashdetail) {
        this.rashdetail = rashdetail;
    }

    public String getRashifalimage() {
        return rashifalimage;
    }

    public void setRashifalimage(String rashifalimage) {
        this.rashifalimage = rashifalimage;
    }
}

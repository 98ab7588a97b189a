/*
 * Plain holder for one product or order line: every field is a public String with pass-through
 * accessors, and all but discount start null.
 */
package com.evmenex.merokundali.Class;

/**
 * One product or order line of the shop; pprice is whole rupees as text.
 */
public class ProductInfo {
    public String prodID;
    public String pname;
    /**
     * Whole rupees as text, so Integer.parseInt reads it, e.g. "250" gives 250.
     */
    public String pprice;
    public String pimage;
    /**
     * Defaults to "0" so a product with no discount set still reads as no discount instead of
     * null.
     */
    public String discount = "0";
    public String qty;
    public String status;

    public String getProdID() {
        return prodID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPprice() {
        return pprice;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public String getPimage() {
        return pimage;
    }

    public void setPimage(String pimage) {
        this.pimage = pimage;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * qty has only a setter; read it through the public field.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

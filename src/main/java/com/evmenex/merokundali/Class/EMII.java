/*
 * Holds one schedule row as six display strings. They come in the same order as the columns of
 * each EMIInfo.getTableData row: month, opening, principal, interest, emi, closing.
 */
package com.evmenex.merokundali.Class;

/**
 * One month of an EMI schedule, every amount as display text.
 */
public class EMII {
    public String month;
    public String opening;
    public String principal;
    public String interest;
    public String emi;
    /**
     * Amounts are kept as formatted text, so they are shown as given and must be parsed before any
     * arithmetic.
     */
    public String closing;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getEmi() {
        return emi;
    }

    public void setEmi(String emi) {
        this.emi = emi;
    }

    public String getClosing() {
        return closing;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }
}

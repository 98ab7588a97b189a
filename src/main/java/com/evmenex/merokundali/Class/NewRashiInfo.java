/*
 * Holds twelve independent public String fields, one per sign, each null until its setter runs.
 * The accessors only read or write their own field and offer no lookup by sign name or index.
 */
package com.evmenex.merokundali.Class;

/**
 * One rashifal row: the text of each of the twelve signs, Mesh to Min.
 */
public class NewRashiInfo {
    /**
     * This is the first of twelve fields declared in sign order. Nothing ties a field to a number,
     * so code that picks a sign by position must map it to the matching getter itself.
     */
    public String mesh;
    public String brish;
    public String mithun;
    public String karkat;
    public String singha;
    public String kanya;
    public String tula;
    public String brishchik;
    public String dhanu;
    public String makar;
    public String kumbha;
    public String min;

    public String getMesh() {
        return mesh;
    }

    public void setMesh(String mesh) {
        this.mesh = mesh;
    }

    public String getBrish() {
        return brish;
    }

    public void setBrish(String brish) {
        this.brish = brish;
    }

    public String getMithun() {
        return mithun;
    }

    public void setMithun(String mithun) {
        this.mithun = mithun;
    }

    public String getKarkat() {
        return karkat;
    }

    public void setKarkat(String karkat) {
        this.karkat = karkat;
    }

    public String getSingha() {
        return singha;
    }

    public void setSingha(String singha) {
        this.singha = singha;
    }

    public String getKanya() {
        return kanya;
    }

    public void setKanya(String kanya) {
        this.kanya = kanya;
    }

    public String getTula() {
        return tula;
    }

    public void setTula(String tula) {
        this.tula = tula;
    }

    public String getBrishchik() {
        return brishchik;
    }

    public void setBrishchik(String brishchik) {
        this.brishchik = brishchik;
    }

    public String getDhanu() {
        return dhanu;
    }

    public void setDhanu(String dhanu) {
        this.dhanu = dhanu;
    }

    public String getMakar() {
        return makar;
    }

    public void setMakar(String makar) {
        this.makar = makar;
    }

    public String getKumbha() {
        return kumbha;
    }

    public void setKumbha(String kumbha) {
        this.kumbha = kumbha;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }
}

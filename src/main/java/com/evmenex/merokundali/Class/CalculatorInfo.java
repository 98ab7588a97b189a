package com.evmenex.merokundali.Class;

/**
 * One tile of the calculator list: its name and the drawable resource id of its icon.
 */
public class CalculatorInfo {
    public String name;
    public int img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}

// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Test.models;

public class DateModel {

    public int getYear() {
        return 0;
    }

    public int getMonth() {
        return 0;
    }
}

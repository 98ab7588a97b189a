// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Class;

import java.util.List;

public class EMIInfo {

    public void CalculateEMI(double principal, float rate, int tenure, String mode) {
    }

    public List<String[]> getTableData() {
        return null;
    }
}

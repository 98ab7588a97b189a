/*
 * CalculateEMI fixes the monthly instalment, then walks the months splitting it into interest and
 * principal; getTableData returns the rows of the latest call.
 */
package com.evmenex.merokundali.Class;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Month-by-month repayment schedule of a loan, with the EMI formula of Activity_emi_calc. Each row
 * holds month, opening, principal, interest, EMI and closing as display text.
 */
public class EMIInfo {
    private List<String[]> tableData = new ArrayList<>();

    public void CalculateEMI(double principal, float annualInterestRate, int loanTenure, String mode) {
        double monthlyInterestRate = (double) annualInterestRate / (12 * 100);
        int tenureMonths = loanTenure;
        if (mode.equals("Year")) {
            tenureMonths *= 12;
        }
        // A zero rate would make the annuity formula divide by zero, so the principal is split
        // evenly instead, e.g. 1200 over 12 months gives 100. For 1000 at 12% for 1 Year the rate
        // is 0.01 over 12 months and the EMI is about 88.85.
        double emi = monthlyInterestRate == 0 ? principal / tenureMonths : (principal * monthlyInterestRate) / (1 - Math.pow(1 + monthlyInterestRate, -tenureMonths));

        DecimalFormat df = new DecimalFormat("0.00");
        // Each call replaces the previous schedule in the same list object that getTableData hands
        // out.
        tableData.clear();
        double opening = principal;
        for (int month = 1; month <= tenureMonths; month++) {
            double interest = opening * monthlyInterestRate;
            // Clamped at 0 so rounding never leaves a negative last balance; month 1 of the
            // example above gives interest 10.00, principal 78.85 and closing 921.15.
            double closing = Math.max(opening - (emi - interest), 0);
            tableData.add(new String[]{String.valueOf(month), df.format(opening), df.format(emi - interest), df.format(interest), df.format(emi), df.format(closing)});
            opening = closing;
        }
    }

    public List<String[]> getTableData() {
        return tableData;
    }
}

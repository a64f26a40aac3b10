/*
 * Wraps a single total-income figure kept as text, with no parsing or formatting.
 */
package com.zenmeno.instago.net.result;

public class CalTotalIncomesData {
    private String totalIncomes;

    public String getTotalIncomes() {
        return totalIncomes;
    }

    public void setTotalIncomes(String totalIncomes) {
        this.totalIncomes = totalIncomes;
    }
}

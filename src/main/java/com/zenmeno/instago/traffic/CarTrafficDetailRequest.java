/*
 * Holds a single violationSole string set through the constructor or the setter. toString renders
 * it quoted inside braces; for example, the value abc prints as
 * CarTrafficDetailRequest{violationSole='abc'}.
 */
package com.zenmeno.instago.traffic;

public class CarTrafficDetailRequest {
    private String violationSole;

    public CarTrafficDetailRequest(String violationSole) {
        this.violationSole = violationSole;
    }

    public String getViolationSole() {
        return violationSole;
    }

    public void setViolationSole(String violationSole) {
        this.violationSole = violationSole;
    }

    @Override
    public String toString() {
        return "CarTrafficDetailRequest{" +
                "violationSole='" + violationSole + '\'' +
                '}';
    }
}

package com.mibevik.entity;

/**
 * softId is a boxed Integer and starts null. Unboxing it into an int before it is set throws
 * NullPointerException.
 */
public class DiagSoftIdDTO {
    protected Integer softId;

    protected String softPackageId;

    /**
     * Gets the value of the softId property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getSoftId() {
        return softId;
    }

    /**
     * Sets the value of the softId property.
     *
     */
    public void setSoftId(Integer value) {
        this.softId = value;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

}

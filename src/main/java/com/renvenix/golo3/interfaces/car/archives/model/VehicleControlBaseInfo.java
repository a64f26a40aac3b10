/*
 * Holds a feature entry's number and name, and setId keeps hex_id, the number in hexadecimal, in
 * step.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * 车联网功能信息
 *
 */
public class VehicleControlBaseInfo implements Serializable{

    public String hex_id;

    public int id;
    public String name;

    public void setId(int id) {
        this.id = id;
        // For example, 255 gives "ff", unpadded. Writing the public id field directly skips this.
        this.hex_id = Integer.toHexString(id);
    }

    public void setName(String name) {
        this.name = name;
    }

    private String code;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

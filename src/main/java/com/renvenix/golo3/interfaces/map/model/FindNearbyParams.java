/*
 * Parameter object for a nearby search around a location. Each constructor fills the location plus
 * a different subset of paging, gender filter and type. Distance, status and the force flag are
 * set only through setters. The fields are boxed types, so any field that no constructor or setter
 * touched stays null rather than 0.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

/**周边搜索---参数模型对象
 */

public class FindNearbyParams {
    private LcLatlng location;
    private Integer dis; //附近范围
    private Integer offset; //分页索引
    private Integer length; //每页数量
    private Integer sex;//0:只看女司机；1:只看男司机
    private Integer status;//1:过滤不提供服务的女司机；0:过滤禁用的女司机
    private String type;
    /**
     * Held as a String, unlike the Integer filters above.
     */
    private String  is_force;//	拖车时参数，表示是否强制查找;强制取值：1,不强制取值：0;

    /**
     * This overload and the next differ only in the type of the fourth argument. A literal such as
     * 1 is boxed to Integer and picks the sex overload. A bare null matches both, so it needs a
     * cast.
     */
    public FindNearbyParams(LcLatlng location, Integer offset, Integer length, String type) {
        this.location = location;
        this.offset = offset;
        this.length = length;
        this.type = type;
    }

    public FindNearbyParams(LcLatlng location, Integer offset, Integer length, Integer sex) {
        this.location = location;
        this.offset = offset;
        this.length = length;
        this.sex = sex;
    }

    public FindNearbyParams(LcLatlng location, Integer offset, Integer length) {
        this.location = location;
        this.offset = offset;
        this.length = length;
    }

    /**
     * The same String-versus-Integer overload choice applies to this pair and the one below.
     */
    public FindNearbyParams(LcLatlng location, Integer sex) {
        this.location = location;
        this.sex = sex;
    }

    public FindNearbyParams(LcLatlng location, String type) {
        this.location = location;
        this.type = type;
    }


    /**
     * Sets only the location; paging and every filter stay null.
     */
    public FindNearbyParams(LcLatlng location) {
        this.location = location;
    }

    public LcLatlng getLocation() {
        return location;
    }

    public void setLocation(LcLatlng location) {
        this.location = location;
    }

    public Integer getDis() {
        return dis;
    }

    public void setDis(Integer dis) {
        this.dis = dis;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_force() {
        return is_force;
    }

    public void setIs_force(String is_force) {
        this.is_force = is_force;
    }
}

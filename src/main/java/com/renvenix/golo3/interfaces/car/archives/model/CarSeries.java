/*
 * Represents one car series entry, possibly with nested sub-series in subList, kept in public
 * fields with setters. Lists of these sort by a single sortKey character: setSortKey keeps only
 * the first character of a string such as a pinyin name, compareTo orders by that character's
 * code, and getSortKey turns it back into a string. A missing key becomes '#', which sorts before
 * letters, and an instance whose key was never set holds char 0 and sorts before those.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import com.renvenix.golo3.db.dao.NewFriendsDao;

import java.io.Serializable;
import java.util.List;

public class CarSeries implements Serializable, Comparable<CarSeries> {

    private static final long serialVersionUID = -1315975887190933900L;
    public String carSeriesId; // 汽车车系ID
    public String carSeriesName;// 汽车车系名称
    public String areaId; // 地区ID
    public String parentId; // 品牌 父id
    public String autoCode; // 品牌标识
    public String configId; // 配置id
    public String detailId; // 品牌图标 id
    public int isHot; // 是否是热门车 0不是 1 是
    public int isAbroad;// 车辆类别 0：国产 1：进口
    public List<CarSeries> subList;// 子车系信息列表
    /**
     * Char 0 until setSortKey runs.
     */
    public char sortKey;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setIsAbroad(int isAbroad) {
        this.isAbroad = isAbroad;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSubList(List<CarSeries> subList) {
        this.subList = subList;
    }

    @Override
    public String toString() {
        // subList is printed through List.toString, so nested series appear recursively in the
        // output.
        return "CarSeries [carSeriesId=" + carSeriesId + ", carSeriesName="
                + carSeriesName + ", autoCode=" + autoCode + ", isCheck=" + NewFriendsDao.Properties.isCheck
                + ", isHot=" + isHot + ", isAbroad=" + isAbroad + ", subList=" + subList + "]";
    }

    @Override
    public int compareTo(CarSeries another) {
        // Compares raw char codes, so uppercase letters sort before lowercase ones; 'A' against
        // 'B' gives -1, and equal keys give 0.
        return this.sortKey > another.sortKey ? 1 : this.sortKey == another.sortKey ? 0 : -1;
    }

    private String pinying;

    public String getCarSeriesName() {
        return carSeriesName;
    }

    /**
     * Sorts by the first letter of the given key; an empty key sorts as '#'.
     */
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey == null || sortKey.length() == 0 ? '#' : sortKey.charAt(0);
    }

    /** The sort letter; '#' when none was set. */
    public String getSortKey() {
        return sortKey == 0 ? "#" : String.valueOf(sortKey);
    }

    public void setPinying(String pinying) {
        this.pinying = pinying;
    }
}

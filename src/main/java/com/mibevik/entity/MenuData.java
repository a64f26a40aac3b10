/*
 * A serializable menu entry that holds an id, its display text and a zero-based selected position.
 * Plain getters and setters are its only methods.
 */
package com.mibevik.entity;

import java.io.Serializable;

/**
 * 菜单
 */
public class MenuData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 菜单Id
     */
    private String MenuId = "";
    /**
     * 菜单名内容
     */
    private String MenuContent = "";
    /**
     * 这里是判断Menu选中了哪一个，从0开始，0表示第一个
     */
    private int site = 0;

    /**
     * Both strings default to "", so they read as null only after a setter is passed null.
     */
    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public String getMenuContent() {
        return MenuContent;
    }

    public void setMenuContent(String menuContent) {
        MenuContent = menuContent;
    }

    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }


}

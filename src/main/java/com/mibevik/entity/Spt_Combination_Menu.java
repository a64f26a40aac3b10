/*
 * Serializable bean for a combination menu: one title string and an ordered list of menu entry
 * strings.
 */
package com.mibevik.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 组合菜单：标题和菜单项
 */
public class Spt_Combination_Menu implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title = "";
    /**
     * The list starts empty, and getMenuList returns it live, so additions change this object.
     */
    private ArrayList<String> menuList = new ArrayList<String>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getMenuList() {
        return menuList;
    }

    public void setMenuList(ArrayList<String> menuList) {
        this.menuList = menuList;
    }

}

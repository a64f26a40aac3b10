/*
 * Serializable bean for a special-function page: a custom title, a list of button labels, a list
 * of column titles and a flat list of column contents, plus separate button and column counts.
 */
package com.mibevik.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 特殊功能页：标题、按钮、列标题和各列内容
 */
public class SpecialFunction implements Serializable {
    private static final long serialVersionUID = 1L;
    private String customTitle = "";
    /**
     * buttonCount and columsCount are stored independently of the list sizes; nothing here keeps
     * them equal to buttonList.size() or columsTitleList.size().
     */
    private int buttonCount;
    private int columsCount;
    /**
     * The lists start empty, and getters return the live list, so a caller adding to
     * getButtonList() changes this object directly.
     */
    private ArrayList<String> buttonList = new ArrayList<String>();
    private ArrayList<String> columsTitleList = new ArrayList<String>();
    /**
     * Contents are held as one flat list with no row boundaries stored.
     */
    private ArrayList<String> columsContentList = new ArrayList<String>();

    public String getCustomTitle() {
        return customTitle;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public int getButtonCount() {
        return buttonCount;
    }

    public void setButtonCount(int buttonCount) {
        this.buttonCount = buttonCount;
    }

    public int getColumsCount() {
        return columsCount;
    }

    public void setColumsCount(int columsCount) {
        this.columsCount = columsCount;
    }

    public ArrayList<String> getButtonList() {
        return buttonList;
    }

    public void setButtonList(ArrayList<String> buttonList) {
        this.buttonList = buttonList;
    }

    public ArrayList<String> getColumsTitleList() {
        return columsTitleList;
    }

    public void setColumsTitleList(ArrayList<String> columsTitleList) {
        this.columsTitleList = columsTitleList;
    }

    public ArrayList<String> getColumsContentList() {
        return columsContentList;
    }

    public void setColumsContentList(ArrayList<String> columsContentList) {
        this.columsContentList = columsContentList;
    }

}

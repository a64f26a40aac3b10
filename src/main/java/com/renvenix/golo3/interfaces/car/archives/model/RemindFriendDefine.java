/*
 * Describes one reminder type by typeId and typeName, together with its items. Each item carries
 * its own itemId and itemName and the typeId of the type it sits under. GetRemindFriendsInfo
 * carries lists of these types. Nothing here keeps an item's typeId in step with the enclosing
 * type's typeId, so a caller that builds or edits the tree must set both.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.List;

/**
 * One reminder type (typeName) with the items a friend can be reminded about.
 */
public class RemindFriendDefine implements Serializable {

    private static final long serialVersionUID = 1L;

    private String typeName;
    /**
     * Null until set; with no add method, callers replace the whole list.
     */
    private List<RemindFriendDefineItems> itemsList;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<RemindFriendDefineItems> getItemsList() {
        return itemsList;
    }

    public void setItemsList(List<RemindFriendDefineItems> itemsList) {
        this.itemsList = itemsList;
    }

    /**
     * One reminder item, identified by its id.
     */
    public static class RemindFriendDefineItems implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The int ids default to 0 when unset, so 0 cannot be told apart from a missing id.
         */
        private int itemId;
        private String itemName;
        /** the type (RemindFriendDefine.typeId) the item belongs to */
        private int typeId;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }

    /**
     * Part of the outer type, not of the nested item; it also defaults to 0.
     */
    private int typeId;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}

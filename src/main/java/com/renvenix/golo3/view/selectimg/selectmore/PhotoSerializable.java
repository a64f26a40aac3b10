/*
 * Wraps a list of PhotoInfo in one Serializable object; setList stores the reference it is given,
 * and the list stays null until then.
 */
package com.renvenix.golo3.view.selectimg.selectmore;

import java.io.Serializable;
import java.util.List;

/**
 * 放进 Bundle 的照片列表
 */
public class PhotoSerializable implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PhotoInfo> list;

    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}

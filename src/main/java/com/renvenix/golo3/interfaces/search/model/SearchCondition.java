/*
 * Serializable search option with an id, a name and an include list; two options are equal when id
 * and name match, whatever their include lists hold.
 */
package com.renvenix.golo3.interfaces.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索类型
 */
public class SearchCondition implements Serializable{

	private static final long serialVersionUID = 3021395777493124065L;
	
	public String id;
	public String name;
	public List<String> include;
	
	@Override
	public boolean equals(Object o) {
		boolean b = false;
		if(o instanceof SearchCondition) {
			SearchCondition sc = (SearchCondition)o;
			// The argument's id and name must be non-null, or this throws NullPointerException.
			b = sc.id.equals(id)&&sc.name.equals(name);
		}
		return b;
	}



    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}

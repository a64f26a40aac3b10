/*
 * Public-field settings for one group of search conditions, with the offered conditions in column
 * and the chosen ones in selectSearchConditions.
 */
package com.renvenix.golo3.interfaces.search.model;

import java.util.List;

public class SearchConditionType {

	public String name;
	
	public String key;
	public int row;
	public int select_num;
	public int show_num;
	
	public int is_page;
	public int page_row;
	
	public String icon;
	
	public List<SearchCondition> column;
	public List<SearchCondition> selectSearchConditions;
	
	public void removeSelectSearchDatas() {
		// A null selection list is left null.
		if(selectSearchConditions != null) {
			selectSearchConditions.clear();
		}
	}
 
}

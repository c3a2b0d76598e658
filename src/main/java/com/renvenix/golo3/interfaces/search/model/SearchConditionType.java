package com.renvenix.golo3.interfaces.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索条件类别 (an element of the stored "lable" array) and the values selected in it.
 */
public class SearchConditionType implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> selectSearchDatas = new ArrayList<String>();

	/**
	 * 清除已选择的搜索条件
	 */
	public void removeSelectSearchDatas() {
		selectSearchDatas.clear();
	}
}

package com.talrarix.generateConfigJson;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of the cache config: its name and its primary-key columns. JSONObject.wrap reads the
 * getters, giving {"TABLE_NAME":..., "PK":[...]}.
 */
public class CacheTableBean {
	private String TABLE_NAME;
	private List<String> PK = new ArrayList<String>();

	public String getTABLE_NAME() {
		return TABLE_NAME;
	}

	public void setTABLE_NAME(String tableName) {
		this.TABLE_NAME = tableName;
	}

	public List<String> getPK() {
		return PK;
	}

	public void addPk(String column) {
		PK.add(column);
	}

	public void clearPk() {
		PK.clear();
	}
}

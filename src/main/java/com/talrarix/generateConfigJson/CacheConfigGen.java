/*
 * Reads every primary-key column of the schemas listed in schemas from information_schema and
 * prints a JSON object mapping each schema name to an array of table entries, each holding a table
 * name and its key columns. Rows arrive sorted by schema and table, so consecutive rows of one
 * table are gathered into a single CacheTableBean. That bean is appended when the table name
 * changes and once more after the loop.
 */
package com.talrarix.generateConfigJson;

import com.talrarix.dataLoad.BasicDAO;
import com.talrarix.dataLoad.DbConnector;
import com.talrarix.dataLoad.ZhmjUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheConfigGen {
	public final static String CONNECTION_NAME = "CacheConfigGen";
	private static final Object[] schemas = new Object[] {"zhmj1", "zhmjlogin"};
	private BasicDAO basicDAO;
	
	public CacheConfigGen() {
		basicDAO = new BasicDAO(CONNECTION_NAME, "information_schema");
	}
	
	public void generate(String path) {
		// 1、从information_schema中读取出所有的主键以及其对应的表
		String sql = "select t1.table_schema, t1.table_name,t1.column_name from information_schema.`COLUMNS` t1 where (";
		// One placeholder per schema; the trailing "or " is cut below, giving (table_schema = ? or
		// table_schema = ? ) for the two schemas.
		for (Object schema : CacheConfigGen.schemas) {
			sql += "table_schema = ? or ";
		}
		sql = sql.substring(0, sql.length() - 3) + ") and t1.column_key = 'PRI' " +
				"order by table_schema, table_name";
		ArrayList<HashMap> result = basicDAO.queryForList(sql, schemas);
		
		// 2、将主键以CacheBean来表示，然后在json中生成
		String lastTableName = "";
		JSONObject jsonObject = new JSONObject();
		CacheTableBean bean = new CacheTableBean();
		String tableSchema = "";
		for (HashMap map : result) {
			String tableName = map.get("TABLE_NAME").toString().toUpperCase();
			// A new table name after the first row closes the current group: it is appended under
			// the schema kept from the previous row, then the bean is reset for the new table.
			if (!tableName.equals(lastTableName) && !lastTableName.equals("")) {
				if (lastTableName.equals("")) {
					tableSchema = map.get("TABLE_SCHEMA").toString();
				}
				jsonObject.append(tableSchema, JSONObject.wrap(bean)); 
				bean.setTABLE_NAME(tableName);
				bean.clearPk();
				bean.addPk(map.get("COLUMN_NAME").toString().toUpperCase());
				lastTableName = tableName;
			} else {
				tableSchema = map.get("TABLE_SCHEMA").toString();
				bean.addPk(map.get("COLUMN_NAME").toString().toUpperCase());
				if (lastTableName.equals("")) {
					bean.setTABLE_NAME(tableName);
					lastTableName = tableName;
				}
			}
			
			// Keeps this row's schema so the next change of table files the finished group under
			// it.
			tableSchema = map.get("TABLE_SCHEMA").toString();
		}
		// Appends the last open group, under the schema of the final row.
		jsonObject.append(result.get(result.size() - 1).get("TABLE_SCHEMA").toString(), JSONObject.wrap(bean));
		
		
		// 3、输出生成的json
		System.out.println(jsonObject);
	}
	
	public static void main(String[] args) {
		try {
			File jsonFile = new File("/Users/builder/Desktop/work space/ServerClient/src/com/talrarix/dataLoad/DBConfig.json");
			FileInputStream fis = new FileInputStream(jsonFile);
			JSONArray jsonArray = new JSONArray(ZhmjUtils.transIStoJsonString(fis));
			DbConnector.makeConnection(jsonArray);   
			new CacheConfigGen().generate("");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the connection registered under CONNECTION_NAME, the same name given to BasicDAO.
			DbConnector.closeConnection(CONNECTION_NAME);
		}
	}
}

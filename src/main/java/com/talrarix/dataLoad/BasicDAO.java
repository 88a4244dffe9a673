package com.talrarix.dataLoad;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Queries on the connection registered in DbConnector under one name, in one schema.
 */
public class BasicDAO {
	private final String connectionName;
	private final String schema;

	public BasicDAO(String connectionName, String schema) {
		this.connectionName = connectionName;
		this.schema = schema;
	}

	/**
	 * Binds params to the placeholders in order. Each row is a map keyed by its upper-cased column
	 * label.
	 */
	public ArrayList<HashMap> queryForList(String sql, Object[] params) {
		ArrayList<HashMap> result = new ArrayList<HashMap>();
		try {
			Connection connection = DbConnector.getConnection(connectionName);
			connection.setCatalog(schema);
			try (PreparedStatement ps = connection.prepareStatement(sql)) {
				for (int i = 0; params != null && i < params.length; i++) {
					ps.setObject(i + 1, params[i]);
				}
				try (ResultSet rs = ps.executeQuery()) {
					ResultSetMetaData meta = rs.getMetaData();
					while (rs.next()) {
						HashMap<String, Object> row = new HashMap<String, Object>();
						for (int c = 1; c <= meta.getColumnCount(); c++) {
							row.put(meta.getColumnLabel(c).toUpperCase(), rs.getObject(c));
						}
						result.add(row);
					}
				}
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return result;
	}
}

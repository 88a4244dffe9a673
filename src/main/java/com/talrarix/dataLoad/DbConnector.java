package com.talrarix.dataLoad;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The JDBC connections that DBConfig.json lists, each registered under its name.
 */
public class DbConnector {
	private static final Map<String, Connection> connections = new HashMap<String, Connection>();

	/**
	 * Each entry: {"name":..., "url":..., "user":..., "password":...}.
	 */
	public static void makeConnection(JSONArray config) throws SQLException {
		for (int i = 0; i < config.length(); i++) {
			JSONObject entry = config.getJSONObject(i);
			Connection connection = DriverManager.getConnection(entry.getString("url"),
					entry.optString("user"), entry.optString("password"));
			Connection old = connections.put(entry.getString("name"), connection);
			if (old != null) {
				old.close();
			}
		}
	}

	public static Connection getConnection(String name) {
		Connection connection = connections.get(name);
		if (connection == null) {
			throw new IllegalStateException("no connection named " + name);
		}
		return connection;
	}

	/**
	 * Closes and forgets the connection registered under name; nothing when there is none.
	 */
	public static void closeConnection(String name) {
		Connection connection = connections.remove(name);
		if (connection == null) {
			return;
		}
		try {
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}

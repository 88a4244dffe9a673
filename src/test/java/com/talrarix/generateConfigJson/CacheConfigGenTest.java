/*
 * Checks that CacheConfigGen prints, as JSON grouped by schema, the primary-key columns of each
 * table that has a key. Before each test the connections listed in DBConfig.json are opened, and
 * schemas zhmj1 and zhmjlogin are dropped and rebuilt with three keyed tables and one without a
 * key. After each test stdout is restored and the connection closed.
 */
package com.talrarix.generateConfigJson;

import static org.junit.Assert.assertTrue;

import com.talrarix.dataLoad.DbConnector;
import com.talrarix.dataLoad.ZhmjUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;

/** Needs the MariaDB that .ci/run starts, with the user that DBConfig.json names. */
public class CacheConfigGenTest {
	private final PrintStream out = System.out;

	@Before
	public void makeTables() throws Exception {
		DbConnector.makeConnection(new JSONArray(ZhmjUtils.transIStoJsonString(
				DbConnector.class.getResourceAsStream("DBConfig.json"))));
		try (Statement st = DbConnector.getConnection(CacheConfigGen.CONNECTION_NAME).createStatement()) {
			for (String schema : new String[]{"zhmj1", "zhmjlogin"}) {
				// Dropping first makes every run start from the same tables, whatever an earlier
				// run left.
				st.execute("DROP DATABASE IF EXISTS " + schema);
				st.execute("CREATE DATABASE " + schema);
			}
			st.execute("CREATE TABLE zhmj1.player (id INT PRIMARY KEY, name VARCHAR(20))");
			st.execute("CREATE TABLE zhmj1.item (player_id INT, item_id INT, num INT, PRIMARY KEY (player_id, item_id))");
			// This table has no primary key, so it must not appear in the output.
			st.execute("CREATE TABLE zhmj1.log_nokey (msg VARCHAR(20))");
			st.execute("CREATE TABLE zhmjlogin.account (uid INT PRIMARY KEY, pwd VARCHAR(20))");
		}
	}

	@After
	public void close() {
		System.setOut(out);
		DbConnector.closeConnection(CacheConfigGen.CONNECTION_NAME);
	}

	@Test
	public void printsTheKeysOfEveryKeyedTable() {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures what generate prints; close puts System.out back even when the test fails.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		new CacheConfigGen().generate("");

		JSONObject expected = new JSONObject("{\"zhmj1\":["
				+ "{\"TABLE_NAME\":\"ITEM\",\"PK\":[\"PLAYER_ID\",\"ITEM_ID\"]},"
				+ "{\"TABLE_NAME\":\"PLAYER\",\"PK\":[\"ID\"]}],"
				+ "\"zhmjlogin\":[{\"TABLE_NAME\":\"ACCOUNT\",\"PK\":[\"UID\"]}]}");
		String json = printed.toString(StandardCharsets.UTF_8).trim();
		// similar ignores key order inside objects but compares arrays in order, so ITEM must come
		// before PLAYER and PLAYER_ID before ITEM_ID.
		assertTrue(json, expected.similar(new JSONObject(json)));
	}
}

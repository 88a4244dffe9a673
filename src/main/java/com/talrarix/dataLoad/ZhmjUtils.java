package com.talrarix.dataLoad;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ZhmjUtils {

	/**
	 * The stream's whole text, read as UTF-8. The stream is closed.
	 */
	public static String transIStoJsonString(InputStream is) throws IOException {
		try (InputStream in = is) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}

package com.Util.Http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * GET requests to the device. Both methods throw IOException when the device can't be reached or
 * does not answer 200.
 */
public class HttpTool {

	/**
	 * Returns the body with "\n" after each line; the VSTR and MAC parsers depend on it.
	 */
	public static String getString(String path, Map<String, String> headers, String encoding, int tries)
			throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(getStream(path, headers, encoding, tries),
				encoding == null ? "UTF-8" : encoding));
		StringBuilder body = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line).append("\n");
			}
		} finally {
			reader.close();
		}
		return body.toString();
	}

	/**
	 * Opens the body of a GET, trying up to tries times. Spaces in the path are sent as %20.
	 */
	public static InputStream getStream(String path, Map<String, String> headers, String encoding, int tries)
			throws IOException {
		IOException last = null;
		for (int i = 0; i < Math.max(tries, 1); i++) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(path.replace(" ", "%20")).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(15000);
				if (headers != null) {
					for (Map.Entry<String, String> header : headers.entrySet()) {
						conn.setRequestProperty(header.getKey(), header.getValue());
					}
				}
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					conn.disconnect();
					throw new IOException(path + " answered " + conn.getResponseCode());
				}
				return conn.getInputStream();
			} catch (IOException e) {
				last = e;
			}
		}
		throw last;
	}
}

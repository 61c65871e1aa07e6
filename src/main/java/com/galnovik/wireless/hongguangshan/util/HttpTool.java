/*
 * Fetches a URL with a plain HttpURLConnection and 15-second connect and read timeouts, and
 * returns the whole body in memory. Any status other than 200 becomes an IOException carrying the
 * code and the URL.
 */
package com.galnovik.wireless.hongguangshan.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTool {

	/** GET 请求，返回响应体；失败时抛出异常 */
	public byte[] executeHttpGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			// Runs both on success and on every exception, so the connection is always released.
			conn.disconnect();
		}
	}
}

/*
 * Fetches a URL with a plain GET and returns the whole response body as text, which
 * MainActivity.readFolder parses as a JSON listing.
 */
package com.calletia.moh.custom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestFolderContent {
	/** GETs a server folder's index.php and returns its body, the folder's listing. */
	public String execute(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = input.read(buffer)) > 0) {
				body.write(buffer, 0, length);
			}
			input.close();
			// Decoding once, after all chunks are gathered, keeps a UTF-8 character that is split
			// across two 1024-byte reads intact.
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}

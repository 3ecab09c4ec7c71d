/*
 * Part of the stand-in for the app's community server, which can't be had here: reads a
 * multipart/form-data body into text fields (UTF-8) and file parts (bytes).
 */
package stubs.server;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Splits the body at the boundary given in the Content-Type, putting parts with a filename into
 * files as raw bytes and other named parts into fields as UTF-8 text.
 */
class Multipart {

	static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
		Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
		if (!b.find()) return;
		byte[] delim = ("\r\n--" + b.group(1)).getBytes(ISO_8859_1);
		int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
		while (pos >= 0) {
			int start = pos + delim.length - 2;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
			int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
			if (next < 0) break;
			String head = new String(body, start, headEnd - start, UTF_8);
			String name = attr(head, "name"), fileName = attr(head, "filename");
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
			if (name != null) {
				if (fileName != null) files.put(name, data);
				else fields.put(name, new String(data, UTF_8));
			}
			pos = next + 2;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) continue outer;
			}
			return i;
		}
		return -1;
	}
}

/*
 * Computes MD5 digests of strings (as UTF-8) and of files, as raw bytes or hex strings. Failures
 * are reported as null return values rather than exceptions.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util2
{
	static {
		"0123456789abcdef".toCharArray();
	}

	public static String md5Hex(String s) {
		if (s == null)
			return null;
		try {
			return HexUtil.toHex(md5Digest(s.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A null input returns null, and any exception from the digest also yields null.
	 */
	public static byte[] md5Digest(byte[] bytes) {
		if (bytes == null)
			return null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			return md5.digest(bytes);
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String md5HexOf(String filepath) {
		// When the file is missing or unreadable, md5File returns null, and that null goes to
		// HexUtil.toHex.
		return HexUtil.toHex(md5File(filepath));
	}

	public static String md5HexPadded(String s) {
		if (s != null) {
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(s.getBytes("UTF-8"));
				// Signum 1 reads the digest as a positive number, but toString(16) drops leading
				// zeros; a digest starting 0x0f would give "f...", so the loop pads the string
				// back to 32 hex characters.
				s = new BigInteger(1, md5.digest()).toString(16);
				while (s.length() < 32)
					s = "0" + s;
			} catch (Exception e) {
				e.printStackTrace();
				s = null;
			}
		}
		return s;
	}

	public static byte[] md5File(String filepath) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			File file = new File(filepath);
			// A missing file returns null before any stream is opened, so there is nothing to
			// close.
			if (!file.exists())
				return null;
			FileInputStream fis = new FileInputStream(file);
			try {
				// Reads the file in 1024-byte chunks, so the whole file is never held in memory.
				byte[] buf = new byte[1024];
				int count;
				while ((count = fis.read(buf)) != -1) {
					md5.update(buf, 0, count);
				}
				return md5.digest();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				// Runs after both a successful digest and a read failure, so the stream is always
				// closed once opened.
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}


}

/*
 * Small file helpers: make sure a directory exists, list its files oldest first, and bump a file's
 * modification time, rewriting content when setLastModified fails.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class FileUtils {
	public static void flushFile(final File file) throws IOException {
		final long length = file.length();

		if (length == 0) {
			recreateEmptyFile(file);
			return;
		}

		// Rewrites the last byte with itself in "rwd" mode, which writes content synchronously, so
		// the modification time changes while the bytes stay the same. An empty file has no byte
		// to rewrite and is recreated instead.
		final RandomAccessFile raf = new RandomAccessFile(file, "rwd");
		final long last = length - 1;
		raf.seek(last);
		final byte b = raf.readByte();
		raf.seek(last);
		raf.write(b);
		raf.close();
	}

	public static List<File> listSortedFiles(final File dir) {
		List<File> result = new LinkedList<>();
		final File[] files = dir.listFiles();
		if(files != null) {
			// The returned list is fixed-size when files exist; when listFiles returns null it is
			// an empty LinkedList instead.
			result = Arrays.asList(files);
			Collections.sort(result, new LastModifiedComparator());
		}
		return result;
	}

	public static final class LastModifiedComparator implements Comparator<File> {
		public final int compareLong(final long lhs, final long rhs) {
			// Compares directly instead of subtracting, so no long difference is ever narrowed to
			// int.
			return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
		}

		@Override
		public int compare(final File lhs, final File rhs) {
			return compareLong(lhs.lastModified(), rhs.lastModified());
		}
	}

	public static void ensureDirectory(final File dir) throws IOException {
		if (dir.exists()) {
			if (!dir.isDirectory())
				throw new IOException("File " + dir + " is not directory!");
		} else if (!dir.mkdirs())
			throw new IOException(String.format(
					"Directory %s can't be created", dir.getAbsolutePath()));
	}

	public static void touchFile(final File targetFile) throws IOException {
		if (!targetFile.exists())
			return;

		final long lastModified = System.currentTimeMillis();
		if (!targetFile.setLastModified(lastModified)) {
			flushFile(targetFile);
			targetFile.lastModified();
		}
	}

	public static void recreateEmptyFile(final File targetFile)
			throws IOException {
		// createNewFile runs only if delete succeeded, and a failure of either throws.
		if (!targetFile.delete() || !targetFile.createNewFile())
			throw new IOException("Error recreate zero-size file " + targetFile);
	}
}

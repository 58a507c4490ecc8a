/*
 * Opens files for writing, creating missing parent folders first, and copies an input stream into
 * a file. saveStream calls writeToFile, which opens the target through openOutputStream and
 * openOutputStreamAppending and copies with StreamUtils.copy; byte size constants sit alongside.
 */
package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

public class FileUtils2 {

    /**
     * Each unit below is 1024 times the one before, so ONE_MB is 1,048,576 and ONE_GB is
     * 1,073,741,824.
     */
    public static final BigInteger ONE_KB = BigInteger.valueOf(1024L);

    public static final BigInteger ONE_MB = ONE_KB.multiply(ONE_KB);

    public static final BigInteger ONE_GB = ONE_KB.multiply(ONE_MB);

    public static final BigInteger ONE_TB = ONE_KB.multiply(ONE_GB);

    public static final BigInteger ONE_PB = ONE_KB.multiply(ONE_TB);

    public static final BigInteger ONE_ZB;

    static {
        ONE_KB.multiply(ONE_PB);
        ONE_ZB = BigInteger.valueOf(1024L).multiply(BigInteger.valueOf(1152921504606846976L));
        ONE_KB.multiply(ONE_ZB);
    }

    public static FileOutputStream openOutputStream(File file) throws IOException {
        return openOutputStreamAppending(file, false);
    }

    // Copies the stream into the file and closes both streams
    public static void writeToFile(InputStream inputStream, File file) throws IOException {
        try (InputStream input = inputStream; OutputStream output = openOutputStream(file)) {
            StreamUtils.copy(input, output);
        }
    }

    /**
     * Refuses an existing directory or an existing file that cannot be written. Otherwise it makes
     * sure the parent exists and opens the file, truncating it unless append is true.
     */
    public static FileOutputStream openOutputStreamAppending(File file, boolean append) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }

            if (!file.canWrite()) {
                throw new IOException("File '" + file + "' cannot be written to");
            }
        } else {
            File parentFile = file.getParentFile();
            // mkdirs returns false when the folder already exists, so the isDirectory check keeps
            // that case from failing; only a parent that still is not a directory throws. A path
            // with no parent part skips this check.
            if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
                throw new IOException("Directory '" + parentFile + "' could not be created");
            }
        }

        return new FileOutputStream(file, append);
    }

    /**
     * Writes the stream to the file, then closes the stream again. If writing failed, a failure
     * while closing is attached to the first error as suppressed, so the first error is the one
     * that propagates.
     */
    public static void saveStream(InputStream inputStream, File file) throws IOException {
        Throwable error = null;

        try {
            writeToFile(inputStream, file);
        } catch (Throwable throwable) {
            error = throwable;
            throw throwable;
        } finally {
            if (inputStream != null) {
                if (error != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                } else {
                    inputStream.close();
                }
            }

        }

    }
}

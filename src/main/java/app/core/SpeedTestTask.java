/*
 * Runs a three-phase network test on one background thread: runTest averages HEAD request delays,
 * then times repeated GET reads for count rounds, then streams POST data for one interval. Each
 * result passes through post, which hands it to the main looper and drops it if stop was called in
 * the meantime. The volatile stopped flag is checked by every loop, and stop also interrupts the
 * thread to cut a pending sleep short. Once a worker exists, start does nothing again, even after
 * stop.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the network against one server: first the average delay of a few requests, then the
 * download speed over count rounds of interval ms each (reading the server's page again and
 * again), then the upload speed over one round (sending data to it). Listeners hear the results
 * on the main thread; nothing is heard after stop.
 */
public class SpeedTestTask {

    /**
     * Number of HEAD requests averaged into the delay.
     */
    public static final int DELAY_ROUNDS = 3;
    /**
     * Applied to both connecting and reading on every connection this task opens.
     */
    public static final int TIMEOUT_MS = 5000;

    public final String url;
    public final int count;
    public final int interval;
    public final DelayListener delayListener;
    public final SpeedListener speedListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so the worker thread sees a stop made from another thread without locking.
     */
    public volatile boolean stopped;
    /**
     * Set once by start and never cleared.
     */
    public Thread worker;

    public SpeedTestTask(Builder builder) {
        this.url = builder.url;
        // Values below 1 become 1, so the percent divisor and the round timing never use zero.
        this.count = Math.max(1, builder.count);
        this.interval = Math.max(1, builder.interval);
        this.delayListener = builder.delayListener;
        this.speedListener = builder.speedListener;
    }

    public static class Builder {
        public String url;
        public int count = 10;
        public int interval = 1000;
        public DelayListener delayListener;
        public SpeedListener speedListener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public Builder setDelayListener(DelayListener delayListener) {
            this.delayListener = delayListener;
            return this;
        }

        public Builder setSpeedListener(SpeedListener speedListener) {
            this.speedListener = speedListener;
            return this;
        }

        public SpeedTestTask build() {
            return new SpeedTestTask(this);
        }
    }

    public synchronized void start() {
        if (worker != null) {
            return;
        }
        stopped = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                runTest();
            }
        }, "speed-test");
        worker.start();
    }

    public synchronized void stop() {
        stopped = true;
        if (worker != null) {
            worker.interrupt();
        }
    }

    /**
     * "www.example.com" is read as "http://www.example.com".
     */
    public String target() {
        if (url == null) {
            return null;
        }
        // A null url stays null; measureDelay then gives -1, the download loop never runs, and
        // onFinish gets -1 for both speeds.
        return url.contains("://") ? url : "http://" + url;
    }

    public void runTest() {
        final String target = target();
        post(new Runnable() {
            @Override
            public void run() {
                if (speedListener != null) speedListener.onStart();
            }
        });

        long delay = measureDelay(target);
        // A failed delay reaches the delay listener as empty text, not as -1.
        final String delayText = delay < 0 ? "" : String.valueOf(delay);
        post(new Runnable() {
            @Override
            public void run() {
                if (delayListener != null) delayListener.onDelay(delayText);
            }
        });

        long totalBytes = 0;
        long totalMillis = 0;
        // Download and upload only run when at least one delay request was answered.
        boolean reached = delay >= 0;
        for (int round = 0; reached && round < count && !stopped; round++) {
            long begin = System.currentTimeMillis();
            long bytes = downloadFor(target, interval);
            // At least 1 ms, so the divisions below never divide by zero.
            long elapsed = Math.max(1, System.currentTimeMillis() - begin);
            // A round that read no byte marks the server unreachable: download and upload both end
            // as -1.
            if (bytes < 0) {
                reached = false;
                break;
            }
            totalBytes += bytes;
            totalMillis += elapsed;
            // Example: 250000 bytes in 1000 ms gives 250000 B/s; a second round of 150000 bytes in
            // 500 ms makes the average 400000*1000/1500 = 266666, and with count 10 percent is
            // 0.2.
            final long speed = bytes * 1000 / elapsed;
            final long average = totalBytes * 1000 / totalMillis;
            final float percent = (round + 1) / (float) count;
            post(new Runnable() {
                @Override
                public void run() {
                    if (speedListener != null) speedListener.onProgress(speed, average, percent);
                }
            });
            // Rounds are at least interval ms apart.
            long rest = interval - elapsed;
            // sleep returns false when interrupted, which ends the rounds early.
            if (rest > 0 && !sleep(rest)) {
                break;
            }
        }
        // After stop, upload is skipped and onFinish is never sent.
        if (stopped) {
            return;
        }
        // Total bytes over total read time only, so the sleeps between rounds do not lower the
        // speed.
        final long down = reached && totalMillis > 0 ? totalBytes * 1000 / totalMillis : -1L;
        final long up = reached ? uploadFor(target, interval) : -1L;
        post(new Runnable() {
            @Override
            public void run() {
                if (speedListener != null) speedListener.onFinish(down, up);
            }
        });
    }

    /**
     * Average milliseconds of DELAY_ROUNDS requests that got an answer, or -1 when none did.
     */
    public long measureDelay(String target) {
        if (target == null) {
            return -1;
        }
        long sum = 0;
        int answered = 0;
        for (int i = 0; i < DELAY_ROUNDS && !stopped; i++) {
            HttpURLConnection connection = null;
            long begin = System.currentTimeMillis();
            try {
                connection = open(target);
                connection.setRequestMethod("HEAD");
                connection.getResponseCode();
                // The time covers connecting and waiting for the response code; a failed request
                // adds to neither sum nor answered, so 40 ms, a failure and 60 ms give 50.
                sum += System.currentTimeMillis() - begin;
                answered++;
            } catch (IOException e) {
                AppLogger.log("speed test delay: " + e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
        // Integer division, so fractions of a millisecond are dropped.
        return answered == 0 ? -1 : sum / answered;
    }

    /**
     * Bytes read from the server during about millis ms, or -1 when it could not be read.
     */
    public long downloadFor(String target, long millis) {
        long end = System.currentTimeMillis() + millis;
        long bytes = 0;
        byte[] buffer = new byte[16 * 1024];
        // The outer loop reopens the connection whenever the page ends, so a small page is read
        // again and again until the deadline.
        while (System.currentTimeMillis() < end && !stopped) {
            HttpURLConnection connection = null;
            try {
                connection = open(target);
                connection.setUseCaches(false);
                InputStream in = connection.getInputStream();
                int n;
                // A blocking read can overrun the deadline by up to the read timeout.
                while (System.currentTimeMillis() < end && !stopped && (n = in.read(buffer)) != -1) {
                    bytes += n;
                }
                in.close();
            } catch (IOException e) {
                AppLogger.log("speed test download: " + e);
                // An error after some bytes keeps the partial count; only an error before any byte
                // gives -1.
                return bytes > 0 ? bytes : -1;
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
        // A stop before the first read returns 0, not -1.
        return bytes;
    }

    /**
     * Bytes per second sent to the server during about millis ms, or -1 when it refused them.
     */
    public long uploadFor(String target, long millis) {
        HttpURLConnection connection = null;
        long begin = System.currentTimeMillis();
        long bytes = 0;
        try {
            connection = open(target);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Chunked mode sends data as it is written instead of buffering the whole body to
            // learn its length.
            connection.setChunkedStreamingMode(16 * 1024);
            byte[] buffer = new byte[16 * 1024];
            OutputStream out = connection.getOutputStream();
            while (System.currentTimeMillis() - begin < millis && !stopped) {
                out.write(buffer);
                bytes += buffer.length;
            }
            out.close();
            // Waiting for the response code includes the server's answer in the timing; any
            // IOException during the upload gives -1.
            connection.getResponseCode();
        } catch (IOException e) {
            AppLogger.log("speed test upload: " + e);
            return -1;
        } finally {
            if (connection != null) connection.disconnect();
        }
        // Example: 64 writes of 16384 bytes in 1000 ms give 1048576 B/s; the time includes
        // connecting and the response wait.
        return bytes * 1000 / Math.max(1, System.currentTimeMillis() - begin);
    }

    public HttpURLConnection open(String target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    /**
     * Interruption, as stop causes, returns false, and the thread's interrupt flag is left
     * cleared.
     */
    public boolean sleep(long millis) {
        try {
            Thread.sleep(millis);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    public void post(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread when the callback runs, so results queued before stop
                // but run after it are dropped.
                if (!stopped) {
                    callback.run();
                }
            }
        });
    }
}

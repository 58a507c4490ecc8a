/*
 * Holds request options as mutable public fields with defaults. Each instance's executor starts as
 * one static cached thread pool unless the field is replaced.
 */
package app.core;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorConfig {
	public boolean ignoreErrors = true;
	public boolean followRedirects = true;
	public boolean verbose;
	public boolean strictMode;
	public boolean useCache = true;
	public boolean keepAlive = true;
	public boolean retryOnFailure;
	public boolean showProgress = true;
	public ExecutorService executor = cachedPool;
	public List<ConfigListener> listeners;
	/**
	 * Static, so the pool is created once when the class loads and exists before any instance
	 * field reads it.
	 */
	public static final ExecutorService cachedPool = Executors.newCachedThreadPool();
}

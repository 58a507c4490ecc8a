/*
 * Records SQL bind arguments in typed arrays so they can be replayed onto another SqlBinder, and
 * pools instances in a TreeMap keyed by capacity. obtain reuses the smallest pooled instance with
 * enough capacity, or creates a new one. The bind methods store values, bindTo replays them, and
 * recycle returns the instance to the pool and trims it.
 */
package app.core;

import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Records bind arguments so that they can be replayed onto another binder.
 * Instances are pooled by their capacity.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PooledStatement implements SqlProgram, SqlBinder {
  /**
   * Specifies the types of the bind arguments.
   */
  public final int[] bindTypes;

  /**
   * Every array has capacity + 1 slots because bind indices start at 1; slot 0 is never used.
   */
  @VisibleForTesting public final int capacity;
  @VisibleForTesting public int bindCount;
  @VisibleForTesting public final long[] longValues;
  @VisibleForTesting public final double[] doubleValues;
  @VisibleForTesting public final String[] stringValues;
  @VisibleForTesting public final byte[][] blobValues;

  private static final int NULL_TYPE = 1;
  private static final int INTEGER_TYPE = 2;
  private static final int DOUBLE_REAL_TYPE = 3;
  private static final int STRING_TYPE = 4;
  private static final int BLOB_TYPE = 5;

  private static final int POOL_TARGET_SIZE = 10;
  /**
   * Evaluates to 15; the pool is trimmed only once it holds more than this.
   */
  private static final int POOL_LIMIT = POOL_TARGET_SIZE * 3 / 2;
  /**
   * Holds one instance per capacity, because put replaces any instance already stored under the
   * same key. Accessed under its own monitor.
   */
  @VisibleForTesting public static final TreeMap<Integer, PooledStatement> POOL = new TreeMap<>();
  public volatile String sql;

  public PooledStatement(int capacity) {
    this.capacity = capacity;
    bindTypes = new int[capacity + 1];
    longValues = new long[capacity + 1];
    doubleValues = new double[capacity + 1];
    stringValues = new String[capacity + 1];
    blobValues = new byte[capacity + 1][];
  }

  /**
   * Trims the pool if needed to make room for another insertion.
   */
  public static void trimPool() {
    // Called from recycle while holding the POOL lock. Example: 16 entries remove the 6 largest
    // capacities, leaving 10.
    if (POOL.size() > POOL_LIMIT) {
      Iterator<Integer> iterator = POOL.descendingKeySet().iterator();
      for (int i = POOL.size() - POOL_TARGET_SIZE; i > 0; --i) {
        iterator.next();
        iterator.remove();
      }
    }
  }

  public static PooledStatement obtain(String sql, int numArguments) {
    PooledStatement statement;
    synchronized (POOL) {
      // Finds the smallest capacity that is at least numArguments. Example: with a pool of {2, 5,
      // 8}, a request for 4 takes the 5 instance with bindCount 4. With no entry at least as
      // large, a new instance is built outside the lock.
      Map.Entry<Integer, PooledStatement> entry = POOL.ceilingEntry(numArguments);
      if (entry != null) {
        POOL.remove(entry.getKey());
        statement = entry.getValue();
        statement.init(sql, numArguments);
        return statement;
      }
    }

    statement = new PooledStatement(numArguments);
    statement.init(sql, numArguments);
    return statement;
  }

  public void init(String sql, int bindCount) {
    this.sql = sql;
    this.bindCount = bindCount;
  }

  @Override public void bindBlob(int index, byte[] value) {
    bindTypes[index] = BLOB_TYPE;
    blobValues[index] = value;
  }

  @Override public void bindDouble(int index, double value) {
    bindTypes[index] = DOUBLE_REAL_TYPE;
    doubleValues[index] = value;
  }

  @Override public void bindLong(int index, long value) {
    bindTypes[index] = INTEGER_TYPE;
    longValues[index] = value;
  }

  @Override public void bindNull(int index) {
    bindTypes[index] = NULL_TYPE;
  }

  @Override public void bindString(int index, String value) {
    bindTypes[index] = STRING_TYPE;
    stringValues[index] = value;
  }

  @Override public void close() {
    // Do nothing; pooled instances are returned through recycle().
  }

  @Override public String getSql() {
    return sql;
  }

  @Override public void bindTo(SqlBinder binder) {
    // Replays only indices 1 to bindCount. A type of 0, never set by a bind call, matches no case
    // and is skipped.
    for (int i = 1; i <= bindCount; ++i) {
      switch (bindTypes[i]) {
        case STRING_TYPE:
          binder.bindString(i, stringValues[i]);
          break;
        case INTEGER_TYPE:
          binder.bindLong(i, longValues[i]);
          break;
        case DOUBLE_REAL_TYPE:
          binder.bindDouble(i, doubleValues[i]);
          break;
        case BLOB_TYPE:
          binder.bindBlob(i, blobValues[i]);
          break;
        case NULL_TYPE:
          binder.bindNull(i);
      }
    }
  }

  public void recycle() {
    synchronized (POOL) {
      // Replaces any instance already pooled at the same capacity.
      POOL.put(capacity, this);
      trimPool();
    }
  }
}

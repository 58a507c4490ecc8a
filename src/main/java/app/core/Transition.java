package app.core;

import android.support.annotation.Nullable;

/**
 * Encapsulates a response
 */
public class Transition<T> {

  /** 得到的Response  */
  public final @Nullable T result;

  /** 异常 */
  public final @Nullable ErrorInfo error;

  /**
   * Mutable flag, false unless set after construction.
   */
  public boolean fromCache = false;

  public final @Nullable ResponseDelivery.Listener listener;

  /**
   * Returns a successful response containing the result.
   */
  public static <T> Transition<T> success(@Nullable T result, @Nullable ResponseDelivery.Listener listener) {
    return new Transition<T>(result, listener);
  }

  /**
   * Returns a failed response containing the given error.
   */
  public static <T> Transition<T> error(ErrorInfo error) {
    return new Transition<T>(error);
  }

  /** Returns whether this response is considered successful. */
  public boolean isSuccess() {
    // Success depends only on error, so a null result still counts as success.
    return error == null;
  }


  public Transition(@Nullable T result, @Nullable ResponseDelivery.Listener listener) {
    this.result = result;
    this.listener = listener;
    this.error = null;
  }

  /**
   * Error responses never carry a listener or a result.
   */
  public Transition(ErrorInfo error) {
    this.result = null;
    this.listener = null;
    this.error = error;
  }

  /**
   * Callback interface for delivering responses.
   */
  public interface ResponseListener<T> {
    /** Called when a response is received. */
    public void onResponse(T response);
  }

  /**
   * Callback interface for delivering error responses.
   */
  public interface ErrorListener {
    /**
     * Called when an error has occurred.
     */
    public void onErrorResponse(ErrorInfo error);
  }
}

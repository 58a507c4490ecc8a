package app.core;

import java.io.IOException;

import okhttp3.Request;

/** 网络请求发射器 */
public interface Call2<T> extends Cloneable {

  /**同步操作模式*/
  RawHttpResponse<T> execute() throws IOException;

  /**异步操作模式*/
  void enqueue(Callback<T> callback);

  /**获取请求*/
  Request request();

  /** Clone the call */
  Call2<T> clone();

  /**取消请求*/
  void cancel();

  /**
   * Lets callers check for cancellation before using a result.
   */
  boolean isCanceled();
}

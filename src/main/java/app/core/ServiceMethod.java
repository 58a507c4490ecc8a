/*
 * Creates the handler for a service interface method. It parses the method's request annotations
 * first, then rejects return types that contain type variables or wildcards, or are void. Finally
 * it lets CallAdapterFactory build the concrete handler.
 */
package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public abstract class ServiceMethod<T> {
  public static <T> ServiceMethod<T> create(RetrofitConfig retrofit, Method method) {
    // Parsing happens before the return-type checks, so annotation errors are reported first.
    RequestAnnotations requestAnnotations = RequestAnnotations.parse(retrofit, method);

    Type returnType = method.getGenericReturnType();
    if (ServiceUtils.hasUnresolvableType(returnType)) {
      throw ServiceUtils.methodError(
          method,
          "Method return type must not include a type variable or wildcard: %s",
          returnType);
    }
    if (returnType == void.class) {
      throw ServiceUtils.methodError(method, "Service methods cannot return void.");
    }

    return CallAdapterFactory.create(retrofit, method, requestAnnotations);
  }

  @Nullable public abstract T invoke(Object[] args);
}

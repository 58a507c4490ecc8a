/*
 * Holds the outcome of an API request, created through two factories: success needs a non-null raw
 * response and error a non-null throwable, and each throws NullPointerException when given null.
 */
package app.core;

import javax.annotation.Nullable;

/**
 * desc:请求 Api 接口的返回结果
 */
public final class ApiResult<T> {

    public ApiResult(@Nullable RawHttpResponse<T> rawresponse, @Nullable Throwable error) {
    }

    public static <T> ApiResult<T> success(RawHttpResponse<T> value) {
        if (value == null) throw new NullPointerException("response == null");
        return new ApiResult<>(value, null);
    }

    public static <T> ApiResult<T> error(Throwable error) {
        if (error == null) throw new NullPointerException("error == null");
        return new ApiResult<>(null, error);
    }
}

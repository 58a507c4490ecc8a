/*
 * Error built from a network response that can carry an Intent; its message becomes a credentials
 * prompt only when that Intent is set.
 */
package app.core;

import android.content.Intent;

public class LoginRequiredException extends ErrorInfo {

    // 授权请求意图
    public Intent intent;

    public LoginRequiredException(NetworkResponse response) {
        super(response);
    }

    @Override
    public String getMessage() {
        return intent != null ? "User needs to (re)enter credentials." : super.getMessage();
    }
}

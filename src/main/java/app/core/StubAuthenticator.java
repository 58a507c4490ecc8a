/*
 * Account authenticator in which every callback only writes an error-level log line and returns
 * null, so it adds no accounts, returns no tokens or labels, and checks no credentials or
 * features. The constructor passes the Context on to AbstractAccountAuthenticator and logs the
 * device brand from Build.BRAND.
 */
package app.core;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class StubAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Tag for every Log.e call. As a field initializer it is set after super returns and before
     * the constructor body logs.
     */
    public String logTag = "Authenticator";

    public StubAuthenticator(Context mContext) {
        super(mContext);
        Log.e(logTag, "Authenticator, Constructor, phone = "+android.os.Build.BRAND);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Logs the constructor's message text rather than one naming editProperties.
        Log.e(logTag, "Authenticator, Constructor, phone = "+android.os.Build.BRAND);
        return null;
    }
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType, String[] requiredFeatures, Bundle options)
            throws NetworkErrorException {
        Log.e(logTag, "Authenticator, addAccount, accountType = "+accountType);
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,

                                     Bundle options) throws NetworkErrorException {
        Log.e(logTag, "Authenticator, confirmCredentials");
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) throws NetworkErrorException {
        Log.e(logTag, "Authenticator, getAuthToken");
        // Returns null for every request, whatever the account or authTokenType.
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        Log.e(logTag, "Authenticator, getAuthTokenLabel");
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) throws NetworkErrorException {
        Log.e(logTag, "Authenticator, updateCredentials");
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response,
                              Account account, String[] features) throws NetworkErrorException {
        Log.e(logTag, "Authenticator, hasFeatures");
        return null;
    }

}

// Stand-in for TokenResultListener of the one-tap phone number sign-in SDK (gatewayauth, not served by any
// registry): each answer is a TokenRet as JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}

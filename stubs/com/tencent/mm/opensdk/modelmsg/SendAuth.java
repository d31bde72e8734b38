// Stand-in for SendAuth of the WeChat open SDK (not served by any registry): the sign-in request.
package com.tencent.mm.opensdk.modelmsg;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req {
        public String scope;
        public String state;
    }
}

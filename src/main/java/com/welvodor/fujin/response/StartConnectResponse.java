/*
 * Bundles a URL string named rtmpUrl, an AccountEntity, a LiveEntity and a separate
 * SendUserAccount in one Result. Two account fields coexist and hold different types, so callers
 * must pick userAccount or uAccount deliberately.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.AccountEntity;
import com.welvodor.fujin.entity.LiveEntity;
import com.welvodor.fujin.entity.SendUserAccount;

public class StartConnectResponse extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing StartConnectResponse
     * instance.
     */
    public class Result {
        private String rtmpUrl;
        private AccountEntity userAccount;
        private LiveEntity live;

        /**
         * This accessor uses the name UAccount for the field uAccount; both refer to the same
         * SendUserAccount value.
         */
        public SendUserAccount getUAccount() {
            return uAccount;
        }

        public void setUAccount(SendUserAccount uAccount) {
            this.uAccount = uAccount;
        }

        private SendUserAccount uAccount;

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        public AccountEntity getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(AccountEntity userAccount) {
            this.userAccount = userAccount;
        }

        public LiveEntity getLive() {
            return live;
        }

        public void setLive(LiveEntity live) {
            this.live = live;
        }
    }
}

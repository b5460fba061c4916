/*
 * Extends BaseResponse with one Result holding the user's payout details: WeChat account and name,
 * Alipay account and name, bank card and account, mobile number and identity number. All eight
 * values are strings.
 */
package com.welvodor.fujin.response;

public class BankInfoResponse extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * weChat and weXinName are separate fields, as are alipay and aliname, so an account and
         * its holder name are set independently.
         */
        private String weChat;
        private String weXinName;
        private String alipay;
        private String aliname;
        private String bank_card;
        private String bank_account;
        private String mobile;
        /**
         * identity_NO is a public field with no getter or setter, unlike the seven private fields
         * above it, so code reads and writes it directly.
         */
        public String identity_NO;

        public String getWeChat() {
            return weChat;
        }

        public void setWeChat(String weChat) {
            this.weChat = weChat;
        }

        public String getWeXinName() {
            return weXinName;
        }

        public void setWeXinName(String weXinName) {
            this.weXinName = weXinName;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getAliname() {
            return aliname;
        }

        public void setAliname(String aliname) {
            this.aliname = aliname;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public String getBank_account() {
            return bank_account;
        }

        public void setBank_account(String bank_account) {
            this.bank_account = bank_account;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}

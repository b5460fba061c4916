/*
 * Extends BaseResponse with one Result that carries a real name and an ID card number, both as
 * strings.
 */
package com.welvodor.fujin.response;

public class AuthenticationResultResponse extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private String real_name;
        /**
         * id_card is kept as a String, so it is passed along exactly as received and is never read
         * as a number.
         */
        private String id_card;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }
    }
}

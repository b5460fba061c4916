/*
 * Reply that ends a chat. Success follows BaseResponse's err_code check, and the payload is a
 * nested Result holding the call length and a ticket string.
 */
package com.welvodor.fujin.response;

public class ChatEndResponse extends BaseResponse {
    /**
     * Stays null until setResult runs, so reading it on a fresh object gives null.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * Call length in minutes.
         */
        private int diff;
        private String ticket;

        public int getDiff() {
            return diff;
        }

        public void setDiff(int diff) {
            this.diff = diff;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }
}

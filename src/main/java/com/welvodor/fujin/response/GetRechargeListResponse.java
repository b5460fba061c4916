/*
 * Carries the recharge cards on offer. Each ResultBean pairs a numeric card id with a name, a
 * price and a coin amount, and success follows BaseResponse's err_code check.
 */
package com.welvodor.fujin.response;

import java.util.List;

public class GetRechargeListResponse extends BaseResponse {
    /**
     * Stays null until setResult runs, so check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int card_id;
        private String name;
        /**
         * The price and coin amount stay strings, so any arithmetic on them needs the caller to
         * parse them first.
         */
        private String price;
        private String coin_num;

        public int getCard_id() {
            return card_id;
        }

        public void setCard_id(int card_id) {
            this.card_id = card_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCoin_num() {
            return coin_num;
        }

        public void setCoin_num(String coin_num) {
            this.coin_num = coin_num;
        }
    }
}

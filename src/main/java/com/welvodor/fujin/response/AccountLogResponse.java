/*
 * Extends BaseResponse with a list of account log rows. Each row holds a description, a creation
 * time as a long and an amount as text.
 */
package com.welvodor.fujin.response;

import java.util.List;

public class AccountLogResponse extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String des;
        /**
         * createTime is a long, while money is a String that needs parsing before any sum.
         */
        private long createTime;
        private String money;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}

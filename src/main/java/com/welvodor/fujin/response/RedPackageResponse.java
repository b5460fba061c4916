/*
 * Holds a set of amounts in a Result: five string fields with accessors, totalNum among them, and
 * one public float with none. Getters return the stored text unchanged, with no parsing or
 * formatting.
 */
package com.welvodor.fujin.response;

public class RedPackageResponse extends BaseResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing RedPackageResponse
     * instance.
     */
    public class Result {
        private String AloneRewardRMB;

        public String getAloneRewardRMB() {
            return AloneRewardRMB;
        }

        public void setAloneRewardRMB(String aloneRewardRMB) {
            // The parameter differs from the field only in the case of its first letter, so the
            // unqualified name here refers to the field.
            AloneRewardRMB = aloneRewardRMB;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getTotalIncomeRMB() {
            return TotalIncomeRMB;
        }

        public void setTotalIncomeRMB(String totalIncomeRMB) {
            TotalIncomeRMB = totalIncomeRMB;
        }

        public String getSpendRMB() {
            return SpendRMB;
        }

        public void setSpendRMB(String spendRMB) {
            SpendRMB = spendRMB;
        }

        public String getIncomeRMB() {
            return IncomeRMB;
        }

        public void setIncomeRMB(String incomeRMB) {
            IncomeRMB = incomeRMB;
        }

        /**
         * Public and read or written directly, since no getter or setter exists for it.
         */
        public float FutForwardAll;
        private String totalNum;
        private String TotalIncomeRMB;
        private String SpendRMB;
        private String IncomeRMB;

    }
}

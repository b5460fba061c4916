/*
 * Extends BaseResponse with one Result that wraps a list of User objects.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.User;

import java.util.List;

public class AttentionListResponse extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * The list stays null until set, so callers must check it before iterating, because
         * nothing here creates an empty default.
         */
        private List<User> listResult;

        public List<User> getListResult() {
            return listResult;
        }

        public void setListResult(List<User> listResult) {
            this.listResult = listResult;
        }
    }
}

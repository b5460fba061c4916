/*
 * Carries a single AccountEntity as its result, alongside whatever fields BaseResponse provides.
 */
package com.welvodor.fujin.response;

import com.welvodor.fujin.entity.AccountEntity;

public class AccountResponse extends BaseResponse {
   private AccountEntity result;

    public AccountEntity getResult() {
        return result;
    }

    public void setResult(AccountEntity result) {
        this.result = result;
    }
}

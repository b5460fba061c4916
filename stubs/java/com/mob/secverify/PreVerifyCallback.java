// Stand-in for MobTech SecVerify (com.mob.secverify): result of the pre-check for one-tap sign-in.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public abstract class PreVerifyCallback {
    public abstract void onComplete(Void result);

    public abstract void onFailure(VerifyException e);
}

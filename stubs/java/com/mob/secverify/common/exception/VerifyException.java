// Stand-in for MobTech SecVerify (com.mob.secverify.common.exception): a failed one-tap sign-in.
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

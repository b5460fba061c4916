// Stand-in for the MobTech SDK (com.mob): remembers whether the user accepted the privacy policy,
// which one-tap sign-in (SecVerify) requires.
package com.mob;

public class MobSDK {
    private static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}

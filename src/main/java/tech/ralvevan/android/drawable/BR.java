/*
 * Declares one public integer constant, _all, fixed at zero.
 */
package tech.ralvevan.android.drawable;

/**
 * Generated
 */
public class BR {
    public static final int _all = 0;
}

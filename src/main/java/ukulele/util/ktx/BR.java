/*
 * Declares one public integer constant, _all, fixed at zero, in this package.
 */
package ukulele.util.ktx;

/**
 * Generated
 */
public class BR {
    public static final int _all = 0;
}

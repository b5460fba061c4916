/*
 * Checks TelephoneUtil.isMobileNO on well-formed and malformed phone numbers.
 */
package com.welvodor.fujin.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TelephoneUtilTest {

    @Test
    public void acceptsOnlyMainlandMobileNumbers() {
        // Accepted: 11 digits with a valid prefix. Rejected: a 12 prefix, 10 or 12 digits, a
        // letter, and the empty string.
        assertTrue(TelephoneUtil.isMobileNO("13800138000"));
        assertTrue(TelephoneUtil.isMobileNO("19912345678"));
        assertFalse(TelephoneUtil.isMobileNO("12800138000"));
        assertFalse(TelephoneUtil.isMobileNO("1380013800"));
        assertFalse(TelephoneUtil.isMobileNO("138001380001"));
        assertFalse(TelephoneUtil.isMobileNO("1380013800a"));
        assertFalse(TelephoneUtil.isMobileNO(""));
    }
}

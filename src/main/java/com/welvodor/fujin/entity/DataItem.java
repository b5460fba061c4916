/*
 * Carries a single public, mutable text field, with no accessors or logic.
 */
package com.welvodor.fujin.entity;

public class DataItem {

    public String text;

}

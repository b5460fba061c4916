/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.welvodor.fujin.entity;

public class FilterSetting {
}

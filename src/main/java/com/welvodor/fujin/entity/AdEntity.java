/*
 * Declares an entity class with no fields and no methods.
 */
package com.welvodor.fujin.entity;

public class AdEntity {
}

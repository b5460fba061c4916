/*
 * Wraps a single city name string with a getter and setter.
 */
package com.welvodor.fujin.entity;

public class CityEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Holds one selectable entry made of an int code, a name and a check flag.
 */
package com.welvodor.fujin.entity;

public class JobEntity {
    private int code;
    private String name;
    /**
     * check is false on a new instance and only changes through setCheck.
     */
    private boolean check;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

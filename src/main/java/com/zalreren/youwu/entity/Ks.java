/*
 * Plain data holder for a type string and three boolean flags, with a getter and setter for each.
 * The three-flag constructor leaves type null, and the no-argument constructor leaves every field
 * at its default (null or false). toString prints the three flags but not type.
 */
package com.zalreren.youwu.entity;

public class Ks {

    private String type;
    private boolean isAccept;
    private boolean is_lite;
    private boolean is_Installed;

    public Ks(boolean isAccept, boolean is_lite, boolean is_Installed) {
        this.isAccept = isAccept;
        this.is_lite = is_lite;
        this.is_Installed = is_Installed;
    }

    public Ks(){

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    public boolean isIs_lite() {
        return is_lite;
    }

    public void setIs_lite(boolean is_lite) {
        this.is_lite = is_lite;
    }

    public boolean isIs_Installed() {
        return is_Installed;
    }

    public void setIs_Installed(boolean is_Installed) {
        this.is_Installed = is_Installed;
    }

    @Override
    public String toString() {
        return "Ks{" +
                "isAccept=" + isAccept +
                ", is_lite=" + is_lite +
                ", is_Installed=" + is_Installed +
                '}';
    }
}

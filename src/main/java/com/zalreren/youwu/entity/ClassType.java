/*
 * Category entry with an integer id and a name, read through getters.
 */
package com.zalreren.youwu.entity;

public class ClassType {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

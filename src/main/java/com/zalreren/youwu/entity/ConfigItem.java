/*
 * Read-only pair of strings: both fields have getters and no setters.
 */
package com.zalreren.youwu.entity;

/**
 * 一条配置：名称和值
 */
public class ConfigItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

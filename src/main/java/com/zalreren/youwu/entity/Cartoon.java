/*
 * Entity with no fields; HomeContacts.View.OnDay receives it.
 */
package com.zalreren.youwu.entity;

public class Cartoon {
}

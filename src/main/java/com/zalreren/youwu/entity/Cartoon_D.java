/*
 * Entity with no fields; OnBannertuijian in HomeContacts.View receives it.
 */
package com.zalreren.youwu.entity;

public class Cartoon_D {
}

/*
 * Entity with no fields, passed directly to OnGetinfo, OnDownloader and OnGet_info.
 */
package com.zalreren.youwu.entity;

public class Game {
}

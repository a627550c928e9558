/*
 * Class in the adapter package with no members and no superclass.
 */
package com.zalreren.youwu.adapter;

public class ManhuaAdpter {
}

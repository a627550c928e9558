/*
 * Holds one shared, mutable static string-to-string map that starts empty.
 */
package com.zalreren.youwu.AdSDK.Utlis;

import java.util.HashMap;

public class Constant {
    public static HashMap<String, String> url = new HashMap<>();
}

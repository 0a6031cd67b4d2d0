/*
 * Holds one global mutable flag, showAD, which starts as true.
 */
package com.dormetro.XiaoXingxiu.modules;

public class Configuration {

    public static boolean showAD = true;
}

/*
 * Lenient converters from strings to numbers and colors that return 0 instead of throwing.
 */
package com.zaldarel.sdk.utils;

import android.graphics.Color;

public class ConvertUtil
{
	/**
	 * Any parse failure returns 0, including null, non-numeric text or a value beyond int range
	 * such as "3000000000", so callers cannot tell it from a parsed "0".
	 */
	public static int str2Int(String intValue)
    {
        int i;

        try
        {
            i = Integer.parseInt(intValue);
        }
        catch (Exception e)
        {
            return 0;
        }
        return i;
    }
	
	public static double str2Double(String doubleValue)
	{
	    double d;
            
        try
        {
        	d = Double.parseDouble(doubleValue);
        }
        catch (Exception e)
        {
            return 0;
        }
        return d;
	}
	
	public static float str2Float(String doubleValue)
    {
        float d;
        
        try
        {
            d = Float.parseFloat(doubleValue);
        }
        catch (Exception e)
        {
            return 0;
        }
        return d;
    }
	
	/**
	 * Only strings starting with "#" reach Color.parseColor; anything else, including null or
	 * "red", returns 0, which is fully transparent. Text after "#" that Color.parseColor rejects
	 * still throws IllegalArgumentException.
	 */
	public static int str2Color(String color)
    {
        if (null != color && color.startsWith("#"))
        {
            return Color.parseColor(color);
        }
        return 0;
    }
}

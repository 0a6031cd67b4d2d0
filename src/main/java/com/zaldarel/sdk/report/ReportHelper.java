/*
 * Builds ad report parameters and renders them as strings. reportMap collects the non-empty
 * fields, the timestamps and the SDK type, and for report type "2" adds an auth value that
 * getAuthFromParams derives from the sorted fields through two rounds of getMD5. convertMap2Str
 * renders a map as a sorted brace string and createUrlByMap renders it as a key=value query
 * string; ReportManager picks between them by report type. Every member is static and no state is
 * shared.
 */
package com.zaldarel.sdk.report;

import android.text.TextUtils;

import com.zaldarel.sdk.SDKConfig;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ReportHelper {

    public static Map<String, String> reportMap(String adresid, String adsubkey, String posid, String postype,String adindex,
                                                String reporttype, String voteid,String pkey, String from) {
        Map<String, String> report = new HashMap<String, String>();
        if (!TextUtils.isEmpty(adresid)) {
            report.put("adresid", adresid);
        }
        if (!TextUtils.isEmpty(adsubkey)) {
            report.put("adsubkey", adsubkey);
        }
        if (!TextUtils.isEmpty(posid)) {
            report.put("posid", posid);
        }
        if (!TextUtils.isEmpty(postype)) {
            report.put("postype", postype);
        }
       if (!TextUtils.isEmpty(adindex)) {
            report.put("adindex", adindex);
        }
        if (!TextUtils.isEmpty(reporttype)) {
            report.put("reporttype", reporttype);
        }
        if (!TextUtils.isEmpty(voteid)) {
            report.put("voteid", voteid);
        }
        // reporttime is whole seconds and unique is milliseconds, each from its own clock read.
        report.put("reporttime", System.currentTimeMillis() / 1000 + "");
        report.put("unique", System.currentTimeMillis() + "");
        report.put("entrytype", SDKConfig.SDK_TYPE + "");
        if (!TextUtils.isEmpty(pkey)) {
            report.put("pkey", pkey);
        }
        // The auth is computed over a sorted copy before from is added, so it covers pkey, the
        // timestamps and entrytype but never from.
        if (reporttype.equals("2")) {
            report.put("auth", getAuthFromParams(new TreeMap<String, String>(report)));
        }
        // Type "1" is the only type that carries from, and it drops pkey.
        if (reporttype.equals("1")) {
            if (!TextUtils.isEmpty(from)) {
                report.put("from", from);
            }
            report.remove("pkey");
        }
        return report;
    }

    /**
     * Keys come out sorted and values are written unquoted, with a null value written as two quote
     * characters; replacing ",}" cuts the trailing comma. For {b=2, a=1} the result is {a:1,b:2},
     * an empty map gives {} and a null map gives null.
     */
    public static String convertMap2Str(Map<String, String> maps) {
        if (maps != null) {
            Map<String, String> report = new TreeMap<String, String>(maps);
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            for (String key : report.keySet()) {
                String value = report.get(key);
                if (value == null) {
                    value = "\"\"";
                }
                builder.append(key + ":" + value + ",");
            }
            builder.append("}");
            return builder.toString().replace(",}", "}");
        }
        return null;
    }

    /**
     * Pairs follow the map's own iteration order and are not encoded, and the last character, the
     * trailing &, is cut.
     */
    public static String createUrlByMap(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> set = map.entrySet();
        for (Map.Entry<String, String> s : set) {
            sb.append(s.getKey() + "=" + s.getValue() + "&");
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Keys and values are joined with no separator in the map's iteration order, so callers pass a
     * TreeMap. Characters 23 to 26 and then 4 to 7 of the hex digest form an 8-character string
     * that is hashed again, and the same two slices of the second digest are returned.
     */
    public static String getAuthFromParams(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, String>> set = map.entrySet();
        for (Map.Entry<String, String> s : set) {
            sb.append(s.getKey() + s.getValue());
        }
        String mString = getMD5(sb.toString());
        mString = getMD5(mString.substring(23, 27) + mString.substring(4, 8));
        return mString.substring(23, 27) + mString.substring(4, 8);
    }


    /**
     * Returns the MD5 of the UTF-8 bytes as lowercase hex, two characters per byte.
     */
    private static String getMD5(String md5) {
        byte[] bytes = new byte[0];
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            bytes = messageDigest.digest(md5.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            stringBuffer.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return stringBuffer.toString();
    }
}

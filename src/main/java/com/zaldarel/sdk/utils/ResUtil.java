/*
 * Looks up resources of the context's own package by name at runtime rather than through compiled
 * constants.
 */
package com.zaldarel.sdk.utils;

import android.content.Context;

public final class ResUtil {

    public enum ResType {
        ID, LAYOUT, DRAWABLE, STRING, COLOR
    }
    
    private static final String ID = "id";
    private static final String LAYOUT = "layout";
    private static final String DRAWABLE = "drawable";
    private static final String STRING = "string";
    private static final String COLOR = "color";

    /**
     * @param context
     * @param resName
     * @param type ID, LAYOUT, DRAWABLE, STRING, COLOR
     * @return Resource ID if exist, 0 otherwise;
     */
    public static int findIdByName(Context context, ResType type, String resName) {
        // Maps the enum to the type name that getIdentifier expects; getIdentifier returns 0 when
        // nothing matches, so findIdByName(ctx, ResType.LAYOUT, "missing") gives 0.
        String pkg = context.getPackageName();
        String typeStr = "";
        switch(type) {
            case COLOR:
                typeStr = COLOR;
                break;
            case DRAWABLE:
                typeStr = DRAWABLE;
                break;
            case ID:
                typeStr = ID;
                break;
            case LAYOUT:
                typeStr = LAYOUT;
                break;
            case STRING:
                typeStr = STRING;
                break;
        }
        
        return context.getResources().getIdentifier(resName, typeStr, pkg);
    }
    
    /**
     * An id of 0 or below, such as the 0 that findIdByName returns for an unknown name, gives
     * null. A positive id that is not a string resource makes getString throw
     * Resources.NotFoundException.
     */
    public static String findStringById(Context context, int id){
        String res = null;
        if(id>0){
            res = context.getResources().getString(id);
        }else{
            new NullPointerException("资源 "+id+" 不存在");
        }
        return res;
    }
}

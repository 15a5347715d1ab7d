package com.unity3d.util;

import android.content.Context;

final public class IdUtil {
    public static int getId(Context context, String name) {
        return getIdByName(context, "id", name);
    }

    public static int getString(Context context, String name) {
        return getIdByName(context, "string", name);
    }

    public static int getLayout(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getStyle(Context context, String name) {
        return getIdByName(context, "style", name);
    }

    public static int getDrawable(Context context, String name) {
        return getIdByName(context, "drawable", name);
    }
    
    public static int getColor(Context context, String name) {
        return getIdByName(context, "color", name);
    }

    /**
     * Resolves a resource by name in the app's own package; type is the resource type, such as
     * "drawable". getIdentifier returns 0 when no such resource exists, so callers should check
     * for 0 before using the id.
     */
    public static int getIdByName(Context context, String type, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, type, packageName);
    }
}

package com.renmeria.styleme.tools;

import com.renmeria.styleme.AndroidApplication;

public class ResourceUtils {

    /**
     * The id of the array resource named name (R.array.name), or -1 when there is none.
     */
    public static int getArrayResourceId(String name) {
        AndroidApplication app = AndroidApplication.getInstance();
        int id = app.getResources().getIdentifier(name, "array", app.getPackageName());
        return id == 0 ? -1 : id;
    }
}

package com.edu.magmemsb;

import android.os.Environment;

public class Constant {
    /**
     * Resolved once at class load: the external storage root plus "/magme".
     */
    public static final String storageDirectory = Environment.getExternalStorageDirectory().toString()+"/magme" ;

    // the one server root that every API base and image host stands under; runs point it elsewhere with -Dmagme.server=
    public static String serverRoot() {
        // The property is read on each call, so a URL built earlier keeps the old root.
        return System.getProperty("magme.server", "https://app.studyhub.example/");
    }

}

package com.edu.magmemsb;

import android.os.Environment;

public class Constant {
    public static final String storageDirectory = Environment.getExternalStorageDirectory().toString()+"/magme" ;

}

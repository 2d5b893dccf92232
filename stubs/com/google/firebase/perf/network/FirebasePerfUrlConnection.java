package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

/** Stand-in for Firebase Performance (not served): the content of a URL, without the timing. */
public class FirebasePerfUrlConnection {
    public static Object getContent(URL url) throws IOException {
        return url.openStream();
    }
}

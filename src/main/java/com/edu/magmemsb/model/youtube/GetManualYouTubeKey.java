/*
 * Holds one string read from the JSON key "key". ApiInterface.getYouTubeKey returns it.
 */
package com.edu.magmemsb.model.youtube;

import com.google.gson.annotations.SerializedName;

public class GetManualYouTubeKey {
        @SerializedName("key")
        private String key;

        public String getKey() {
            return key;
        }
    }

/*
 * Process-wide accessor for the "MsbPref" preferences: user identity fields, the selected main
 * category and a set of subscription topics. Each getter reads the file anew, so values written
 * elsewhere show up at once. The context from the first getInstance call is kept for all later
 * calls.
 */
package com.edu.magmemsb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.TreeSet;

public class GlobalSharedPrefManager {

    private static GlobalSharedPrefManager instance = null;
    private static Context context;

    private GlobalSharedPrefManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their context argument.
     */
    public static synchronized GlobalSharedPrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalSharedPrefManager(context);
        }
        return instance;
    }


    public String getEmailId() {
        String email = context.getSharedPreferences("MsbPref", Context.MODE_PRIVATE).getString("emailid", "");
        return email;
    }

    public String getId(){
        // Falls back to "4" when no id is stored, whereas getUserId falls back to "".
        String userId = context.getSharedPreferences("MsbPref", Context.MODE_PRIVATE).getString("id", "4");
        return userId;
    }

    public String getAllowChat() {
        String allowChat = context.getSharedPreferences("MsbPref", Context.MODE_PRIVATE).getString("allowchat", "");
        return allowChat;
    }

    public int getSelMainCat() {
        int mainCatId = context.getSharedPreferences("MsbPref", Context.MODE_PRIVATE).getInt("SelMainCat", 1);
        return mainCatId;
    }

    public String getUserId() {
        return context.getSharedPreferences("MsbPref", Context.MODE_PRIVATE).getString("id", "");
    }

    public String getUserName() {
        return context.getSharedPreferences("MsbPref", Context.MODE_PRIVATE).getString("username", "");
    }

    public String getCourseName() {
        // Index 0 is empty and the stored category picks the name; e.g. 2 gives "SSC / Railway",
        // and 8 or more gives "".
        String[] courses = {"", "Banking", "SSC / Railway", "State PSC", "Teaching", "Civil", "GATE", "IIT"};
        return getSelMainCat() < courses.length ? courses[getSelMainCat()] : "";
    }

    public Set<String> getSubscriptionTopics() {
        // Returns the set held by SharedPreferences itself, which callers must not modify; the add
        // and remove methods below change it.
        return context.getSharedPreferences("MsbPref", Context.MODE_PRIVATE).getStringSet("SubscriptionTopicLst", new TreeSet<>());
    }

    public void addSubscriptionTopic(String topic) {
        SharedPreferences prefs = context.getSharedPreferences("MsbPref", Context.MODE_PRIVATE);
        // Copies into a new sorted set before changing it, because the set from getStringSet must
        // not be altered. Adding a topic that is already there leaves the set unchanged.
        Set<String> subList = new TreeSet(prefs.getStringSet("SubscriptionTopicLst", new TreeSet<String>()));
        subList.add(topic);
        prefs.edit().putStringSet("SubscriptionTopicLst", subList).apply();
    }

    public void removeSubscriptionTopic(String topic) {
        SharedPreferences prefs = context.getSharedPreferences("MsbPref", Context.MODE_PRIVATE);
        // Removing an absent topic still rewrites the same set.
        Set<String> subList = new TreeSet(prefs.getStringSet("SubscriptionTopicLst", new TreeSet<String>()));
        subList.remove(topic);
        prefs.edit().putStringSet("SubscriptionTopicLst", subList).apply();
    }

    public void prepareTopics() {
        SharedPreferences prefs = context.getSharedPreferences("MsbPref", Context.MODE_PRIVATE);
        // Writes an empty set only when the key is absent, so existing topics survive.
        if (!prefs.contains("SubscriptionTopicLst")) {
            prefs.edit().putStringSet("SubscriptionTopicLst", new TreeSet<String>()).apply();
        }
    }

    // the chat's own topics go; the exam's topic stays
    public void clearSubscribedTopic() {
        // Each match is removed with its own write through removeSubscriptionTopic.
        for (String topic : getSubscriptionTopics()) {
            if (topic.startsWith("/topics/")) {
                removeSubscriptionTopic(topic);
            }
        }
    }
}

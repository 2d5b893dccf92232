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

    public static synchronized GlobalSharedPrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalSharedPrefManager(context);
        }
        return instance;
    }


    public String getEmailId() {
        String email = context.getSharedPreferences("MsbPref", 0).getString("emailid", "");
        return email;
    }

    public String getId(){
        String userId = context.getSharedPreferences("MsbPref", 0).getString("id", "4");
        return userId;
    }

    public String getAllowChat() {
        String allowChat = context.getSharedPreferences("MsbPref", 0).getString("allowchat", "");
        return allowChat;
    }

    public int getSelMainCat() {
        int mainCatId = context.getSharedPreferences("MsbPref", 0).getInt("SelMainCat", 1);
        return mainCatId;
    }

    public Set<String> getSubscriptionTopics() {
        return context.getSharedPreferences("MsbPref", 0).getStringSet("SubscriptionTopicLst", new TreeSet<>());
    }

    public void addSubscriptionTopic(String topic) {
        SharedPreferences prefs = context.getSharedPreferences("MsbPref", 0);
        Set<String> subList = new TreeSet(prefs.getStringSet("SubscriptionTopicLst", new TreeSet<String>()));
        subList.add(topic);
        prefs.edit().putStringSet("SubscriptionTopicLst", subList).apply();
    }

    public void removeSubscriptionTopic(String topic) {
        SharedPreferences prefs = context.getSharedPreferences("MsbPref", 0);
        Set<String> subList = new TreeSet(prefs.getStringSet("SubscriptionTopicLst", new TreeSet<String>()));
        subList.remove(topic);
        prefs.edit().putStringSet("SubscriptionTopicLst", subList).apply();
    }
}

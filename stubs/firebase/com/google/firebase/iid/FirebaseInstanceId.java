/*
 * Stand-in for Firebase's FirebaseInstanceId (Google's push identity service, which cannot be
 * reached here). It hands out one token per install, made on first use and kept in preferences.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    static Context context;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Null until one of the Firebase services has been created, as before Google's services
     * start.
     */
    public String getToken() {
        if (context == null)
            return null;
        SharedPreferences preferences = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).commit();
        }
        return token;
    }
}

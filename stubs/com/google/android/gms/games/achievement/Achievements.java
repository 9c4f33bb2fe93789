package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Games' achievements: keeps the ids sent to it, in order. Like the
 * service, it needs a connected client.
 */
public class Achievements {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public final List<String> unlocked = new ArrayList<String>();
    public final List<String> revealed = new ArrayList<String>();

    public void unlock(GoogleApiClient client, String id) {
        checkConnected(client);
        unlocked.add(id);
    }

    public void reveal(GoogleApiClient client, String id) {
        checkConnected(client);
        revealed.add(id);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        checkConnected(client);
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected");
    }
}

/*
 * Keeps the highest score sent to each board id in memory and shows nothing, unlike Play Games,
 * which sends scores to its service.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games' leaderboards: keeps the best score sent to each board. Like the
 * service, it needs a connected client.
 */
public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    public final Map<String, Long> scores = new HashMap<String, Long>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        checkConnected(client);
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) scores.put(leaderboardId, score);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        checkConnected(client);
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected");
    }
}

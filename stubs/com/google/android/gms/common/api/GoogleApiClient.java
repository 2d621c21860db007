/*
 * Stand-in for Google Play services' API client, a sign-in service that is not rebuilt here: it
 * holds the best score submitted to each leaderboard while the client lives.
 */
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    public final Map<String, Long> bestScores = new HashMap<String, Long>();
}

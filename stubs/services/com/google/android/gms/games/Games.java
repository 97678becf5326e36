// Stand-in for Google Play games services' entry point, which no registry here serves: the
// leaderboard and achievement services, kept in memory.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {

	public static Leaderboards Leaderboards = new Leaderboards();
	public static Achievements Achievements = new Achievements();
}

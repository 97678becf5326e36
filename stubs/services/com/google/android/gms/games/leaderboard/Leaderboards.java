// Stand-in for Google Play games services' leaderboards, which no registry here serves: keeps the
// player's best submitted score of each leaderboard in memory, one all-time public list.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

	private final Map<String, Long> bestScores = new HashMap<String, Long>();

	public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
		Long best = bestScores.get(leaderboardId);
		if (best == null || score > best) {
			bestScores.put(leaderboardId, score);
		}
	}

	public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
	}

	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient apiClient,
			String leaderboardId, int span, int leaderboardCollection) {
		Long best = bestScores.get(leaderboardId);
		return new PendingResult<LoadPlayerScoreResult>(
				new LoadPlayerScoreResult(best == null ? null : new LeaderboardScore(best)));
	}

	public static class LoadPlayerScoreResult {

		private final LeaderboardScore score;

		LoadPlayerScoreResult(LeaderboardScore score) {
			this.score = score;
		}

		public Status getStatus() {
			return new Status(GamesStatusCodes.STATUS_OK);
		}

		// Null while the player has no score on the leaderboard.
		public LeaderboardScore getScore() {
			return score;
		}
	}

	public static class LeaderboardScore {

		private final long rawScore;

		LeaderboardScore(long rawScore) {
			this.rawScore = rawScore;
		}

		public long getRawScore() {
			return rawScore;
		}
	}
}

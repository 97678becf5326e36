// Stand-in for Google Play games services' achievements, which no registry here serves: holds in
// memory the achievements that whoever runs the service defines, each locked until unlocked.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Achievements {

	private final Map<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();

	// The service's own setup, as a game's achievements are defined outside the game.
	public void define(String achievementId) {
		achievements.put(achievementId, new Achievement(achievementId));
	}

	public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient apiClient, String achievementId) {
		Achievement achievement = achievements.get(achievementId);
		if (achievement == null) {
			return new PendingResult<UpdateAchievementResult>(
					new UpdateAchievementResult(GamesStatusCodes.STATUS_ACHIEVEMENT_UNKNOWN));
		}
		achievement.state = Achievement.STATE_UNLOCKED;
		return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult(GamesStatusCodes.STATUS_OK));
	}

	/**
	 * Both calls here ignore the client, which may be null, and answer at once from memory,
	 * whereas Play games services works through the connected client.
	 */
	public PendingResult<LoadAchievementsResult> load(GoogleApiClient apiClient, boolean forceReload) {
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(
				new AchievementBuffer(new ArrayList<Achievement>(achievements.values()))));
	}

	public Intent getAchievementsIntent(GoogleApiClient apiClient) {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	public static class UpdateAchievementResult {

		private final int statusCode;

		UpdateAchievementResult(int statusCode) {
			this.statusCode = statusCode;
		}

		public Status getStatus() {
			return new Status(statusCode);
		}
	}

	public static class LoadAchievementsResult {

		private final AchievementBuffer achievements;

		LoadAchievementsResult(AchievementBuffer achievements) {
			this.achievements = achievements;
		}

		public AchievementBuffer getAchievements() {
			return achievements;
		}
	}
}

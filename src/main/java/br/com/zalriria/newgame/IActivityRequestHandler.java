/*
 * Declares the calls the game code makes out to its platform host: ads and an interstitial,
 * vibration, sharing, country lookup, an ad-removal purchase, GPGS sign-in, scores, achievements
 * and leaderboards, and analytics events and screens.
 */
package br.com.zalriria.newgame;

public interface IActivityRequestHandler {
	public void showAds(boolean show);
	public void showInterstitial();
	public void vibrate(long milliseconds);
	public int getAdViewVisibility();
	public void share();
	public String getCountry();
	public void buyRemoveAds();
	public void loginGPGS();
	public void submitScoreGPGS(int score);
	public void updateAchievementsGPGS(int score);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
	public boolean getSignedInGPGS();
	public void analyticsEvent(String category, String name);
	public void analyticsScreen(String name);
}

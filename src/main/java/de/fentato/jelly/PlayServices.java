/*
 * Declares the platform calls the game uses for sign-in, rating, achievements, leaderboard scores
 * and interstitial ads. Main receives an implementation through its constructor.
 */
package de.fentato.jelly;

public interface PlayServices {
	public void signIn();
	public void signOut();
	public void rateGame();
	public void unlockAchievement(String achievementName);
	public void incrementAchievement(String achievementName, int count);
	public void submitScore(int highScore);
	public void showOrLoadInterstital();
	public boolean isSignedIn();
	public void showScore();
	public void showAchievement();
}

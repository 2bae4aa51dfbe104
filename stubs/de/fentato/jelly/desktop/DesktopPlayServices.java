package de.fentato.jelly.desktop;

import com.badlogic.gdx.Gdx;

import de.fentato.jelly.PlayServices;
import de.fentato.jelly.manager.AssetLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the platform's Google Play services (sign-in, achievements, leaderboard, store
 * rating and interstitial ads) on the desktop. Nothing is sent anywhere: it keeps the sign-in
 * state, records achievements and the best score in memory and logs what the services would show.
 */
public class DesktopPlayServices implements PlayServices {

	private boolean signedIn = false;
	private Set<String> unlocked = new HashSet<>();
	private Map<String, Integer> increments = new HashMap<>();
	private int bestScore = 0;

	@Override
	public void signIn() {
		signedIn = true;
		AssetLoader.onlineGooglePlay = true;
	}

	@Override
	public void signOut() {
		signedIn = false;
		AssetLoader.onlineGooglePlay = false;
	}

	@Override
	public void rateGame() {
		Gdx.app.log("PlayServices", "would open the store page to rate the game");
	}

	@Override
	public void unlockAchievement(String achievementName) {
		unlocked.add(achievementName);
	}

	@Override
	public void incrementAchievement(String achievementName, int count) {
		increments.merge(achievementName, count, Integer::sum);
	}

	@Override
	public void submitScore(int highScore) {
		bestScore = Math.max(bestScore, highScore);
	}

	@Override
	public void showOrLoadInterstital() {
		if (!AssetLoader.adLoaded) {
			AssetLoader.adLoaded = true;
			Gdx.app.log("PlayServices", "interstitial loaded");
		} else {
			Gdx.app.log("PlayServices", "showing the interstitial");
		}
	}

	@Override
	public boolean isSignedIn() {
		return signedIn;
	}

	@Override
	public void showScore() {
		Gdx.app.log("PlayServices", "leaderboard, best score: " + bestScore);
	}

	@Override
	public void showAchievement() {
		Gdx.app.log("PlayServices", "achievements unlocked: " + unlocked + ", increments: " + increments);
	}
}

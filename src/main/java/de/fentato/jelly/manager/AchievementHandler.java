/*
 * Forwards leaderboard, achievement, rating and sign-in requests to the play-services object held
 * by the Main instance. It adds coin rewards and local bookkeeping for the one-time achievements.
 * unlockAchievement reads the flags in AssetLoader.achievementSucceded, so AssetLoader must have
 * loaded its preferences before it runs.
 */
package de.fentato.jelly.manager;

import de.fentato.jelly.Main;

public class AchievementHandler {

    Main main;

    public AchievementHandler(Main main) {
        this.main = main;
    }

    //Method for submit score in google services
    public void submitScore(int score) {

        main.playServices.submitScore(score);
    }

    //Method to open Leaderbord
    public void showLeaderbord() {

        main.playServices.showScore();
    }

    //Method to unlock Achievements
    public void unlockAchievement(int id) {

        // Nothing is unlocked, rewarded or saved while signed out.
        if (main.playServices.isSignedIn()) {

            // The local flag makes coins pay out once per achievement: id 1 adds 300 coins, id 2
            // adds 50, id 3 adds 25, id 4 adds 300 and id 0 adds none. Once that id is saved,
            // every branch is skipped for it.
            if (id == 0 && !AssetLoader.achievementSucceded[0]) {

                main.playServices.unlockAchievement("ACHIEVEMENT_ID_01");

            } else if (id == 1 && !AssetLoader.achievementSucceded[1]) {

                main.playServices.unlockAchievement("ACHIEVEMENT_ID_02");

                AssetLoader.addMoney(300);

            } else if (id == 2 && !AssetLoader.achievementSucceded[2]) {

                main.playServices.unlockAchievement("ACHIEVEMENT_ID_03");

                AssetLoader.addMoney(50);

            } else if (id == 3 && !AssetLoader.achievementSucceded[3]) {

                main.playServices.unlockAchievement("ACHIEVEMENT_ID_04");

                AssetLoader.addMoney(25);

            } else if (id == 4 && !AssetLoader.achievementSucceded[4]) {

                main.playServices.unlockAchievement("ACHIEVEMENT_ID_05");

                AssetLoader.addMoney(300);

            }
            // Runs for any id while signed in, even when no branch matched. It indexes
            // achievementSucceded, so id must be from 0 to maxAchievements - 1.
            AssetLoader.saveAchievement(id);
        }
    }

    //Method to increment an Incremental Achievements
    public void incrementAchievement(int id, int increment) {

        // Each recognised id advances three incremental achievements by the same amount. Zero or
        // negative increments and other ids do nothing.
        if (main.playServices.isSignedIn() && increment > 0) {

            if (id == 0) {

                main.playServices.incrementAchievement("ACHIEVEMENT_ID_06", increment);
                main.playServices.incrementAchievement("ACHIEVEMENT_ID_07", increment);
                main.playServices.incrementAchievement("ACHIEVEMENT_ID_08", increment);

            } else if (id == 1) {

                main.playServices.incrementAchievement("ACHIEVEMENT_ID_09", increment);
                main.playServices.incrementAchievement("ACHIEVEMENT_ID_10", increment);
                main.playServices.incrementAchievement("ACHIEVEMENT_ID_11", increment);

            }
        }
    }

    //Method for show achievement in google services
    public void showAchievement() {

        main.playServices.showAchievement();
    }

    public void rateGame() {

        main.playServices.rateGame();
    }

    public void signIn() {

        // The check keeps an already signed-in player from being sent through sign-in again.
        if (!isSignedIn()) {

            main.playServices.signIn();

        }
    }

    public void signOut() {

        if (isSignedIn()) {

            main.playServices.signOut();

        }
    }

    public boolean isSignedIn() {

        return main.playServices.isSignedIn();

    }


}

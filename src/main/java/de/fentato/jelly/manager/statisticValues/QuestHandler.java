/*
 * Keeps three active quests in quests.json, plus a timestamp in time.json that gates when a new
 * random quest may be issued. Game events reach updateMission, which advances the first quest of
 * the matching type; when it completes, the reward is paid and the slot gets a wait card of type
 * 200. checkTime reloads the timestamp and passes each wait card to newRandomQuest, which issues a
 * real quest only before any time was loaded or once the cached clock is more than a day past the
 * stored time. updateWait shows the elapsed hours on wait cards.
 */
package de.fentato.jelly.manager.statisticValues;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;

import de.fentato.jelly.manager.AssetLoader;

import java.util.ArrayList;
import java.util.Random;

public class QuestHandler {

    private Quest[] quests = new Quest[3];

    private Random random = new Random();

    /**
     * Cached clock value, refreshed only in checkTime and updateMission, so the one-day test and
     * getHours use the time of the last refresh, not the live clock.
     */
    private long currentDate = TimeUtils.millis();
    /**
     * Stays 0 until checkTime reads time.json, which makes the one-day test in newRandomQuest pass
     * for any real clock value.
     */
    private long lastTime = 0L;

    /**
     * While false, newRandomQuest may issue quests without the one-day test, as long as some type
     * is still unused.
     */
    private boolean loadedTime = false;

    private ArrayList<Integer> possibleQuest = new ArrayList<>();

    /**
     * Count of quest types, 0 to 18, that the chain in newRandomQuest can build.
     */
    private int maxQuests = 19;

    public QuestHandler() {
        if (Gdx.files.local("quests.json").exists()) {
            FileHandle fileHandle = Gdx.files.local("quests.json");
            String questAsString = fileHandle.readString();
            Json json = new Json();
            quests = json.fromJson(Quest[].class, questAsString);

            checkTime();
        } else {
            // Each call skips types already held by earlier, non-null slots, so the three starting
            // quests have distinct types; each call also writes the current time to time.json.
            quests[0] = newRandomQuest();
            quests[1] = newRandomQuest();
            quests[2] = newRandomQuest();

            loadedTime = true;
            // Reads back the issue time that newRandomQuest wrote, so saveQuests below keeps it.
            checkTime();
        }

        // Writes both files right away so a fresh or refreshed set survives a restart.
        saveQuests();

        // Positions are set after loading, so the slot layout always comes from here: slot 0 sits
        // at y 880 and each next slot 250 lower.
        quests[0].setYPos(880);
        quests[1].setYPos(630);
        quests[2].setYPos(380);
    }

    /**
     * Any index other than 0 or 1 goes to the bottom slot.
     */
    public void setPosition(Quest q, int i) {
        if (i == 0) {
            q.setYPos(880);
        } else if (i == 1) {
            q.setYPos(630);
        } else {
            q.setYPos(380);
        }
    }

    public void saveQuests() {
        Json json = new Json();

        String questAsString = json.toJson(quests);
        FileHandle fileHandle = Gdx.files.local("quests.json");
        fileHandle.writeString(questAsString, false);

        // The long timestamp is stored as plain Json text that checkTime parses back with
        // long.class.
        String time = json.toJson(lastTime);
        Gdx.files.local("time.json").writeString(time, false);
    }

    public Quest newRandomQuest() {
        // The candidate list is rebuilt on every call from all type numbers 0 to maxQuests - 1.
        possibleQuest = new ArrayList<>();

        int i;
        for (i = 0; i < maxQuests; i++) {
            possibleQuest.add(i);
        }

        // drop quest types that are already active
        for (int j = 0; j < 3; j++) {
            for (i = 0; i < possibleQuest.size(); i++) {
                if (quests[j] != null) {
                    if (quests[j].type == possibleQuest.get(i)) {
                        // Stepping i back after the removal keeps the index on the element that
                        // slid into this position, so it is still checked.
                        possibleQuest.remove(i);
                        i--;
                    }
                }
            }
        }

        Quest quest;

        // && binds before ||, so a quest is issued either when no time is loaded and a type
        // remains, or when currentDate is more than a day past lastTime; e.g. lastTime 1,000,000
        // and currentDate 87,400,001 gives 1,000,001 > 1,000,000.
        if (possibleQuest.size() > 0 && !loadedTime || currentDate - 86400000L > lastTime) {
            i = possibleQuest.get(random.nextInt(possibleQuest.size()));

            Json json = new Json();
            // Issuing a quest restarts the one-day wait by stamping the current clock into
            // time.json.
            String time = json.toJson(TimeUtils.millis());
            Gdx.files.local("time.json").writeString(time, false);

            // Reloading lastTime here makes any later newRandomQuest calls in the same pass fail
            // the one-day test and return wait cards.
            if (loadedTime) {
                checkTime();
            }

            // Maps the chosen type to its fixed title, target and reward, e.g. type 0 needs 225
            // red combines for a reward of 200. The final newWaitQuest is reached only for types
            // outside 0 to 18.
            quest = i == 0 ? new Quest("Combine 'RED' Jellies", "Combine 225 red Jellies to complete the Mission.", 225, 200, i) :
                    (i == 1 ? new Quest("Combine 'YELLOW' Jellies", "Combine 175 yellow Jellies to complete the Mission.", 175, 200, i) :
                            ((i == 2 ? new Quest("Combine 'PURPLE' Jellies", "Combine 125 purple Jellies to complete the Mission.", 125, 200, i) :
                                    (i == 3 ? new Quest("Combine 'GREEN' Jellies", "Combine 75 green Jellies to complete the Mission.", 75, 200, i) :
                                            (i == 4 ? new Quest("Combine 'BLUE' Jellies", "Combine 25 blue Jellies to complete the Mission.", 25, 200, i) :
                                                            (i == 5 ? new Quest("Game-Marathon", "Play 20 games of 'Jelly'.", 20, 750, i) :
                                                                    (i == 6 ? new Quest("Full House", "Place 1000 Jellies of 'any' color.", 1000, 500, i) :
                                                                            (i == 7 ? new Quest("Combo-tastic", "Gain 'any' combo 50 times.", 50, 250, i) :
                                                                                    (i == 8 ? new Quest("Collect the Combo", "Collect a total of 500 combo multipliers.", 500, 750, i) :
                                                                                            (i == 9 ? new Quest("Feel Giddy", "Rotate Jellies a total of 500 times.", 500, 300, i) :
                                                                                                    (i == 10 ? new Quest("This is Garbage", "Use the 'Reroll'-Ability 5 times.", 5, 250, i) :
                                                                                                            (i == 11 ? new Quest("Wrecking Ball", "Use the 'Destroy'-Ability 5 times.", 5, 500, i) :
                                                                                                                    (i == 12 ? new Quest("Place 'RED' Jellies", "Place 250 'red' Jellies.", 250, 250, i) :
                                                                                                                            (i == 13 ? new Quest("Place 'YELLOW' Jellies", "Place 200 'yellow' Jellies.", 200, 250, i) :
                                                                                                                                    (i == 14 ? new Quest("Place 'PURPLE' Jellies", "Place 150 'purple' Jellies.", 150, 250, i) :
                                                                                                                                            (i == 15 ? new Quest("Place 'GREEN' Jellies", "Place 100 'green' Jellies.", 100, 250, i) :
                                                                                                                                                    (i == 16 ? new Quest("Place 'BLUE' Jellies", "Place 50 'blue' Jellies.", 50, 250, i) :
                                                                                                                                                            (i == 17 ? new Quest("Score-mania", "Collect a total of 100.000 score.", 100000, 750, i) :
                                                                                                                                                                    (i == 18 ? new Quest("Money Box", "Collect a total of 2.000 coins.", 2000, 750, i) : newWaitQuest())))))))))))))))))));
        } else {
            quest = newWaitQuest();
        }
        return quest;
    }

    public Quest newWaitQuest() {
        // Its maximal of 24 lets current show the hours elapsed out of one day, and its reward of
        // 0 means completing it pays nothing.
        return new Quest("Quest Completed", "You have to wait 'one' day for a new Quest.", 24, 0, 200);
    }

    /**
     * Without time.json this does nothing, and loadedTime and lastTime keep their values.
     */
    public void checkTime() {
        if (Gdx.files.local("time.json").exists()) {
            loadedTime = true;
            FileHandle fileHandle = Gdx.files.local("time.json");
            String timeAsString = fileHandle.readString();
            Json json = new Json();
            lastTime = json.fromJson(long.class, timeAsString);

            // The clock is refreshed before the loop so the one-day test in newRandomQuest
            // compares against now.
            currentDate = TimeUtils.millis();

            for (int j = 0; j < 3; j++) {
                if (quests[j] != null) {
                    if (quests[j].getType() == 200) {
                        quests[j] = newRandomQuest();
                        setPosition(quests[j], j);
                    }
                }
            }

            // Runs last so wait cards created during the loop also get the current hour count.
            updateWait();
        }
    }

    public void draw(SpriteBatch spriteBatch) {
        for (int j = 0; j < 3; j++) {
            if (quests[j] != null) {
                quests[j].draw(spriteBatch);
            }
        }
    }

    /**
     * Only the first quest whose type equals the event type is advanced, and the loop then stops.
     */
    public void updateMission(int increment, int type) {
        for (int j = 0; j < 3; j++) {
            if (quests[j] != null) {
                if (quests[j].getType() == type) {
                    quests[j].increment(increment);

                    if (quests[j].isDone) {
                        AssetLoader.questCompleted = true;

                        // Refreshes the cached clock that getHours and the one-day test read.
                        currentDate = TimeUtils.millis();

                        AssetLoader.addMoney(quests[j].getReward());
                        // The finished quest is replaced rather than set to null, so the slot
                        // keeps a drawable card and the reward cannot be paid twice.
                        quests[j] = newWaitQuest();
                        setPosition(quests[j], j);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Sets each wait card's progress to the hours between lastTime and the cached currentDate.
     */
    public void updateWait() {
        for (int j = 0; j < 3; j++) {
            if (quests[j] != null) {
                if (quests[j].getType() == 200) {
                    quests[j].setCurrent((int) getHours());
                }
            }
        }
    }

    /**
     * Integer division truncates; e.g. 9,000,000 ms is 9,000 s, 150 minutes and so 2 hours. The
     * result can go past 24 if the wait runs longer than a day.
     */
    public long getHours() {
        return ((currentDate - lastTime) / 1000L) / 60L / 60L;
    }
}

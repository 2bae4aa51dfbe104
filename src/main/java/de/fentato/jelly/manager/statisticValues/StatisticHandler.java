/*
 * Keeps six named int counters, for games played and jellies combined per colour, saved in
 * statistic.json. The constructor builds the defaults, replaces them with the file's contents when
 * the file exists, and saves at once so the file always exists afterwards. Callers add deltas by
 * key with addStatisticValue and read them with getValue. Changes reach the file only when
 * saveStatistic is called.
 */
package de.fentato.jelly.manager.statisticValues;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public class StatisticHandler {

    private final int MAX_STATISTIC = 6;

    private GameStatisticVariable[] gameStatistic = new GameStatisticVariable[MAX_STATISTIC];

    public StatisticHandler() {
        createStatistic();
        loadStatistic();
        saveStatistic();
    }

    public void loadStatistic() {
        if (Gdx.files.local("statistic.json").exists()) {
            FileHandle fileHandle = Gdx.files.local("statistic.json");
            String statistic = fileHandle.readString();
            Json json = new Json();
            // The loaded array replaces the defaults as a whole, so the counters take on whatever
            // keys and order the file holds.
            gameStatistic = json.fromJson(GameStatisticVariable[].class, statistic);
        } else {
            // With no file present the defaults are rebuilt, which also resets any counts already
            // held in memory.
            createStatistic();
        }
    }

    public void saveStatistic() {
        Json json = new Json();
        String statistic = json.toJson(gameStatistic);
        Gdx.files.local("statistic.json").writeString(statistic, false);
    }

    private void createStatistic() {
        gameStatistic[0] = new GameStatisticVariable("GamesPlayed", "INT", 0);
        gameStatistic[1] = new GameStatisticVariable("RedCombined", "INT", 0);
        gameStatistic[2] = new GameStatisticVariable("YellowCombined", "INT", 0);
        gameStatistic[3] = new GameStatisticVariable("PurpleCombined", "INT", 0);
        gameStatistic[4] = new GameStatisticVariable("GreenCombined", "INT", 0);
        gameStatistic[5] = new GameStatisticVariable("BlueCombined", "INT", 0);
    }

    /**
     * Each entry whose key matches is increased; an unknown key changes nothing.
     */
    public void addStatisticValue(String key, int value) {
        for (int i = 0; i < MAX_STATISTIC; i++) {
            if (gameStatistic[i].getKey().equals(key)) {
                gameStatistic[i].addIntValue(value);
            }
        }
    }

    /**
     * Returns the first match's value; an unknown key reads as 0, the same as an untouched
     * counter.
     */
    public int getValue(String key) {
        for (int i = 0; i < MAX_STATISTIC; i++) {
            if (gameStatistic[i].getKey().equals(key)) {
                return gameStatistic[i].getIntValue();
            }
        }

        return 0;
    }

}

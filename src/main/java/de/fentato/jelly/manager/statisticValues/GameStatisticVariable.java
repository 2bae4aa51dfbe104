/*
 * Named counter that can be saved to a file, holding a key, a free-text type tag and an int or
 * boolean value. The int value changes only by additions through addIntValue. The empty
 * constructor and the default field values let StatisticHandler's Json reader rebuild instances
 * from the file.
 */
package de.fentato.jelly.manager.statisticValues;

public class GameStatisticVariable {

    private String key = "";
    private String type = "";

    private int intValue = 0;
    private boolean boolValue = false;

    public GameStatisticVariable() {}

    public GameStatisticVariable(String key, String type, int value) {
        this.key = key;
        this.type = type;
        intValue = value;
    }

    public GameStatisticVariable(String key, String type, boolean value) {
        this.key = key;
        this.type = type;
        boolValue = value;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    /**
     * Adds to the stored count rather than replacing it, so callers pass deltas; a negative value
     * lowers the count.
     */
    public void addIntValue(int value) {
        intValue += value;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setBoolValue(boolean value) {
        boolValue = value;
    }

    public boolean getBoolValue() {
        return boolValue;
    }

}

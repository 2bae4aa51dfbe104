/*
 * Quest card showing progress as current out of maximal, with a reward and an int type that
 * QuestHandler matches against game events, type 200 marking a waiting card. increment clamps
 * progress and sets isDone, which the handler checks right after to pay out and replace the card.
 * draw renders the card at xPos/yPos with the shared bubble font. Public fields and the empty
 * constructor let the Json serializer save quests to disk and read them back.
 */
package de.fentato.jelly.manager.statisticValues;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import de.fentato.jelly.manager.AssetLoader;

public class Quest {

    public int xPos = 32;
    public int yPos = 0;

    public String title = "";
    public String description = "";

    public int current = 0;
    public int maximal = 0;
    
    public int reward = 0;
    
    public int type = 0;
    public boolean isDone = false;

    public Quest() {
    }

    public Quest(String title, String description, int max, int reward, int type) {
        this.title = title;
        this.description = description;
        this.maximal = max;
        this.reward = reward;
        this.type = type;
    }

    /**
     * Example: with maximal 25 and current 20, increment(7) gives 27, so current is clamped to 25
     * and isDone becomes true.
     */
    public void increment(int i) {
        current += i;
        if (current >= maximal) {
            current = maximal;
            isDone = true;
        }
    }

    public void setYPos(int yPos) {
        this.yPos = yPos;
    }

    public void draw(SpriteBatch spriteBatch) {
        spriteBatch.draw(AssetLoader.textureGUIQuest, xPos, yPos, 656, 196);

        // The scale is shared state on AssetLoader.bubbleFont, so the last step resets it to 1 and
        // leaves later drawing with other fonts sizes unaffected.
        AssetLoader.bubbleFont.getData().setScale(0.7f, 0.7f);
        AssetLoader.bubbleFont.draw(spriteBatch, title, xPos + 10, yPos + 180, 646, Align.center, true);
        AssetLoader.bubbleFont.getData().setScale(0.5f, 0.5f);
        AssetLoader.bubbleFont.draw(spriteBatch, description, xPos + 10, yPos + 110, 646, Align.center, true);

        AssetLoader.bubbleFont.draw(spriteBatch, current + " | " + maximal, xPos + 10, yPos + 40);
        
        // The reward text uses absolute x positions rather than xPos; rewards of four or more
        // digits start 30 pixels further left so the wider text stays on the card.
        if (reward >= 1000) {
            AssetLoader.bubbleFont.draw(spriteBatch, "Reward: " + reward + "  $", 450, yPos + 40);
        } else {
            AssetLoader.bubbleFont.draw(spriteBatch, "Reward: " + reward + "  $", 480, yPos + 40);           
        }

        AssetLoader.bubbleFont.getData().setScale(1f, 1f);
    }

    public int getType() {
        return type;
    }

    public int getReward() {
        return reward;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

}

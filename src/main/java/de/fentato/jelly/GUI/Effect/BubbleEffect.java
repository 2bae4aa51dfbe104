package de.fentato.jelly.GUI.Effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Random;

public class BubbleEffect {

    private ArrayList<Bubble> bubbles = new ArrayList<>();
    private boolean playSound = true;

    /**
     * Create a bubble effect
     *
     * @param xPos : x position
     * @param yPos : y position
     * @param width : width
     * @param height : height
     * @param type : type
     * @param typeOfCreation : creation type of the effect
     */
    public void addEffect(int xPos, int yPos, int width, int height, int type, Type typeOfCreation) {
        if(typeOfCreation == Type.Button) {
            // Three half-size bubbles fill the right bottom, left top and right top quarters; for
            // a 128x128 button each is 64x64.
            bubbles.add(new Bubble(width / 2 + xPos, yPos, width / 2, height / 2, type,0,false));
            // Only the middle bubble plays its creation sound, so one burst makes a single sound.
            bubbles.add(new Bubble(xPos, height / 2 + yPos, width / 2, height / 2, type,0));
            bubbles.add(new Bubble(width / 2 + xPos, height / 2 + yPos, width / 2, height / 2, type,0,false));
        }
        else if(typeOfCreation == Type.Explosion) {
            /**
             * Randomize the type of the bubble for
             * better visual explosion
             */
            Random random = new Random();
            // nextInt(3) gives types 0 to 2, so the bubble texture array needs at least three
            // regions.
            bubbles.add(new Bubble(width / 2 + xPos, yPos, width / 2, height / 2, random.nextInt(3),0,false));
            bubbles.add(new Bubble(xPos, height / 2 + yPos, width / 2, height / 2, random.nextInt(3),0));
            bubbles.add(new Bubble(width / 2 + xPos, height / 2 + yPos, width / 2, height / 2, random.nextInt(3),0,false));
        }

    }

    public void addEffect(int xPos, int yPos, int width, int height, int type,
                          Type typeOfCreation, boolean playSound) {

        this.playSound = playSound;
        if(typeOfCreation == Type.Button) {
            bubbles.add(new Bubble(width / 2 + xPos, yPos, width / 2, height / 2, type,0,false));
            bubbles.add(playSound ? new Bubble(xPos, height / 2 + yPos, width / 2, height / 2, type,0)
                    : new Bubble(xPos, height / 2 + yPos, width / 2, height / 2, type,0,false));
            bubbles.add(new Bubble(width / 2 + xPos, height / 2 + yPos, width / 2, height / 2, type,0,false));
        }
        else if(typeOfCreation == Type.Explosion) {
            /**
             * Randomize the type of the bubble for
             * better visual explosion
             */
            Random random = new Random();
            bubbles.add(new Bubble(width / 2 + xPos, yPos, width / 2, height / 2, random.nextInt(3),0,false));
            bubbles.add(playSound ? new Bubble(xPos, height / 2 + yPos, width / 2, height / 2, random.nextInt(3),0)
                    : new Bubble(xPos, height / 2 + yPos, width / 2, height / 2, random.nextInt(3),0,false));
            bubbles.add(new Bubble(width / 2 + xPos, height / 2 + yPos, width / 2, height / 2, random.nextInt(3),0,false));
        }

    }
    /**
     * Update the bubble list,
     * destroy not needed bubbles
     */
    public void update() {
        // Inactive bubbles are removed one update after they turn inactive; size() is re-read each
        // pass.
        for(int i=0;i<bubbles.size();i++) {
            Bubble b = bubbles.get(i);
            if (b.isActive()) {
                b.update();
            }
            else {
                bubbles.remove(b);
                // Steps the index back so the element that moved into slot i is not skipped.
                i--;
            }
        }
    }

    public void draw(SpriteBatch spriteBatch) {
        // isEmpty() is true only once every bubble has been removed in update, not merely
        // deactivated.
        if(!isEmpty()) {
            for (Bubble b : bubbles) {
                b.draw(spriteBatch);
            }
        }
    }

    public boolean isEmpty() {
        return bubbles.size() == 0;
    }

    public enum Type{
        /**
         * Button
         * Create an explosion with the given bubble type,
         * correspond to button height and width
         *
         * Explosion :
         * Create an explosion with random bubble types
         */
        Button, Explosion
    }
}

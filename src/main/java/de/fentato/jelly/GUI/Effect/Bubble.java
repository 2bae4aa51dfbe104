package de.fentato.jelly.GUI.Effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.fentato.jelly.GUI.Timer;
import de.fentato.jelly.manager.AssetLoader;

import java.util.ArrayList;
import java.util.Random;

/**
 * Bubble class
 *
 * Bubble display and divide objects on the screen.
 *
 * Will used for bubble button pings and explosions
 */
public class Bubble {

    private float xPos = 0, yPos = 0;
    private int width = 0, height = 0;
    private float xDir=0, yDir=0;
    private int type = 0;
    private TextureRegion[] tRBubble = AssetLoader.tR_Bubble;
    private SoundEffect sound = new SoundEffect(AssetLoader.sE_bubble);
    private boolean playSound = true;
    private Random random = new Random();
    /**
     * Default lifetime before dividing is random, 30 to 49; the constructors replace it only when
     * maxTime is not 0.
     */
    private Timer timer = new Timer(0,random.nextInt(20)+30);
    private boolean isActive = true;
    private boolean isDivided = false;
    private ArrayList<Bubble> bubbles = new ArrayList<>();

    /**
     * Create a new Bubble
     *
     * Used to divide screen objects in 3 bubbles
     * @param x : x position
     * @param y : y Position
     * @param width : width of the bubble
     * @param height : height of the bubble
     * @param type : type of the bubble
     * @param maxTime : time to divide the bubble
     */
    public Bubble(float x, float y, int width, int height, int type, int maxTime) {
        xPos = x;
        yPos = y;
        this.width = width;
        this.height = height;
        this.type = type;
        if(maxTime!=0) {
            timer = new Timer(0, maxTime);
        }
        // This constructor always plays the sound at creation, at volume 0.65.
        sound.play(0.65f);
        xDir = calculateDirection();
        yDir = calculateDirection();
    }

    /**
     * Plays no sound at creation; playSound only controls the sound when the bubble divides.
     */
    public Bubble(float x, float y, int width, int height, int type, int maxTime,boolean playSound) {
        xPos = x;
        yPos = y;
        this.width = width;
        this.height = height;
        this.type = type;
        this.playSound = playSound;
        if(maxTime!=0) {
            timer = new Timer(0, maxTime);
        }
        xDir = calculateDirection();
        yDir = calculateDirection();
    }

    /**
     * Will be use to calculate the direction of a bubble
     * @return : a random range between 0.5 and -0.5
     */
    private float calculateDirection() {
        int speedFactor = 2;
        // A random sign times nextFloat()/2, so each axis drifts by less than 0.5 pixels per
        // update in either direction.
        return (random.nextInt(2) == 1) ? ((random.nextFloat()*(-1))/speedFactor) : (random.nextFloat()/speedFactor);
    }

    /**
     * Update the bubble position and update the divided animation
     */
    public void update() {
        // Calculate the new bubble position
        xPos += xDir;
        yPos += yDir;
        // First expiry divides the bubble into three children; the second expiry, 40 later,
        // deactivates it.
        if(timer.update()) {
            if(isDivided) {
                isActive = false;
            }
            else {
                isDivided = true;
                if(playSound)
                    sound.play(0.65f);
                // Children are a quarter of the size, silent, and divide after 30; a 64x64 bubble
                // gives 16x16 children. Integer division makes tiny bubbles reach size 0.
                bubbles.add(new Bubble(xPos + width/2,yPos,width/4,height/4,type,30,false));
                bubbles.add(new Bubble(xPos,yPos + height/2,width/4,height/4,type,30,false));
                bubbles.add(new Bubble(xPos + width/2,yPos + height/2,width/4,height/4,type,30,false));
                timer = new Timer(0,40);
            }
        }
        // Children keep moving even after the parent is deactivated; draw stops showing them.
        for (Bubble b : bubbles) {
            b.update();
        }
    }

    public void draw(SpriteBatch spriteBatcher) {
        // A deactivated bubble hides its whole subtree of children.
        if(isActive) {
            if (!isDivided)
                spriteBatcher.draw(tRBubble[type], xPos, yPos, width, height);
            for (Bubble b : bubbles) {
                b.draw(spriteBatcher);
            }
        }
    }

    public boolean isActive() {
        return isActive;
    }
}

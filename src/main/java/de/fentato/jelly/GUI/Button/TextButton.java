package de.fentato.jelly.GUI.Button;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import de.fentato.jelly.manager.AssetLoader;

/**
 * Textbutton class
 *
 * A simple button with a text displayed at the bottom
 * represents the button name
 */
public class TextButton extends Button {

    private String text = "";

    public TextButton(int x, int y, int width, int height, TextureRegion textureUp, TextureRegion textureDown,
                      String id, String text) {
        super(x, y, width, height, textureUp, textureDown, id);
        this.text = text;
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        super.draw(spriteBatch);
        // Uses the shared font at its current scale and colour, centred and wrapped to the button
        // width, 72 pixels above yPos.
        AssetLoader.bubbleFont.draw(spriteBatch, text, xPos, yPos+72,width,Align.center,true);
    }

}

package de.fentato.jelly.GUI.Button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Simple Button that only can be push or not pushed
 */
public class SimpleButton extends Button {

    /**
     * Adds nothing to Button; touch handling and drawing are inherited unchanged.
     */
    public SimpleButton(int x, int y, int width, int height,
                        TextureRegion textureUp,TextureRegion textureDown, String id){
        super(x, y, width, height,
                textureUp, textureDown, id);
    }

}

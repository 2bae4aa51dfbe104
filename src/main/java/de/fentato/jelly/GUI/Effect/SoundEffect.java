/*
 * Wraps a libGDX Sound so it plays only while the first entry of AssetLoader.optionSettings is
 * true; stop() is not gated by that setting.
 */
package de.fentato.jelly.GUI.Effect;

import com.badlogic.gdx.audio.Sound;

import de.fentato.jelly.manager.AssetLoader;

public class SoundEffect {

    private Sound sound;
    private float volume=1;

    public SoundEffect(Sound sound) {
        this.sound = sound;
    }

    public SoundEffect(Sound sound, float volume) {
        this.sound = sound;
        this.volume = volume;
    }

    public void play() {
        if(AssetLoader.optionSettings[0])
            sound.play(volume);
    }

    /**
     * Uses the given volume for this call only; the stored volume field stays unchanged.
     */
    public void play(float volume) {
        if(AssetLoader.optionSettings[0])
            sound.play(volume);
    }

    public void stop() {
        sound.stop();
    }
}

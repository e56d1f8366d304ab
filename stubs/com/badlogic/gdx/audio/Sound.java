// Stand-in for libGDX com.badlogic.gdx.audio.Sound: playing makes no sound.
package com.badlogic.gdx.audio;

public class Sound {
    public long play(float volume) {
        return 0;
    }
}

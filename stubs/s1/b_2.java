// Stand-in for libGDX com.badlogic.gdx.audio.Sound: playing makes no sound.
package s1;

public class b_2 {
    /** play(volume) */
    public long play(float volume) {
        return 0;
    }
}

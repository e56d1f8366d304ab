// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.Actor (a menu): colour and actions.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import com.badlogic.gdx.graphics.Color;

public class Actor {
    public final Color color = new Color(1, 1, 1, 1);
    final ArrayList<Action> actions = new ArrayList<>();

    public void clearActions() {
        actions.clear();
    }

    public void addAction(Action action) {
        actions.add(action);
    }
}

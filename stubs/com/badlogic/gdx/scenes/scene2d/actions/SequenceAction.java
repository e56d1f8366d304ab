// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.actions.SequenceAction.
package com.badlogic.gdx.scenes.scene2d.actions;

import java.util.ArrayList;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Keeps its actions; libGDX also runs them in order.
 */
public class SequenceAction extends Action {
    final ArrayList<Action> actions = new ArrayList<>();

    public void addAction(Action action) {
        actions.add(action);
    }
}

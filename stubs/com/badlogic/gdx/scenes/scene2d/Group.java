// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.Group.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;

public class Group {
    final ArrayList<Actor> children = new ArrayList<>();

    /**
     * Unlike libGDX, an actor added twice is listed twice here.
     */
    public void addActor(Actor actor) {
        children.add(actor);
    }

    void clearChildren() {
        children.clear();
    }
}

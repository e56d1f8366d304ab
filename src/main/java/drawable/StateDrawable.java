/*
 * A container drawable that picks which child to draw from the current view state. Each child has
 * a state set in StateDrawableState. On every state change the first child whose set matches is
 * selected, and the wildcard set is used when none matches. The stateSets arrays are shared by
 * reference between states copied from one another until mutate clones them for this drawable.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

/**
 * Dùng để xử lý các trạng thái như normal:pressed:disabled,
 * chọn drawable con khớp với state set hiện tại.
 */
public class StateDrawable extends ContainerDrawable {

    public StateDrawableState state;
    public boolean mutated;

    //region save state
    @Override
    public void setConstantState(ContainerDrawable.ContainerState newState) {
        this.constantState = newState;
        int currentIndex = this.currentIndex;
        // A negative index means no child is selected, so nothing is fetched from the new state.
        if (currentIndex >= 0) {
            Drawable drawable = newState.getChild(currentIndex);
            currentDrawable = drawable;
            if (drawable != null) {
                initializeDrawable(drawable);
            }
        }
        lastDrawable = null;
        if (newState instanceof StateDrawableState) {
            state = (StateDrawableState) newState;
        }
    }

    public static class StateDrawableState extends ContainerDrawable.ContainerState {
        public int[][] stateSets;

        public StateDrawableState(StateDrawableState src, StateDrawable owner, Resources res) {
            super(src, owner, res);
            if (src != null) {
                // Allocation unnecessary since we only need to copy references.
                stateSets = src.stateSets;
            } else {
                // With no source state, one null entry is made for each child slot.
                stateSets = new int[children.length][];
            }
        }

        @Override
        public void mutate() {
            // Clones each inner array, keeping null entries as null, so later edits do not reach
            // drawables that still share the old arrays.
            int[][] ss = new int[ stateSets.length][];
            for (int i = stateSets.length - 1; i >= 0; --i) {
                int[] statei = stateSets[i];
                ss[i] = statei != null ? statei.clone() : null;
            }
            stateSets = ss;
        }

        public final int indexOfStateSet(int[] stateSet) {
            final int[][] stateSets = this.stateSets;
            final int N = childCount;
            // Scans only the first childCount entries, and the first match wins. For example, with
            // sets {pressed} and {}, a pressed state returns 0.
            for (int i = 0; i < N; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Drawable newDrawable() {
            return new StateDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StateDrawable(this, res);
        }

    }
    //endregion

    @Override
    public ContainerDrawable.ContainerState newConstantState() {
        return createConstantState();
    }


    public StateDrawableState createConstantState() {
        return new StateDrawableState(state, this, null);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    public StateDrawable() {
        super();
    }

    public StateDrawable(StateDrawableState state, Resources res) {
        super();
        setConstantState(new StateDrawableState(state, this, res));
        onStateChange(getState());
    }

    @Override
    public Drawable mutate() {
        // The mutated flag makes the copy happen once, so repeated calls keep the same private
        // arrays.
        if (!mutated) {
            super.mutate();
            state.mutate();
            mutated = true;
        }
        return this;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        int idx = state.indexOfStateSet(stateSet);
        if (idx < 0) {
            // Falls back to the wildcard entry. If that is also missing, -1 is passed to
            // selectDrawable.
            idx = state.indexOfStateSet(StateSet.WILD_CARD);
        }
        // selectDrawable is evaluated first, so it still runs when the superclass has already
        // reported a change.
        return selectDrawable(idx) || changed;
    }

    @Override
    public final void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        onStateChange(getState());
    }

}

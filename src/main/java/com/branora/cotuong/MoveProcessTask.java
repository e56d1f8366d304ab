/*
 * Clears running tweens and particles, then replays the next move stored in the controller's live
 * posture if the engine can continue. The move index is the engine's current move count, so
 * repeated runs step through the list. In AI play the following stored move is applied as the
 * reply and the hint task is scheduled. Otherwise a GameStepRunnable is posted to
 * AppContext.uiQueue for the host.
 */
package com.branora.cotuong;

import com.branora.cotuong.data.Posture;

import core.AppContext;
import solvotix.session.GameController;

public final class MoveProcessTask implements Runnable {
    public final SolvotixGameFragment game;

    public MoveProcessTask(SolvotixGameFragment game) {
        this.game = game;
    }

    @Override
    public final void run() {
        GameController engine = game.game;
        if(engine == null) return;
        SpriteAnimator.drawAll(game.moveTweens);
        Particle.releaseAll();
        if (!engine.engine.isContinue()) {
            return;
        }
        Posture p = engine.livePosture;
        if (p.getMvs() != null && p.getMvs().size > engine.engine.getMoveCount() && !engine.isGameOver()) {
            int move = p.getMvs().get(engine.engine.getMoveCount());
            boolean updated = false;
            if (engine.engine.applyMove(move)) {
                engine.dirty = true;
                boolean thinking = engine.aiThinking;
                byte from = engine.getPieceAtFrom(move);
                byte to = engine.getPieceAtTo(move);
                engine.isMarked(move);
                ((SolvotixGameFragment.GameEventListener) engine.host).onMove(thinking, move, from, to);
                updated = true;
                engine.updateBoard();
            }
            // When the reply move is also applied, updated goes back to false, so no
            // GameStepRunnable is posted for this pair.
            if (engine.playWithAi && !engine.engine.isGameOver() && p.getMvs().size > engine.engine.getMoveCount()) {
                int reply = p.getMvs().get(engine.engine.getMoveCount());
                if (engine.engine.applyMove(reply)) {
                    engine.engine.search.undo();
                    GameController owner = engine.clockTask.controller();
                    owner.engine.lastMove = reply;
                    // The hint task is scheduled after 0.3 only when there is none or its timer is
                    // unset, so repeated runs do not stack schedules.
                    if (owner.hintTask == null || owner.hintTask.timer == null) {
                        owner.scheduler.scheduleTask(owner.hintTask, 0.3F, 0.0F, 0);
                    }
                    updated = false;
                }
            }

            if (updated) {
                int index = engine.engine.getMoveCount();
                // The posted index is the move count read after the move was applied.
                AppContext.uiQueue.post(new GameStepRunnable((SolvotixGameFragment.GameEventListener) engine.host, move, index));
            }
        }
    }
}

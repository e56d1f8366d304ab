/*
 * Drives the SolvotixAI engine through its public calls: the move rule of each piece, check and
 * mate, and the ban on perpetual check. It also covers FEN import and export, adding and removing
 * pieces, the hidden-piece mode, a search stopped from another thread and a game played out by
 * search. Each test starts from the opening position loaded in setUp.
 */
package com.branora.jnivda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.badlogic.gdx.backends.android.EngineView;

@RunWith(RobolectricTestRunner.class)
public class SolvotixAITest {
    static final String START = "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 0 1";
    SolvotixAI ai;

    /** The square of a column and a FEN rank (rank 0 is black's back rank, the engine's row 9). */
    static int sq(int column, int row) {
        // Squares sit on a 16-wide padded board. For example sq(4, 5) = (12 - 5) * 16 + 4 + 3 =
        // 119, and sq(0, 9) = 51, the first used square of row 3.
        return (12 - row) * 16 + column + 3;
    }

    static int mv(int c1, int r1, int c2, int r2) {
        // The source square goes in the low byte and the destination in the next byte, so mv(0, 6,
        // 0, 5) = 99 | 115 << 8.
        return sq(c1, r1) | sq(c2, r2) << 8;
    }

    @Before
    public void setUp() {
        // The view is built only so its constructor sets Gdx.app, graphics, input and files before
        // the engine is created.
        new EngineView(RuntimeEnvironment.getApplication(), null);
        ai = new SolvotixAI(null, false);
        ai.fromFen(0, START);
    }

    @Test
    public void piecesMoveByTheirRules() {
        assertTrue(ai.isValidMove(mv(0, 6, 0, 5)));
        assertFalse(ai.isValidMove(mv(0, 6, 1, 6)));   // pawn sideways before the river
        assertFalse(ai.isValidMove(mv(0, 9, 0, 5)));   // rook through its own pawn
        assertFalse(ai.isValidMove(mv(1, 9, 3, 8)));   // horse leg blocked
        assertTrue(ai.isValidMove(mv(1, 7, 1, 0)));    // cannon takes over a screen
        assertFalse(ai.isValidMove(mv(1, 7, 1, 2)));   // and not without one
        assertFalse(ai.isValidMove(mv(3, 9, 2, 8)));   // advisor out of the palace
        assertFalse(ai.makeMove(mv(4, 0, 4, 1)));      // not black's turn

        ai.fromFen(0, "4k4/9/9/9/9/2B6/3p5/9/9/3K5 w - - 0 1");
        assertTrue(ai.isValidMove(mv(2, 5, 0, 7)));
        assertFalse(ai.isValidMove(mv(2, 5, 4, 7)));   // elephant eye blocked
        assertFalse(ai.isValidMove(mv(2, 5, 0, 3)));   // elephant across the river
        assertTrue(ai.isValidMove(mv(3, 9, 3, 8)));
        assertFalse(ai.isValidMove(mv(3, 9, 2, 9)));   // king out of the palace
        assertFalse(ai.isValidMove(mv(3, 9, 4, 9)));   // kings facing
        assertFalse(ai.isChecked());

        ai.fromFen(0, "3k5/3R5/3R5/9/9/9/9/9/9/4K4 b - - 0 1");
        assertTrue(ai.isChecked());
        assertTrue(ai.isMate());
        int[] checks = new int[90];
        // The one listed move is the front rook onto the king's square; the front rook blocks the
        // rear rook.
        assertEquals(1, ai.getCheckedMoves(checks));
        assertEquals(mv(3, 1, 3, 0), checks[0]);
    }

    @Test
    public void perpetualCheckIsBanned() {
        ai.fromFen(0, "4k4/9/9/9/9/5R3/9/9/9/3K5 w - - 0 1");
        // The rook moves onto whichever column the black king has stepped to, giving check each
        // time, while the king steps between columns 4 and 5. Every four plies the position
        // repeats.
        int[] cycle = {mv(5, 5, 4, 5), mv(4, 0, 5, 0), mv(4, 5, 5, 5), mv(5, 0, 4, 0)};
        for (int ply = 0; ply < 8; ply++) {
            assertTrue(ai.makeMove(cycle[ply % 4]));
            assertNotEquals(5, ai.getRepeatStatus());
        }
        // The ninth move starts a third round of the cycle and is the first one for which status 5
        // is expected.
        assertTrue(ai.makeMove(cycle[0]));
        assertEquals(5, ai.getRepeatStatus());
        ai.undo();
        // undo takes back only the ninth move, leaving the eight moves of the cycle.
        assertEquals(8, ai.getMoveCount());
    }

    @Test
    public void fenAndSetup() {
        String fen = "3ak1NrC/4a4/4b4/9/9/9/9/9/2p1r4/3K5 b - - 0 1";
        ai.fromFen(0, fen);
        assertEquals(fen, ai.toFen());
        assertEquals(16, ai.getPlayer());

        ai.fromFen(0, START);
        assertFalse(ai.isLegalPos(sq(4, 5), 8));       // king outside its palace
        assertTrue(ai.isLegalPos(sq(4, 8), 8));
        assertFalse(ai.isLegalPos(sq(0, 9), 14));      // pawn behind its start
        assertFalse(ai.addPiece(sq(4, 4), 12));        // a third rook
        // Removing the rook on red's left corner frees a slot, so the same add now succeeds.
        ai.delPiece(sq(0, 9), 12);
        assertTrue(ai.addPiece(sq(4, 4), 12));
        assertEquals("rnbakabnr/9/1c5c1/p1p1p1p1p/4R4/9/P1P1P1P1P/1C5C1/9/1NBAKABNR w - - 0 1", ai.toFen());
        // Off-board squares (0, -7, 300) and the unknown piece 99 must be refused without an
        // exception.
        assertFalse(ai.isLegalPos(0, 12));
        assertFalse(ai.addPiece(-7, 99));
        ai.delPiece(300, 12);
        assertEquals(0, ai.getPossibleMove(0, new int[90], true));
    }

    @Test
    public void hiddenPiecesMoveAsTheirSquareAndTurnFaceUp() {
        // The hidden-piece mode is switched on before fromFen, and then 30 of the 32 pieces are
        // expected to be face down.
        ai.setBlackChess(true);
        ai.fromFen(0, START);
        ai.getBoardWithHiddenInfo();
        int hidden = 0;
        for (boolean h : SolvotixAI.boardWithHiddenInfo) {
            hidden += h ? 1 : 0;
        }
        assertEquals(30, hidden);
        // The piece on the red cannon's start square is really a rook, and the other way round.
        String deal = "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1R5C1/9/CNBAKABNR w - - 0 1";
        ai.restoreFromFen(deal.length(), deal);
        assertEquals(deal, ai.toFen());
        // A rook could take the black cannon on (1, 2) with nothing in between. So false shows the
        // piece moves as the cannon its square shows.
        assertFalse(ai.isValidMove(mv(1, 7, 1, 2)));
        assertTrue(ai.makeMove(mv(1, 7, 1, 0)));       // moves as a cannon, over the screen
        ai.getBoardWithHiddenInfo();
        ai.getBoardForRender();
        ai.getBoardRealValue();
        // The arrays are indexed by engine row times 9 plus column, where the engine row is 9
        // minus the FEN rank. The piece now on (1, 0) sits at 9 * 9 + 1, face up and valued 12.
        assertFalse(SolvotixAI.boardWithHiddenInfo[9 * 9 + 1]);
        assertEquals(12, SolvotixAI.boardForRender[9 * 9 + 1]);
        assertEquals(12, SolvotixAI.boardRealValue[9 * 9 + 1]);
        assertTrue(ai.makeMove(mv(0, 3, 0, 4)));
        assertTrue(ai.isValidMove(mv(1, 0, 0, 0)));    // now a rook
        ai.undo();
        ai.undo();
        ai.getBoardWithHiddenInfo();
        // After both undos the piece is back on (1, 7), engine row 2, and face down again.
        assertTrue(SolvotixAI.boardWithHiddenInfo[2 * 9 + 1]);
    }

    @Test
    public void searchFindsALegalMoveAndStopsWhenTold() throws Exception {
        assertTrue(ai.isValidMove(ai.findSolution(0.3F, 3, false)));
        int[] found = new int[1];
        ai.setStopSearch(false);
        // The 60-second limit means only setStopSearch(true) can end this search within the
        // two-second join.
        Thread search = new Thread(() -> found[0] = ai.findSolution(60F, 0, false));
        search.start();
        Thread.sleep(300);
        ai.setStopSearch(true);
        search.join(2000);
        assertFalse(search.isAlive());
        assertTrue(ai.isValidMove(found[0]));
    }

    @Test
    public void aGameOfSearchMovesEnds() {
        int plies = 0;
        // The 1000-ply cap keeps the loop finite. The final assert fails unless a mate, a draw or
        // a banned repetition ends the game first.
        while (!ai.isMate() && !ai.isDrawed() && plies < 1000) {
            int move = ai.findSolution(0.02F, 1, false);
            assertTrue(ai.makeMove(move));
            plies++;
            if (ai.getRepeatStatus() == 5) {
                break;
            }
        }
        assertTrue(plies < 1000);
    }
}

package engine;

/**
 * The chess engine as its callers use it: rules, position, setup edits, history and search.
 * Squares are on the 16-wide padded board, a move is from | to << 8.
 */
public interface GameEngine {
    boolean addPiece(int pos, int piece);

    void changeSide();

    void delPiece(int pos, int piece);

    void dispose();

    int findSolution(float maxThinkSec, int depth, boolean strength);

    void fromFen(int ct, String fen);

    void getBoardForRender();

    void getBoardRealValue();

    void getBoardWithHiddenInfo();

    int getCheckedMoves(int[] checkedMoves);

    int getMoveCount();

    int getMovesHistory(int[] moves);

    int getPlayer();

    int getPossibleMove(int stSq, int[] moves, boolean sortMove);

    int getRepeatStatus();

    boolean isChecked();

    boolean isDrawed();

    boolean isMate();

    boolean isLegalPos(int pos, int piece);

    boolean makeMove(int move);

    void restoreFromFen(int ct, String fen);

    void setBlackChess(boolean blackChess);

    void setStopSearch(boolean stop);

    String toFen();

    void undo();

    boolean isValidMove(int move);
}

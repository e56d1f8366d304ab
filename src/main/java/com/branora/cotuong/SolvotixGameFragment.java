/*
 * Draws and drives a 9 × 10 board game on libGDX: king, advisor, bishop, horse, rook, cannon and
 * pawn pieces for two sides, with tweened moves, capture effects, hint arrows, a setup editor and
 * GIF replay capture. create() loads assets, sizes everything through layout() and builds the
 * GameController, whose host, GameEventListener, posts moves from the engine onto the render
 * thread. Input passes through inputMultiplexer, gesture handler first, and inputProcessor turns
 * taps into selectSquare and clickSquare calls or, in setup mode, into drag-and-drop edits sent to
 * the engine. render() advances three tween managers each frame, then draws background, board,
 * pieces, animations, selection shapes and status text from shared fields such as board,
 * selectedSquare, lastMove and panOffset; while replaying it plays one queued move per frame and
 * captures frames. boardPosition and squarePosition return the same scratch vector, so callers
 * copy coordinates before the next call.
 */
package com.branora.cotuong;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.opengl.GLES20;

import app.anim.ColorAdapter;
import app.anim.ScaleAdapter;
import app.anim.ViewBoundsAdapter;
import app.gesture.TouchGestureHandler;
import app.gif.export.GifExporter;
import app.render.FontHolder;
import app.render.FontRenderer;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.branora.jnivda.SolvotixAI;

import solvotix.session.GameController;
import solvotix.session.GameEngine;

import util.FileNameUtils;
import util.FormatUtils;
import util.Strings;

import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.ShowMenuFirstAction;
import com.badlogic.gdx.scenes.scene2d.actions.ShowMenuSecondAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import n0.PendingScreenHook;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;
import k3.Localizer;
import k3.StartupArgument;

public final class SolvotixGameFragment extends ListenerBase {
    /**
     * Indexed by piece style in loadPieces, which copies the entry into pieceScale; layout()
     * multiplies squareSize by it, so style 2 makes pieces 98 % of a square, e.g. 117.6 for a
     * square of 120.
     */
    public static final float[] PIECE_SCALES = {0.95F, 0.95F, 0.98F};
    /**
     * Static, so shared by every fragment. It only takes effect at the next layout() call, which
     * is why changePieceStyle runs layout after loadPieces.
     */
    public static float pieceScale = SolvotixGameFragment.PIECE_SCALES[0];
    /**
     * Region name stems. Index i is the piece code minus 8 for black and minus 16 for red, e.g.
     * code 12 is the black rook and 22 the red pawn; index 7, "selected", is the glow drawn under
     * a held piece and on the last move.
     */
    public static final String[] PIECE_NAMES = {"king", "advisor", "bishop", "horse", "rook",
            "cannon", "pawn", "selected"};
    /**
     * One count per piece type in PIECE_NAMES order without "selected"; the seven entries add up
     * to 16 pieces per side, the same length as the seven reserve slots.
     */
    public static final int[] PIECE_COUNTS = {1, 2, 2, 2, 2, 2, 5};
    /**
     * Whole-screen background; create() takes the "background" region, or else "lib_bg" together
     * with the split top and bottom parts.
     */
    public TextureAtlas.AtlasRegion backgroundRegion;
    public Sound placeSound2;
    public TextureAtlas.AtlasRegion backgroundBottomRegion;
    public Sound explosionSound;
    public TextureAtlas.AtlasRegion backgroundTopRegion;
    public Sound winSound;
    public TextureAtlas.AtlasRegion boardFrontRegion;
    public Sound loseSound;
    public Sound rematchSound;
    public Sound selectSound;
    public Sound undoSound;
    public Sound invalidSound;
    public Sound checkSound;
    public Sound messageSound;
    public Sound timerSound;
    /**
     * Scratch for captureBoard's row flip, grown only when a larger frame is read and dropped by
     * stopReplay.
     */
    public byte[] pixelBuffer;
    /**
     * When set, pieces that fail Gdx.isSameSide against playerSide are drawn turned 180°, both on
     * the board and on moving sprites.
     */
    public boolean rotateOpponentPieces;
    public Settings settings;
    /**
     * While this holds on the player's turn, render() shows the "??? " wait text instead of "Your
     * Turn". clickSquare clears it after an accepted move, as do restartGame and reloadPosition.
     */
    public boolean awaitingResponse;
    // A tap that came in while the board was waiting, played by FlushPendingMoveRunnable; nothing sets it yet.
    public boolean retryPending;
    /**
     * Nine-patch board built by setBoardType at 60 % alpha; render() skips it while null.
     */
    public NinePatchDrawable boardBackground;
    public FontRenderer fonts;
    /**
     * Offscreen target for replay frames; create() sizes it from the screen and captureBoard
     * scales its reads to it.
     */
    public FrameBuffer replayFrameBuffer;
    public Timer timer;
    /**
     * Two percent of a square, set by layout(); it enlarges the board_front image on every side
     * and shifts frame corner A.
     */
    public float framePadding;
    /**
     * Outside local two-player, taps are refused with the invalid sound while this is false. It
     * also picks which info row and status line are emphasised and whether the turn banner and
     * label are drawn.
     */
    public boolean myTurn;
    /**
     * Key into menus for the current screen. On screen 0 render() pins panOffset at 0 and
     * onPressStart never arms a pan.
     */
    public int screenIndex;
    /**
     * Side codes compared with piece codes by Gdx.isSameSide; getPlayerColor and getOpponentColor
     * treat values below 16 like black piece codes.
     */
    public byte playerSide;
    /**
     * Menu actor picked by showMenu; render() copies its alpha into backgroundAlpha.
     */
    public Actor activeMenu;
    public byte opponentSide;
    public Sprite winSprite;
    public Sprite loseSprite;
    public Sprite drawSprite;
    /**
     * Win, lose or draw sprite shown while gameResult is nonzero, drawn with additive blending;
     * showScreen(0) zeroes its alpha and clears it.
     */
    public Sprite resultSprite;
    /**
     * Room for the name and clock rows, 0.6 of a square; layout() sets it to 0 when the rows do
     * not fit.
     */
    public float infoHeight;
    public TextureAtlas.AtlasRegion redPieceBackground;
    public TextureAtlas.AtlasRegion blackPieceBackground;
    /**
     * Created in create() with gameListener as its host and set to null again by dispose().
     */
    public GameController game;
    /**
     * Nonzero cells hold piece codes 8..23 as described at PIECE_NAMES. pieceAt and clickSquare
     * treat a null array as an empty board, and render() then skips piece drawing.
     */
    public byte[] board;
    public Localizer localizer;
    public Stage stage;
    /**
     * Zero-terminated moves from game.getLegalTargets(square, true), each packed as from + (to <<
     * 8); drawSelection draws lines and dots to their targets.
     */
    public int[] validMoves;
    /**
     * Same packing from getLegalTargets(square, false); drawn only as small dots, 0.4 of the
     * move-dot radius.
     */
    public int[] extraMoves;
    /**
     * 0 while play goes on; render() shows 1 as "You Win" (or "Solved" in modes 3 and 5), 2 as
     * "You Lost", 3 as "Draw" and 4 as "Match End".
     */
    public int gameResult;
    /**
     * Zero-terminated hint moves in the same packing; showHintArrows builds one pulsing arrow per
     * entry.
     */
    public int[] hintMoves;
    /**
     * Denominator of the "Move: n/total" caption in captured replay frames.
     */
    public int replayTotalMoves;
    public SpriteBatch batch;
    /**
     * Indexed like board[]; render() reads all 90 cells whenever board is non-null.
     */
    public boolean[] dimmedSquares;
    public ShapeRenderer shapes;
    public ParticleEffect moveEffect;
    /**
     * The piece held in setup mode; piece 0 means nothing is held. loadPieces replaces the object.
     */
    public DraggedPiece draggedPiece;
    public ParticleEffect explosionEffect;
    /**
     * Distance between neighbouring square centres in pixels, from layout(); most sizes here
     * derive from it.
     */
    public float squareSize;
    public TextureAtlas atlas;
    public float screenWidth;
    public float screenHeight;
    public Sound placeSound;
    /**
     * Lets clickSquare move a selected piece of the side derived from game.aiThinking, as replay
     * and local two-player do.
     */
    public boolean freeMoveMode = false;
    /**
     * Both sides are moved from this device: taps are accepted on either turn and the side that
     * may be selected follows game.aiThinking.
     */
    public boolean localTwoPlayer = false;
    /**
     * Turns taps into drag-and-drop edits of the position, draws the reserve rows and file
     * numbers, and makes room for them in layout().
     */
    public boolean setupMode = false;
    /**
     * Modes tested here: 1 and 2 show clock info when time limits are on, 4 always shows it and
     * draws the hint circle, 5 ignores board taps and shows the move number, and 5 and 6 suppress
     * the turn banner.
     */
    public int gameMode = 0;
    /**
     * create() adds the gesture handler before inputProcessor, so gestures see each event first.
     */
    public final InputMultiplexer inputMultiplexer = new InputMultiplexer();
    /**
     * True while a stored game is played back: touches are swallowed, move animations are skipped
     * and render() feeds replayQueue.
     */
    public boolean replaying = false;
    /**
     * GameFinishRunnable's GIF-export request: AutoSaveTask sets it when the replay starts, and
     * GameFinishRunnable shows the progress in place of the computer's search.
     */
    public boolean exportGif;
    public boolean closing;
    public boolean stopRequested;
    /**
     * Mirrors the board left to right: squarePosition, boardPosition and squareAt use column 8 −
     * c, and the reserve shift changes sign.
     */
    public boolean flipped = false;
    /**
     * Effects stay here until their running flag clears, when render() removes them. Pan gestures shift every
     * effect in the list.
     */
    public final Array<ParticleEffect> activeEffects = new Array<>();
    /**
     * Screen position, y up, of the centre of column 0, row 0; background and frame are drawn half
     * a square outside it.
     */
    public final Vector2 boardOrigin = new Vector2();
    /**
     * Distance from the first to the last centre: 8 squares across and 9 squares up.
     */
    public final Vector2 boardSize = new Vector2();
    /**
     * pieceSize is the disc size, pieceScale × squareSize; pieceImageSize, 0.92 of it, is the
     * glyph drawn on the disc.
     */
    public float pieceSize = 0.0F;
    public float pieceImageSize = 0.0F;
    /**
     * Glyph regions filled by loadPieces, indexed as described at PIECE_NAMES.
     */
    public final TextureAtlas.AtlasRegion[] redPieceRegions = new TextureAtlas.AtlasRegion[8];
    public final TextureAtlas.AtlasRegion[] blackPieceRegions = new TextureAtlas.AtlasRegion[8];
    /**
     * Colours per side; with swapColors off, codes below 16 use blackColor and 16 or more use
     * redColor.
     */
    public final Color redColor = new Color(0.8666667F, 0.05490196F, 0.09803922F, 1.0F);
    public final Color blackColor = new Color(0.09803922F, 0.34117648F, 0.03529412F, 1.0F);
    /**
     * Scratch colours that getPlayerColor, getOpponentColor, getPieceColor and drawSelection
     * overwrite and return; a caller holding the result sees it change at the next call.
     */
    public final Color playerColor = new Color(redColor);
    public final Color opponentColor = new Color(blackColor);
    public final Color pieceColor = new Color(redColor);
    public final Color targetColor = new Color(blackColor);
    /**
     * Extra margin added on each side when board_front is drawn.
     */
    public final Vector2 frameOffset = new Vector2(0.0F, 0.0F);
    /**
     * Tween state of the "Your Turn" banner; render() uses scaleY × 2 as text alpha and scaleX as
     * size factor, at (x, y) shifted by panOffset.
     */
    public final ScaleAdapter.ScaleState turnBanner = new ScaleAdapter.ScaleState();
    /**
     * Tween state of the smaller "Your Turn" label; render() uses scaleY as its alpha.
     */
    public final ScaleAdapter.ScaleState turnLabel = new ScaleAdapter.ScaleState();
    /**
     * Passed to game.start by restartGame.
     */
    public final ListenerBase newGameCallback = new ListenerBase() {
        @Override
        public final void onGameStarted(int status, String title, String message, boolean success, boolean finished,
                int extra) {
            // The posture modes (3 puzzles, 5 study) keep the posture played, e.g. a saved one
            // resumed or the next puzzle, as the one GameOverHandler marks solved.
            if (status == 3 || status == 5) core.AppContext.selectedLevel = extra;
        }
    };
    /**
     * Setup reserve: row 0 sits below the board at row −1 and row 1 above it at row 10; each has
     * seven slots of piece code and count, and drawReserve shows slots whose count is nonzero.
     */
    public final byte[][] reservePieces = new byte[2][7];
    public final int[][] reserveCounts = new int[2][7];
    public boolean swapColors = false;
    /**
     * Scratch lists for drawSelection's line pruning, cleared on each call.
     */
    public final Array<Integer> moveTargets = new Array<>();
    public final Array<Integer> visibleTargets = new Array<>();
    /**
     * Until this is true render() only clears to black and touches are ignored.
     */
    public boolean ready = false;
    /**
     * squareSize / 85, so an 85-pixel square means scale 1; text, effects and the fling threshold
     * scale by it.
     */
    public float screenScale = 1.0F;
    /**
     * Menu button height; create() sets it to max(0.9 × topBarHeight, 0.8 × squareSize /
     * boardScale).
     */
    public float menuButtonBase = 50.0F;
    /**
     * Packed square of the selection; 0 or below means none, and drawSelection then draws only the
     * hint circle.
     */
    public int selectedSquare = -1;
    /**
     * Square of the hint circle in game mode 4, cleared with the selection by selectSquare(0).
     */
    public int hintSquare = -1;
    /**
     * Last move, from + (to << 8); render() marks both ends while it is above 0. Setup edits set
     * it to 0.
     */
    public int lastMove = -1;
    /**
     * Runs when a timeline finishes; the tween's user data is whatever was stored in the timeline's. For a move
     * animation, the first completion may start the capture effect and chain a second timeline
     * with this same callback and target. explodePending is cleared before that, so the second
     * completion falls through to the deactivation at the end.
     */
    public final TweenCallback tweenCallback = new TweenCallback() {
        public final void onEvent(int type, BaseTween<?> tween) {
            Object target = tween.getUserData();
            if (target != null) {
                if (target instanceof SpriteAnimator) {
                    SpriteAnimator movingPiece = (SpriteAnimator) target;
                    SolvotixGameFragment fragment = SolvotixGameFragment.this;
                    if (movingPiece.hasShadow && movingPiece.dirty && fragment.settings.showCaptureEffect) {
                        // layer holds the destination square set by animateMove, where the
                        // captured piece sits.
                        int square = movingPiece.layer;
                        if (square > 0) {
                            movingPiece.dirty = false;
                            // The explosion starts on the captured square, shifted by the current
                            // pan.
                            Vector2 position = fragment.boardPosition(square % 16 - 3, square / 16 - 3, false);
                            position.x += fragment.panOffset;
                            float originY = fragment.boardOrigin.y;
                            float cellSize = fragment.squareSize;
                            // Two off-board end points for the captured piece: topY lies a square
                            // and half a piece before row 0 and bottomY half a square past row 9,
                            // with y growing upward.
                            float topY = originY - cellSize - fragment.pieceSize / 2.0F;
                            float bottomY = cellSize / 2.0F + (originY + fragment.boardSize.y);
                            // The explosion obtained from explosionEffect is kept in
                            // fallbackAnimator and added to activeEffects, so render() draws it
                            // and drops it once it stops running.
                            ParticleEffect explosion = movingPiece.fallbackAnimator = fragment.explosionEffect.obtain();
                            float positionX = position.x;
                            float halfPiece = fragment.pieceSize / 2.0F;
                            explosion.setPosition(positionX + halfPiece, halfPiece + position.y);
                            ParticleEffect effect = movingPiece.fallbackAnimator;
                            effect.durationScale = 0.8F;
                            effect.start();
                            movingPiece.fallbackAnimator.scaleEffect(fragment.screenScale * 1.0F);
                            fragment.activeEffects.add(movingPiece.fallbackAnimator);
                            Timeline timeline = Timeline.createSequence();
                            timeline.beginParallel();
                            Tween fly = Tween.to(movingPiece.shadowTransform, 1, 1.5F);
                            float targetX = fragment.screenWidth / 2.0F - fragment.pieceSize / 2.0F;
                            // paused carries animateMove's opponent flag: the opponent's captures
                            // fly to topY, the player's to bottomY, both toward the horizontal
                            // centre.
                            float targetY = !movingPiece.paused ? bottomY : topY;
                            fly.target(targetX, targetY);
                            fly.ease(Cubic.INOUT);
                            timeline.push(fly);
                            Tween grow = Tween.to(movingPiece.shadowTransform, 3, 1.5F);
                            grow.waypoint(1.1F, 1.1F);
                            grow.target(1.0F, 1.0F);
                            grow.ease(Quad.OUT);
                            timeline.push(grow);
                            // A zero-length step to 1 and a long step to 0 run beside the 1.5 s
                            // flight; the long step lasts 9 s when the capture was hidden
                            // (flipped) and 3 s otherwise.
                            Tween show = Tween.to(movingPiece.shadowTransform, 5, 0.0F);
                            show.target(1.0F);
                            timeline.push(show);
                            Tween fade = Tween.to(movingPiece.shadowTransform, 5, movingPiece.flipped ? 9.0F : 3.0F);
                            fade.target(0.0F);
                            timeline.push(fade);
                            timeline.end();
                            timeline.setCallback(fragment.tweenCallback);
                            timeline.setUserData(movingPiece);
                            timeline.start(fragment.moveTweens);
                            // Returning here leaves updated set, so render() keeps hiding the
                            // board pieces on both squares until the second timeline ends.
                            return;
                        }
                    }
                    // Clearing updated ends the animation, and render() shows the board pieces on
                    // its squares again.
                    movingPiece.updated = false;
                    movingPiece.dirty = false;
                } else if (target instanceof Particle) {
                    ((Particle) target).pending = false;
                }
            }
        }
    };
    public final InputProcessor inputProcessor = new InputProcessor() {
        @Override
        public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
            SolvotixGameFragment fragment = SolvotixGameFragment.this;
            int screen = fragment.screenIndex;
            float reserveShift = 0.0F;
            // Every touch first cancels the pan distance and offset left from an earlier gesture.
            fragment.panDistance = 0.0F;
            fragment.panOffset = 0.0F;
            // Before ready and loaded the touch is passed on unhandled.
            if (!fragment.ready) {
                return false;
            }
            if (!fragment.loaded) {
                return false;
            }
            // While replaying or paused the touch is swallowed by returning true.
            if (!fragment.replaying && !fragment.paused) {
                // Screen coordinates with y down; squareAt flips y itself.
                float touchX = (int) (screenX - 0.0F);
                float touchY = screenY;
                int square = fragment.squareAt(touchX, touchY);
                if (fragment.gameMode == 5) {
                    return false;
                }
                if (!fragment.setupMode) {
                    // A tap outside the 9 × 10 grid brings up the menu instead of acting on the
                    // board.
                    int column = square % 16 - 3;
                    int row = square / 16 - 3;
                    if (column < 0 || column > 8 || row < 0 || row > 9) {
                        fragment.showMenu(true);
                        return false;
                    }
                    // Outside local two-player, the opponent's turn refuses taps with the invalid
                    // sound.
                    if (!fragment.localTwoPlayer && !fragment.myTurn) {
                        fragment.settings.playSound(fragment.invalidSound);
                        return false;
                    }
                    // clickSquare returns true only when a move was played; showMenu(false) then
                    // counts toward the automatic menu, but not once the game has a result.
                    if (fragment.clickSquare(square) && fragment.gameResult == 0) {
                        fragment.showMenu(false);
                    }
                }
                if (fragment.setupMode) {
                    int column = square % 16 - 3;
                    int row = square / 16 - 3;
                    boolean isFlipped = fragment.flipped;
                    Vector2 reserve = fragment.reserveOffset;
                    // Reserve pieces are drawn reserveOffset.x (one square) to the right of their
                    // slot column, mirrored when flipped, and a fifth of a square further out
                    // vertically; shiftY turns negative for the row below the board.
                    float shiftX = isFlipped ? -reserve.x : reserve.x;
                    float shiftY = reserve.y;
                    if (row < 0) {
                        shiftY = -shiftY;
                    }
                    byte piece;
                    boolean offBoard;
                    // On the board the touched cell's piece is read directly; off the board the
                    // piece comes from the reserve lookup below.
                    if (column >= 0 && column <= 8 && row >= 0 && row <= 9) {
                        piece = fragment.board[row * 9 + column];
                        shiftY = 0.0F;
                        offBoard = false;
                    } else {
                        offBoard = true;
                        reserveShift = shiftX;
                        piece = 0;
                    }
                    reserveLookup: {
                        // Touches above or below the board pick a piece from the reserve rows.
                        if (offBoard && column >= 0 && column <= 8) {
                            // Looks the square up again with the reserve's drawing offset removed,
                            // so slot c is hit where drawReserve drew it. Example with squareSize
                            // 120 and no flip: slot 0 is drawn at column 1, and subtracting 120
                            // from touchX maps that touch back to column 0.
                            square = fragment.squareAt(touchX - reserveShift, touchY + shiftY);
                            column = square % 16 - 3;
                            row = square / 16 - 3;
                            int[][] counts = fragment.reserveCounts;
                            byte[][] pieces = fragment.reservePieces;
                            // Row −1 reads reserve row 0 and row 10 reads reserve row 1; an empty
                            // slot leaves piece at 0.
                            if (row == -1 && column >= 0) {
                                byte[] topPieces = pieces[0];
                                if (column < topPieces.length) {
                                    if (counts[0][column] > 0) {
                                        piece = topPieces[column];
                                    }
                                    break reserveLookup;
                                }
                            }
                            if (row == 10 && column >= 0) {
                                byte[] bottomPieces = pieces[1];
                                if (column < bottomPieces.length && counts[1][column] > 0) {
                                    piece = bottomPieces[column];
                                }
                            }
                        }
                    }
                    DraggedPiece dragged = fragment.draggedPiece;
                    byte heldPiece = dragged.piece;
                    // Holding a piece and touching an empty cell or slot tries to drop it there.
                    if (heldPiece != 0 && piece == 0) {
                        // A touch on the held piece's own square changes nothing but the
                        // selection.
                        if (square != dragged.square) {
                            GameEngine engine = fragment.game.engine;
                            // The engine is addressed through Gdx.flipSquare when its board is
                            // flipped; removePiece, placePiece and touchUp convert the same way.
                            int engineSquare = engine.flipped ? Gdx.flipSquare(square) : square;
                            Settings settings;
                            Sound sound;
                            if (engine.search.isLegalPos(engineSquare, heldPiece)) {
                                DraggedPiece current = fragment.draggedPiece;
                                // The piece leaves its old square before it is added at the new
                                // one. removePiece and placePiece ignore rows outside 0–9, so a
                                // piece taken from the reserve is only added and one dropped off
                                // the board is only removed.
                                fragment.removePiece(current.square, current.piece);
                                fragment.placePiece(fragment.draggedPiece.piece, square);
                                // Dropped off the board the hold ends; on the board the piece
                                // stays held at its new square, so a further touch can move it
                                // again.
                                if (offBoard) {
                                    fragment.draggedPiece.piece = 0;
                                } else {
                                    DraggedPiece moved = fragment.draggedPiece;
                                    moved.square = square;
                                    Vector2 touch = moved.touchPoint;
                                    touch.x = touchX;
                                    touch.y = touchY;
                                    Vector2 position = fragment.squarePosition(square);
                                    Sprite sprite = fragment.draggedPiece.sprite;
                                    sprite.setPosition(position.x + reserveShift - sprite.getWidth() / 2.0F,
                                            position.y - fragment.draggedPiece.sprite.getHeight() / 2.0F);
                                }
                                settings = fragment.settings;
                                sound = fragment.placeSound;
                                settings.playSound(sound);
                            } else {
                                DraggedPiece current = fragment.draggedPiece;
                                Vector2 touch = current.touchPoint;
                                touch.x = touchX;
                                touch.y = touchY;
                                // An illegal spot off the board removes the piece from its board
                                // square, if it had one, and ends the hold; an illegal board
                                // square keeps the piece held where it was and plays the invalid
                                // sound.
                                if (row < 0 || row > 9 || column < 0 || column > 8) {
                                    fragment.removePiece(current.square, current.piece);
                                    fragment.draggedPiece.piece = 0;
                                } else {
                                    settings = fragment.settings;
                                    sound = fragment.invalidSound;
                                    settings.playSound(sound);
                                }
                            }
                        }
                        // Setup edits clear the last-move marker and the selection; the same two
                        // steps follow below for every setup touch.
                        fragment.lastMove = 0;
                        fragment.selectSquare(0);
                    } else {
                        // Otherwise the touched piece, or 0 for an empty cell, becomes the held
                        // piece; its glyph and disc regions go into the drag sprites, which are
                        // centred on the touched square.
                        if (piece > 0) {
                            fragment.settings.playSound(fragment.selectSound);
                        }
                        fragment.draggedPiece.piece = piece;
                        TextureAtlas.AtlasRegion region = fragment.getPieceRegion(piece, false);
                        if (region != null) {
                            fragment.draggedPiece.sprite.setRegion(region);
                        }
                        TextureAtlas.AtlasRegion background = fragment.getPieceRegion(piece, true);
                        if (background != null) {
                            fragment.draggedPiece.shadowSprite.setRegion(background);
                        }
                        DraggedPiece current = fragment.draggedPiece;
                        current.square = square;
                        Vector2 touch = current.touchPoint;
                        touch.x = touchX;
                        touch.y = touchY;
                        Vector2 position = fragment.squarePosition(square);
                        Sprite sprite = fragment.draggedPiece.sprite;
                        // squarePosition gives the square's centre in tmpPosition; subtracting
                        // half the sprite's size places its corner.
                        sprite.setPosition(position.x + reserveShift - sprite.getWidth() / 2.0F,
                                position.y + shiftY - fragment.draggedPiece.sprite.getHeight() / 2.0F);
                    }
                    fragment.lastMove = 0;
                    fragment.selectSquare(0);
                }
                return false;
            }
            return true;
        }

        @Override
        public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
            SolvotixGameFragment fragment = SolvotixGameFragment.this;
            float offset = fragment.panOffset;
            if (fragment.setupMode) {
                // Releasing a held piece drops it on the square under the dragged sprite's centre.
                DraggedPiece dragged = fragment.draggedPiece;
                if (dragged.piece != 0) {
                    float left = dragged.sprite.getX();
                    float centerX = fragment.draggedPiece.sprite.getWidth() / 2.0F + left;
                    float bottom = fragment.draggedPiece.sprite.getY();
                    float centerY = fragment.draggedPiece.sprite.getHeight() / 2.0F + bottom;
                    // The sprite's centre is in y-up coordinates while squareAt expects y down,
                    // hence screenHeight − centerY.
                    int square = fragment.squareAt(centerX, fragment.screenHeight - centerY);
                    boolean isFlipped = fragment.flipped;
                    Vector2 reserve = fragment.reserveOffset;
                    float shiftX = isFlipped ? -reserve.x : reserve.x;
                    int row = square / 16 - 3;
                    float shiftY = reserve.y;
                    if (row < 0) {
                        shiftY = -shiftY;
                    }
                    Vector2 position = fragment.squarePosition(square);
                    int column = square % 16 - 3;
                    boolean offBoard;
                    if (column >= 0 && column <= 8 && row >= 0 && row <= 9) {
                        shiftX = 0.0F;
                        offBoard = false;
                        shiftY = 0.0F;
                    } else {
                        offBoard = true;
                    }
                    Sprite sprite = fragment.draggedPiece.sprite;
                    // Snaps the sprite onto the found square before the legality check.
                    sprite.setPosition(position.x - sprite.getWidth() / 2.0F,
                            position.y - fragment.draggedPiece.sprite.getHeight() / 2.0F + shiftY);
                    // Off-board drops beside a reserve slot are looked up again without the
                    // reserve's horizontal shift.
                    if (offBoard && column >= 0 && column <= 8) {
                        square = fragment.squareAt(centerX - shiftX, fragment.screenHeight - centerY);
                    }
                    DraggedPiece current = fragment.draggedPiece;
                    // Releasing on the pickup square keeps the piece held. A legal new square
                    // moves it there; an illegal board square plays the invalid sound and leaves
                    // it in place; off the board it is removed. Each of these three ends the hold.
                    if (square != current.square) {
                        GameController currentGame = fragment.game;
                        byte piece = current.piece;
                        GameEngine engine = currentGame.engine;
                        int engineSquare = engine.flipped ? Gdx.flipSquare(square) : square;
                        if (engine.search.isLegalPos(engineSquare, piece)) {
                            DraggedPiece moving = fragment.draggedPiece;
                            fragment.removePiece(moving.square, moving.piece);
                            fragment.placePiece(fragment.draggedPiece.piece, square);
                            fragment.draggedPiece.piece = 0;
                            fragment.settings.playSound(fragment.placeSound);
                        } else {
                            int targetColumn = square % 16 - 3;
                            int targetRow = square / 16 - 3;
                            if (targetRow >= 0 && targetRow <= 9 && targetColumn >= 0 && targetColumn <= 8) {
                                fragment.settings.playSound(fragment.invalidSound);
                            } else {
                                DraggedPiece moving = fragment.draggedPiece;
                                fragment.removePiece(moving.square, moving.piece);
                            }
                            fragment.draggedPiece.piece = 0;
                        }
                    }
                    fragment.lastMove = 0;
                    fragment.selectSquare(0);
                }
            }
            return false;
        }

        @Override
        public final boolean touchDragged(int screenX, int screenY, int pointer) {
            SolvotixGameFragment fragment = SolvotixGameFragment.this;
            int touchX = (int) (screenX - fragment.panOffset);
            if (!fragment.ready) {
                return true;
            }
            if (fragment.setupMode) {
                DraggedPiece dragged = fragment.draggedPiece;
                if (dragged.piece > 0) {
                    // The sprite follows the finger by the change since the last event; y is
                    // negated because screen y grows downward while sprite y grows upward.
                    float currentX = touchX;
                    Vector2 touch = dragged.touchPoint;
                    float deltaX = currentX - touch.x;
                    float deltaY = -screenY + touch.y;
                    dragged.sprite.translate(deltaX, deltaY);
                    Vector2 lastTouch = fragment.draggedPiece.touchPoint;
                    lastTouch.x = currentX;
                    lastTouch.y = screenY;
                }
            }
            return false;
        }

        @Override
        public final boolean mouseMoved(int screenX, int screenY) {
            return false;
        }

        @Override
        public final boolean scrolled(float amountX, float amountY) {
            return false;
        }

        @Override
        public final boolean keyDown(int keycode) {
            return false;
        }

        @Override
        public final boolean keyUp(int keycode) {
            SolvotixGameFragment fragment = SolvotixGameFragment.this;
            if (!fragment.ready) {
                return false;
            }
            if (!fragment.loaded) {
                return false;
            }
            return false;
        }

        @Override
        public final boolean keyTyped(char character) {
            return false;
        }
    };
    /**
     * 1 slides the board out, −1 slides it back, 0 stops. render() moves panOffset by 10 ×
     * screenWidth × delta × direction per frame, e.g. 1080 × 10 × 0.016 ≈ 173 pixels, so a full
     * slide takes about 0.1 s.
     */
    public int panDirection = 0;
    /**
     * Distance dragged in the current pan; onPanStop compares it with two thirds of the screen
     * width.
     */
    public float panDistance = 0.0F;
    /**
     * Horizontal shift of the viewport and of everything drawn over the board; kept at 0 or above.
     */
    public float panOffset = 0.0F;
    public final ObjectMap<String, Label> labelCache = new ObjectMap<>();
    /**
     * Menu actor per screen index; showScreen adds the one for the new screen to the stage.
     */
    public final ObjectMap<Integer, Actor> menus = new ObjectMap<>();
    /**
     * Countdown of automatic menu triggers; see showMenu.
     */
    public int menuDelay = 2;
    /**
     * When set, showScreen(0) calls PendingScreenHook.onLeave(5) instead of switching screens.
     */
    public String pendingScreen = null;
    /**
     * Extra factor on squareSize in layout(), divided out again for the menu button size.
     */
    public float boardScale = 1.0F;
    /**
     * Both set by layout(): 48 and 51 times Gdx.graphics.density.
     */
    public float topBarHeight = 0.0F;
    public float bottomBarHeight = 0.0F;
    public boolean infoVisible = true;
    public final Vector2 menuButtonSize = new Vector2();
    /**
     * Frame rectangle corners from layout(), drawn by render() as four lines frameLineWidth wide.
     */
    public final Vector2 frameCornerA = new Vector2(0.0F, 0.0F);
    public final Vector2 frameCornerB = new Vector2(0.0F, 0.0F);
    public final Vector2 frameCornerC = new Vector2(0.0F, 0.0F);
    public final Vector2 frameCornerD = new Vector2(0.0F, 0.0F);
    public float frameLineWidth = 0.0F;
    /**
     * Shared result of boardPosition and squarePosition; each call overwrites it.
     */
    public final Vector2 tmpPosition = new Vector2();
    /**
     * Moves, hint pulses and the turn banner run on separate managers, so showHintArrows and
     * playTurnBanner kill only their own tweens without stopping moves. render() updates all three
     * each frame.
     */
    public final TweenManager moveTweens = new TweenManager();
    public final TweenManager hintTweens = new TweenManager();
    public final TweenManager bannerTweens = new TweenManager();
    /**
     * Its alpha is reused: drawSelection sets the selection strength and render() the dim and
     * last-move alpha.
     */
    public final Color tint;
    /**
     * Packed moves still to play back; render() plays the first one per frame while replaying.
     */
    public final Array<Integer> replayQueue;
    /**
     * While true touchDown swallows touches; pause() sets it false.
     */
    public boolean paused;
    /**
     * Alpha of the active menu, copied each frame in render().
     */
    public float backgroundAlpha;
    /**
     * Set by layout(): x is (9 − 7) / 2 = one square, y a fifth of a square; see touchDown and
     * drawReserve.
     */
    public final Vector2 reserveOffset;
    /**
     * Scratch vectors for the direction comparison in drawSelection.
     */
    public final Vector2 tmpVectorA;
    public final Vector2 tmpVectorB;
    /**
     * Set at the end of create()'s loading block; render(), resize(), pause() and touch handling
     * wait for it.
     */
    public boolean loaded;
    /**
     * create() sets it true and its loading block sets it false once done.
     */
    public boolean firstLoad;
    /**
     * Shown as "Move: n" in captured replay frames and in game mode 5.
     */
    public int moveNumber;
    /**
     * Request to capture the next frame; render() honours it only once all piece animations are
     * idle, then clears it.
     */
    public boolean captureNextFrame;
    /**
     * Texts of the two info rows, drawn by drawInfo; the two ratios scale the filled length of
     * each clock bar.
     */
    public String topName;
    public String topStatus;
    public String topClock;
    public float topClockRatio;
    public String bottomName;
    public String bottomStatus;
    public String bottomClock;
    public float bottomClockRatio;
    /**
     * Set by GameEventListener.onCountdown; render() uses its whole seconds in the wait text while
     * it is not negative.
     */
    public long countdownMillis;
    public String countdownText;
    /**
     * Frames captured during replay; captureBoard sizes every later frame like the first one.
     */
    public final Array<Pixmap> replayFrames;
    /**
     * Target frame size in pixels when the first frame is sized.
     */
    public final int replayFrameSize;
    /**
     * Registered as game's host in create().
     */
    public final GameEventListener gameListener;
    /**
     * Draws topStatus in red instead of white.
     */
    public boolean highlightStatus;
    /**
     * Language handed to a new Localizer in create() when none exists yet.
     */
    public final String locale;
    /**
     * Cast to MainActivity wherever used; layout, selectSquare and create check it for null first.
     */
    public final ChessCallback host;

    /**
     * Only fields are set here; settings, assets and the game are created in create(). startupArgument
     * goes into the static StartupArgument.value, shared across instances.
     */
    public SolvotixGameFragment(ChessCallback host, String startupArgument, String locale) {
        Color white = Color.WHITE;
        tint = new Color(white);
        replayQueue = new Array<>();
        paused = false;
        backgroundAlpha = 1.0F;
        reserveOffset = new Vector2(0.0F, 0.0F);
        tmpVectorA = new Vector2();
        tmpVectorB = new Vector2();
        new Vector3();
        loaded = false;
        firstLoad = true;
        moveNumber = 0;
        captureNextFrame = false;
        topName = "";
        topStatus = "";
        topClock = "";
        topClockRatio = 1.0F;
        bottomName = "";
        bottomStatus = "";
        bottomClock = "";
        bottomClockRatio = 1.0F;
        // -1 until the first countdown; render() also tests for -2 and for positive values.
        countdownMillis = -1L;
        countdownText = "";
        replayFrames = new Array<>();
        replayFrameSize = 300;
        gameListener = new GameEventListener();
        highlightStatus = false;
        this.locale = locale;
        ready = false;
        this.host = host;
        StartupArgument.value = startupArgument;
    }

    /**
     * Receives game events as the controller's host and hands them to the fragment: moves are
     * posted to the render thread, while countdowns update countdownMillis and countdownText
     * directly.
     */
    public final class GameEventListener implements BoardListener {
        /**
         * The animation is posted through Gdx.app.postRunnable instead of running within this call.
         */
        public final void onMove(boolean opponentMove, int move, byte piece, byte captured) {
            ApplyMoveRunnable task = new ApplyMoveRunnable(this, move, opponentMove, piece, captured);
            Gdx.app.postRunnable(task);
        }

        public final void onCountdown(long millis) {
            SolvotixGameFragment fragment = SolvotixGameFragment.this;
            fragment.countdownMillis = millis;
            // Whole seconds truncated toward zero, plus one, go to FormatUtils.format: 4500 ms
            // gives 5 and 999 ms gives 1. Since −999 / 1000 is 0, values from 0 down to −999 ms
            // also give 1; only −1000 ms or less leaves the text empty.
            int seconds = Math.round(millis / 1000L);
            String text;
            if (seconds < 0) {
                text = "";
            } else {
                seconds++;
                text = FormatUtils.format(seconds);
            }
            fragment.countdownText = text;
        }

        /**
         * Gives code outside this inner class the owning fragment, as toggleSwapColor and resume() use
         * it.
         */
        public final SolvotixGameFragment fragment = SolvotixGameFragment.this;
    }

    /**
     * Starts the turn banner. Nothing happens while replaying or unless the capture or check
     * effect setting is on. After that check both alphas are zeroed, so an old banner vanishes
     * even when modes 5 and 6, or game.aiThinking and game.isGameOver(), stop a new one.
     */
    public static void playTurnBanner(SolvotixGameFragment fragment, boolean myTurn) {
        Settings settings = fragment.settings;
        if ((settings.showCaptureEffect || settings.showCheckEffect) && !fragment.replaying) {
            TweenManager tweens = fragment.bannerTweens;
            tweens.killAll();
            ScaleAdapter.ScaleState banner = fragment.turnBanner;
            banner.scaleY = 0.0F;
            ScaleAdapter.ScaleState label = fragment.turnLabel;
            label.scaleY = 0.0F;
            int mode = fragment.gameMode;
            if (mode != 6 && mode != 5) {
                GameController currentGame = fragment.game;
                if (currentGame.aiThinking && !currentGame.isGameOver()) {
                    Quad easeOut = Quad.OUT;
                    Quad easeIn = Quad.IN;
                    if (myTurn) {
                        // The banner starts at the board centre with scaleX 0.8 and scaleY 0.5. In
                        // parallel, a 0.5 s tween to 0.6 followed by a 2.5 s tween to 0 runs
                        // beside a 2.5 s tween through 1.6 to 1.8 and a 1.5 s drift to a third of
                        // a square below the centre, so the whole banner is over within 3 s.
                        banner.scaleX = 0.8F;
                        banner.scaleY = 0.5F;
                        banner.x = fragment.screenWidth / 2.0F;
                        Vector2 origin = fragment.boardOrigin;
                        float originY = origin.y;
                        Vector2 size = fragment.boardSize;
                        banner.y = size.y / 2.0F + originY;
                        Timeline timeline = Timeline.createParallel();
                        timeline.beginSequence();
                        Tween fadeIn = Tween.to(banner, 5, 0.5F);
                        fadeIn.target(0.6F);
                        fadeIn.ease(easeIn);
                        timeline.push(fadeIn);
                        Tween fadeOut = Tween.to(banner, 5, 2.5F);
                        fadeOut.target(0.0F);
                        fadeOut.ease(easeOut);
                        timeline.push(fadeOut);
                        timeline.end();
                        timeline.beginParallel();
                        Tween grow = Tween.to(banner, 3, 2.5F);
                        grow.waypoint(1.6F);
                        grow.target(1.8F);
                        grow.ease(easeOut);
                        timeline.push(grow);
                        Tween move = Tween.to(banner, 1, 1.5F);
                        float targetX = fragment.screenWidth / 2.0F;
                        float boardY = origin.y;
                        float targetY = size.y / 2.0F + boardY - fragment.squareSize / 3.0F;
                        move.target(targetX, targetY);
                        move.ease(Linear.INOUT);
                        timeline.push(move);
                        timeline.end();
                        timeline.start(tweens);
                    } else {
                        // Off turn only turnLabel runs: from 0.5, a 0.5 s tween to 0.6 and then a
                        // 3 s tween to 0. render() draws the label only on the player's turn, with
                        // scaleY as alpha.
                        label.scaleY = 0.5F;
                        Timeline timeline = Timeline.createSequence();
                        timeline.beginSequence();
                        Tween fadeIn = Tween.to(label, 5, 0.5F);
                        fadeIn.target(0.6F);
                        fadeIn.ease(easeIn);
                        timeline.push(fadeIn);
                        Tween fadeOut = Tween.to(label, 5, 3.0F);
                        fadeOut.target(0.0F);
                        fadeOut.ease(easeOut);
                        timeline.push(fadeOut);
                        timeline.end();
                        timeline.start(tweens);
                    }
                }
            }
        }
    }

    /**
     * Queues path if the manager does not know it yet, then calls finishLoading() before returning the asset.
     * FontHolder.instance is created on first use and set to null again in dispose().
     */
    public static Object getAsset(Class type, String path) {
        if (FontHolder.instance == null) {
            FontHolder.instance = new FontHolder();
        }
        AssetManager assets = FontHolder.instance;
        if (!assets.contains(path)) {
            synchronized (assets) {
                assets.load(path, type, null);
            }
        }
        // finishLoading() blocks until every queued asset is loaded, so the first getAsset call in
        // create() loads the whole queue.
        assets.finishLoading();
        return assets.get(path);
    }

    /**
     * Same queuing as getAsset without fetching; create() queues every asset before its first getAsset
     * call.
     */
    public static void queueAsset(Class type, String path) {
        if (FontHolder.instance == null) {
            FontHolder.instance = new FontHolder();
        }
        AssetManager assets = FontHolder.instance;
        if (!assets.contains(path)) {
            synchronized (assets) {
                assets.load(path, type, null);
            }
        }
    }

    /**
     * Rebuilds the hint arrows from hintMoves: each entry takes a Particle from the free pool,
     * sets its start, destination, arc and colour, and starts a pulsing alpha timeline on
     * hintTweens with tweenCallback; Particle.drawParticles in render() draws them. A null
     * hintMoves returns before the old arrows are released, and in setup mode they are released
     * and none are built.
     */
    public final void showHintArrows() {
        if (this.hintMoves == null) {
            return;
        }
        Particle.releaseAll();
        TweenManager tweens = this.hintTweens;
        tweens.killAll();
        if (setupMode) {
            return;
        }
        int index = 0;
        while (true) {
            int[] hints = this.hintMoves;
            if (index >= hints.length || hints[index] == 0) {
                return;
            }
            // Reuses a free Particle when one exists, otherwise allocates one.
            Array pool = Particle.freeParticles;
            Particle hint;
            if (pool.size > 0) {
                hint = (Particle) pool.get(0);
                pool.removeIndex(0);
            } else {
                hint = new Particle();
            }
            hint.alive = true;
            Particle.activeParticles.add(hint);
            int move = this.hintMoves[index];
            // Moves pack from + (to << 8). Example: column 4 row 0 is square 7 + 3 × 16 = 55 and
            // column 4 row 1 is 71, so the move 55 + 71 × 256 = 18231 gives from 18231 & 0xff = 55
            // and to 18231 >> 8 = 71.
            int from = move & 0xff;
            int to = move >> 8;
            int fromColumn = from % 16 - 3;
            int fromRow = from / 16 - 3;
            Vector2 fromPosition = boardPosition(fromColumn, fromRow, true);
            // Copied out before the next boardPosition call overwrites tmpPosition.
            float fromX = fromPosition.x;
            float fromY = fromPosition.y;
            Vector2 toPosition = boardPosition(to % 16 - 3, to / 16 - 3, true);
            float toX = toPosition.x;
            float toY = toPosition.y;
            float diameter = pieceSize * 0.93F;
            hint.groupId = from;
            hint.originX = fromX;
            hint.originY = fromY;
            hint.destX = toX;
            hint.destY = toY;
            // Arc radius slightly larger than the disc: with pieceSize 114, 114 × 0.93 / 2 × 1.05
            // ≈ 55.7.
            hint.radius = diameter / 2.0F * 1.05F;
            Color color = hint.transform;
            color.a = 0.5F;
            hint.pending = true;
            hint.sweep = 180.0F;
            Vector2 direction = hint.strokeVertices;
            direction.x = toX - fromX;
            direction.y = toY - fromY;
            float angle = direction.angle();
            // The 180° arc starts 90° before the move direction so it is centred on it; a move
            // straight up (90°) gets an arc from 0° to 180°.
            hint.angle = angle - hint.sweep / 2.0F;
            float radius = hint.radius;
            Vector2 point = hint.fillVertices;
            // startX/Y and endX/Y are the two points a radius away from the destination, at right
            // angles to the move on either side.
            point.x = radius;
            point.y = 0.0F;
            point.rotate(angle);
            point.rotate(90.0F);
            point.add(hint.destX, hint.destY);
            hint.startX = point.x;
            hint.startY = point.y;
            point.x = hint.radius;
            point.y = 0.0F;
            point.rotate(angle);
            point.rotate(-90.0F);
            point.add(hint.destX, hint.destY);
            hint.endX = point.x;
            hint.endY = point.y;
            // Arrow colour follows the moving piece's side, read from board at the source square.
            color.set(getPieceColor(board[fromRow * 9 + fromColumn]));
            color.a = 0.5F;
            Timeline timeline = Timeline.createSequence();
            timeline.beginSequence();
            RandomXS128 random = MathUtils.random;
            // Dims to 0.1 over about 0.2 s, then rises to 0.3 over about 0.1 s; the random part
            // adds under a millisecond.
            float duration = random.nextFloat() * 0.001000002F + 0.2F;
            int repeats = 5;
            Tween dim = Tween.to(color, 5, duration);
            dim.target(0.1F);
            Cubic easing = Cubic.INOUT;
            dim.ease(easing);
            timeline.push(dim);
            Tween brighten = Tween.to(color, 5, random.nextFloat() * 0.001000002F + 0.1F);
            brighten.target(0.3F);
            brighten.ease(easing);
            timeline.push(brighten);
            timeline.end();
            // Five repeats normally, endless (−1) with the check-effect setting on.
            if (settings.showCheckEffect()) {
                repeats = -1;
            }
            if (timeline.isStarted()) {
                break;
            }
            timeline.repeat(repeats, 0.0F);
            timeline.setCallback(tweenCallback);
            timeline.setUserData(hint);
            timeline.start(tweens);
            index++;
        }
        throw new RuntimeException("You can't change the repetitions of a tween or timeline once it is started");
    }

    /**
     * Starts the animation of one move: a pooled SpriteAnimator slides the mover's sprite from
     * source to destination while its scale pulses, and keeps the captured piece's sprite at the
     * destination for tweenCallback's capture flight. While updated is set, render() hides the
     * board pieces on both squares. Nothing is animated during replay.
     */
    public final void animateMove(int move, boolean opponent, boolean partial, byte piece, byte captured,
            boolean hidden) {
        if (replaying) {
            return;
        }
        int from = move & 0xff;
        int to = move >> 8;
        int index = 0;
        Array moving;
        // Earlier animations that end on either square of this move are cut loose: their squares
        // are cleared so render() stops hiding pieces for them, and hasOutline is set; one that
        // started on the new destination loses its start square.
        while (true) {
            moving = SpriteAnimator.activeSprites;
            if (index >= moving.size) {
                break;
            }
            SpriteAnimator other = (SpriteAnimator) moving.get(index);
            boolean active = other.updated;
            if (active) {
                int target = other.layer;
                if (target == from || target == to) {
                    other.hasOutline = true;
                    other.groupId = 0;
                    other.layer = 0;
                }
            }
            if (active && to == other.groupId) {
                other.groupId = 0;
            }
            index++;
        }
        int fromColumn = from % 16 - 3;
        int fromRow = from / 16 - 3;
        Vector2 fromPosition = boardPosition(fromColumn, fromRow, false);
        // The animator comes from the pool or is built from the SpriteAnimator.instance template
        // that loadPieces set up.
        Array pool = SpriteAnimator.pooledSprites;
        SpriteAnimator movingPiece;
        if (pool.size > 0) {
            movingPiece = (SpriteAnimator) pool.get(0);
            pool.removeIndex(0);
        } else {
            movingPiece = new SpriteAnimator(SpriteAnimator.instance);
        }
        movingPiece.hasOutline = false;
        movingPiece.groupId = 0;
        movingPiece.layer = 0;
        // moving still refers to SpriteAnimator.activeSprites from the loop above.
        moving.add(movingPiece);
        // paused records the opponent flag for tweenCallback's choice of flight target.
        movingPiece.paused = opponent;
        float imageSize = this.pieceImageSize;
        float size = this.pieceSize;
        // Glyph-to-disc ratio, 0.92 by layout().
        movingPiece.scale = imageSize / size;
        Sprite pieceSprite = movingPiece.bodyTransform;
        if (pieceSprite != null) {
            pieceSprite.setSize(size, size);
        }
        Sprite targetSprite = movingPiece.shadowTransform;
        if (targetSprite != null) {
            float currentSize = this.pieceSize;
            targetSprite.setSize(currentSize, currentSize);
        }
        TextureAtlas.AtlasRegion capturedBackground = getPieceRegion(captured, true);
        TextureAtlas.AtlasRegion pieceRegion = getPieceRegion(piece, false);
        TextureAtlas.AtlasRegion capturedRegion;
        // A hidden capture shows only the disc background when it is the player's own move, or in
        // mode 2, unless alwayShowHiddenCaptureToOpp is set.
        if (hidden && ((!opponent || gameMode == 2) && !settings.alwayShowHiddenCaptureToOpp)) {
            capturedRegion = capturedBackground;
        } else {
            capturedRegion = getPieceRegion(captured, false);
        }
        movingPiece.updated = true;
        movingPiece.dirty = true;
        if (pieceRegion != null) {
            movingPiece.bodyTransform.setRegion(pieceRegion);
        }
        // hasShadow marks a capture; without a captured piece tweenCallback skips the capture
        // effect.
        if (capturedRegion != null) {
            movingPiece.hasShadow = true;
            movingPiece.shadowTransform.setRegion(capturedRegion);
        } else {
            movingPiece.hasShadow = false;
        }
        movingPiece.groupId = from;
        movingPiece.layer = to;
        Sprite sprite = movingPiece.bodyTransform;
        Color white = Color.WHITE;
        sprite.setColor(white);
        sprite.setScale(1.0F, 1.0F);
        Sprite target = movingPiece.shadowTransform;
        target.setColor(white);
        target.setScale(1.0F, 1.0F);
        if (capturedBackground != null) {
            movingPiece.baseTransform.setRegion(capturedBackground);
        }
        TextureAtlas.AtlasRegion pieceBackground = getPieceRegion(piece, true);
        if (pieceBackground != null) {
            movingPiece.outlineTransform.setRegion(pieceBackground);
        }
        // flipped keeps the hidden flag, so tweenCallback leaves the captured piece showing for 9
        // s instead of 3.
        movingPiece.flipped = hidden;
        float duration;
        // A capture takes 0.1 s (opponent) or 0.12 s (own). Otherwise it is 0.15 s when game.inCheck is
        // set and the move is not partial, else 0.2 s. A partial move halves this, e.g. 0.2 → 0.1
        // s, and pulses the scale to 1.1 instead of 1.5.
        if (movingPiece.hasShadow) {
            if (opponent) {
                duration = 0.1F;
            } else {
                duration = 0.12F;
            }
        } else if (game.inCheck && !partial) {
            duration = 0.15F;
        } else {
            duration = 0.2F;
        }
        float scale;
        if (partial) {
            duration /= 2.0F;
            scale = 1.1F;
        } else {
            scale = 1.5F;
        }
        // The trail effect runs only for full moves that are the player's own, any full move in
        // local two-player, or any full move in mode 5.
        if ((gameMode == 5 || localTwoPlayer || !opponent) && !partial) {
            ParticleEffect trail = movingPiece.animator = this.moveEffect.obtain();
            float startX = panOffset + fromPosition.x;
            float halfPiece = this.pieceSize / 2.0F;
            trail.setPosition(startX + halfPiece, halfPiece + fromPosition.y);
            movingPiece.animator.scaleEffect(screenScale * 1.0F);
            Array emitters = movingPiece.animator.emitters;
            if (emitters != null && emitters.size > 0) {
                Array.ArrayIterator iterator = emitters.iterator();
                while (iterator.hasNext()) {
                    ParticleEmitter emitter = (ParticleEmitter) iterator.next();
                    if (emitter != null) {
                        ParticleEmitter.ScaledNumericValue particleScale = emitter.emissionValue;
                        float particleSize;
                        // Each emitter gets 100 as its emission high range for a capture and 80
                        // otherwise, the mover's colour as tint and 0.4 as its high transparency.
                        if (movingPiece.hasShadow) {
                            particleSize = 100.0F;
                        } else {
                            particleSize = 80.0F;
                        }
                        particleScale.highMin = particleSize;
                        particleScale.highMax = particleSize;
                        Color color = getPieceColor(board[fromRow * 9 + fromColumn]);
                        float[] colors = {color.r, color.g, color.b};
                        emitter.tintValue.colors = colors;
                        ParticleEmitter.ScaledNumericValue transparency = emitter.transparencyValue;
                        transparency.highMin = 0.4F;
                        transparency.highMax = 0.4F;
                    }
                }
            }
            movingPiece.animator.start();
            this.activeEffects.add(movingPiece.animator);
        }
        movingPiece.bodyTransform.setPosition(fromPosition.x, fromPosition.y);
        Vector2 toPosition = boardPosition(to % 16 - 3, to / 16 - 3, false);
        movingPiece.shadowTransform.setPosition(toPosition.x, toPosition.y);
        movingPiece.updated = true;
        // visible = partial: render() keeps showing the piece on the source square during a
        // partial move.
        movingPiece.visible = partial;
        // Same rotation rule as board drawing in render(), so the sprite does not turn when it lands.
        float pieceRotation = Gdx.isSameSide(playerSide, pieceAt(from)) ? 0.0F : rotateOpponentPieces ? 180 : 0;
        movingPiece.bodyTransform.setRotation(pieceRotation);
        float targetRotation = !Gdx.isSameSide(playerSide, pieceAt(to)) ? !rotateOpponentPieces ? 0 : 180 : 0.0F;
        movingPiece.shadowTransform.setRotation(targetRotation);
        Timeline timeline = Timeline.createSequence();
        timeline.beginParallel();
        // The mover slides with cubic easing while a parallel tween runs through (scale, scale) to
        // (1, 1); e.g. a full quiet move with game.inCheck unset takes 0.2 s and passes through
        // 1.5.
        Tween slide = Tween.to(movingPiece.bodyTransform, 1, duration);
        float toX = toPosition.x;
        float toY = toPosition.y;
        slide.target(toX, toY);
        slide.ease(Cubic.INOUT);
        timeline.push(slide);
        Tween zoom = Tween.to(movingPiece.bodyTransform, 3, duration);
        zoom.waypoint(scale, scale);
        zoom.target(1.0F, 1.0F);
        zoom.ease(Quad.OUT);
        timeline.push(zoom);
        timeline.end();
        // tweenCallback receives the animator as user data when the timeline ends.
        timeline.setCallback(tweenCallback);
        timeline.setUserData(movingPiece);
        timeline.start(this.moveTweens);
    }

    /**
     * Deletes a piece in setup mode: for rows 0–9 and positive codes it removes the piece from the
     * engine, refreshes the controller's board, clears the local cell and stores the new FEN in
     * settings.
     */
    public final void removePiece(int square, int piece) {
        int column = square % 16 - 3;
        int row = square / 16 - 3;
        if (row >= 0 && row <= 9 && piece > 0) {
            GameController currentGame = this.game;
            GameEngine engine = currentGame.engine;
            int engineSquare = engine.flipped ? Gdx.flipSquare(square) : square;
            engine.search.delPiece(engineSquare, piece);
            currentGame.updateBoard();
            board[row * 9 + column] = 0;
            settings.setLastFEN(this.game.getFen());
        }
    }

    /**
     * Called from render() between shapes.begin(3) and shapes.end(). Draws the hint circle (game mode 4, not
     * the player's turn), the selection disc, the lines and the move dots. A square of 0 or below
     * draws only the hint circle.
     */
    public final void drawSelection(int square) {
        float size = this.pieceSize;
        // Disc of 0.93 × pieceSize centred in the piece cell: with pieceSize 114 the diameter is
        // 106.02, the margin 3.99, and radius + margin = 57 lands on the centre.
        float diameter = 0.93F * size;
        float margin = (size - diameter) / 2.0F;
        if (gameMode == 4) {
            int hint = this.hintSquare;
            if (hint > 0 && !myTurn) {
                // The hint circle marks only an opposing piece, at 0.6 alpha in that piece's
                // colour.
                int hintPiece = pieceAt(hint);
                boolean ownPiece = Gdx.isSameSide(hintPiece, game.side);
                if (hintPiece > 0 && !ownPiece) {
                    int hintPosition = this.hintSquare;
                    Vector2 position = boardPosition(hintPosition % 16 - 3, hintPosition / 16 - 3, false);
                    Color color = getPieceColor(hintPiece);
                    float positionX = position.x;
                    float radius = diameter / 2.0F;
                    float centerY = position.y + radius + margin;
                    shapes.color.set(color.r, color.g, color.b, 0.6F);
                    shapes.circle(positionX + radius + margin, centerY, radius);
                }
            }
        }
        if (square <= 0) {
            return;
        }
        int piece = pieceAt(square);
        // The selection is bright (0.4) when Gdx.isSameSide(piece, game.side) holds on the player's turn,
        // or in local two-player; otherwise it is faint (0.1).
        float alpha = Gdx.isSameSide(piece, game.side) && myTurn || localTwoPlayer ? 0.4F : 0.1F;
        Color tint = this.tint;
        tint.a = alpha;
        int column = square % 16 - 3;
        int row = square / 16 - 3;
        Vector2 position = boardPosition(column, row, false);
        Color color = getPieceColor(piece);
        // sideColor is the other side's colour: a code of 16 or more gives blackColor without
        // swapColors, the reverse of getPieceColor.
        Color sideColor = (piece >= 16 ? swapColors : !swapColors) ? redColor : blackColor;
        Color targetColor = this.targetColor;
        targetColor.set(sideColor);
        float positionX = position.x;
        float radius = diameter / 2.0F;
        float centerX = positionX + radius + margin;
        float centerY = position.y + radius + margin;
        // Dot radius is a sixth of a piece, 19 for pieceSize 114.
        float dotRadius = this.pieceSize / 6.0F;
        // Selection disc at 1.5 × the alpha: 0.6 when bright, 0.15 when faint.
        shapes.color.set(color.r, color.g, color.b, tint.a * 1.5F);
        shapes.circle(centerX, centerY, radius);
        shapes.color.set(color.r, color.g, color.b, tint.a);
        if (settings.showValidMove) {
            if (this.validMoves != null) {
                // Lines use a sixth of the alpha, at most about 0.067.
                shapes.color.set(color.r, color.g, color.b, tint.a / 6.0F);
                Array<Integer> targets = moveTargets;
                targets.clear();
                Array<Integer> visible = this.visibleTargets;
                visible.clear();
                int index = 0;
                while (true) {
                    int[] moves = this.validMoves;
                    if (index >= moves.length) {
                        break;
                    }
                    int move = moves[index];
                    if (move == 0) {
                        break;
                    }
                    targets.add(move);
                    visible.add(this.validMoves[index]);
                    index++;
                }
                // Drop targets that lie beyond a nearer target in the same direction.
                for (int i = 0; i < visible.size; i++) {
                    int target = visible.get(i).intValue() >> 8;
                    int j = 0;
                    boolean covered;
                    while (true) {
                        if (j >= targets.size) {
                            covered = false;
                            break;
                        }
                        int other = targets.get(j).intValue() >> 8;
                        if (other != target) {
                            int otherColumn = other % 16 - 3;
                            int otherRow = other / 16 - 3;
                            int targetColumn = target % 16 - 3;
                            int targetRow = target / 16 - 3;
                            Vector2 toOther = tmpVectorA;
                            toOther.x = otherColumn - column;
                            toOther.y = otherRow - row;
                            float deltaX = targetColumn - column;
                            float deltaY = targetRow - row;
                            Vector2 toTarget = tmpVectorB;
                            toTarget.x = deltaX;
                            toTarget.y = deltaY;
                            float otherX = toOther.x;
                            float otherY = toOther.y;
                            // A target is dropped when another target in the same direction lies
                            // at least as far away, so each direction keeps only its farthest
                            // target and one line passes through the nearer dots. Example: piece
                            // at column 0 row 0 with targets at rows 2 and 4 of that column; for
                            // row 2, the row-4 target's squared length 16 is not below 4 and the
                            // angle matches, so row 2 is dropped.
                            if (!(otherY * otherY + otherX * otherX < deltaY * deltaY + deltaX * deltaX
                                    || !(Math.abs(toOther.angle() - toTarget.angle()) < 0.001F))) {
                                covered = true;
                                break;
                            }
                        }
                        j++;
                    }
                    if (covered) {
                        visible.removeIndex(i);
                        i--;
                    }
                }
                for (int i = 0; i < visible.size; i++) {
                    int target = visible.get(i).intValue() >> 8;
                    Vector2 targetPosition = boardPosition(target % 16 - 3, target / 16 - 3, true);
                    // Lines run from the selection centre to each remaining target, a third of the
                    // dot radius wide.
                    shapes.rectLine(centerX, centerY, targetPosition.x, targetPosition.y, dotRadius / 3.0F);
                }
                shapes.color.set(color.r, color.g, color.b, tint.a);
                int i = 0;
                while (true) {
                    int[] moves = this.validMoves;
                    if (i >= moves.length) {
                        break;
                    }
                    int move = moves[i];
                    if (move == 0) {
                        break;
                    }
                    int target = move >> 8;
                    Vector2 targetPosition = boardPosition(target % 16 - 3, target / 16 - 3, true);
                    // Occupied targets get a ring in the other side's colour at a quarter of the
                    // alpha. Their dot is drawn three times; under the additive blending render() sets
                    // before this pass, each repeat brightens it.
                    if (pieceAt(target) != 0) {
                        shapes.color.set(targetColor.r, targetColor.g, targetColor.b, tint.a / 4.0F);
                        shapes.circle(targetPosition.x, targetPosition.y, radius);
                    }
                    if (pieceAt(target) != 0) {
                        shapes.color.set(color.r, color.g, color.b, tint.a);
                        shapes.circle(targetPosition.x, targetPosition.y, dotRadius);
                        shapes.circle(targetPosition.x, targetPosition.y, dotRadius);
                        shapes.circle(targetPosition.x, targetPosition.y, dotRadius);
                    }
                    // Every target then gets a dot of 0.8 × dotRadius at 0.6 of the alpha: 15.2
                    // pixels at 0.24 for a bright selection with pieceSize 114.
                    shapes.color.set(color.r, color.g, color.b, tint.a * 0.6F);
                    shapes.circle(targetPosition.x, targetPosition.y, 0.8F * dotRadius);
                    i++;
                }
            }
            // extraMoves dots use whatever colour the shape renderer was last set to.
            if (this.extraMoves != null) {
                int i = 0;
                while (true) {
                    int[] moves = this.extraMoves;
                    if (i >= moves.length) {
                        return;
                    }
                    int move = moves[i];
                    if (move == 0) {
                        return;
                    }
                    int target = move >> 8;
                    Vector2 targetPosition = boardPosition(target % 16 - 3, target / 16 - 3, true);
                    shapes.circle(targetPosition.x, targetPosition.y, dotRadius * 0.4F);
                    i++;
                }
            }
        }
    }

    /**
     * Draws the players' info in two passes: with bars true, inside render()'s shape pass, the
     * clock bars; with bars false, inside the batch pass, the names, clocks and status lines.
     * These appear only in mode 4, or modes 1 and 2 with time limits on, and only while layout()
     * has set drawInfoNewMethod; the centred off-turn text at the end has its own checks.
     */
    public final void drawInfo(boolean bars) {
        Vector2 size = this.boardSize;
        Vector2 origin = this.boardOrigin;
        if (bars) {
            if (gameMode != 4) {
                if (!settings.offLimitTimeEnable()) {
                    return;
                }
                int mode = gameMode;
                if (mode != 1 && mode != 2) {
                    return;
                }
            }
            if (settings.drawInfoNewMethod) {
                float cellSize = this.squareSize;
                float lineWidth = cellSize / 8.0F;
                float half = cellSize / 2.0F;
                float barOffset = lineWidth / 2.0F + half;
                Color background = Color.DARK_GRAY;
                float left = origin.x - half;
                float width = cellSize + size.x;
                this.shapes.color.set(background.r, background.g, background.b, 0.5F);
                float topY = origin.y - barOffset;
                float right = left + width;
                // Grey tracks at half alpha go down first; the coloured fills are drawn over them
                // at 0.8 of the line width.
                this.shapes.rectLine(left, topY, right, topY, lineWidth);
                this.shapes.color.set(background.r, background.g, background.b, 0.5F);
                float bottomY = origin.y + size.y + barOffset;
                this.shapes.rectLine(left, bottomY, right, bottomY, lineWidth);
                // The bar at origin.y − barOffset, below the board since y grows upward, uses the
                // player's colour and topClockRatio; the one past the last row uses the opponent's
                // colour and bottomClockRatio.
                Color topColor = getPlayerColor();
                this.shapes.color.set(topColor.r, topColor.g, topColor.b, 0.8F);
                float topBarY = origin.y - barOffset;
                float topEnd = topClockRatio * width + left;
                float barWidth = lineWidth * 0.8F;
                this.shapes.rectLine(left, topBarY, topEnd, topBarY, barWidth);
                Color bottomColor = getOpponentColor();
                this.shapes.color.set(bottomColor.r, bottomColor.g, bottomColor.b, 0.8F);
                float bottomBarY = origin.y + size.y + barOffset;
                this.shapes.rectLine(left, bottomBarY, width * bottomClockRatio + left, bottomBarY, barWidth);
            }
            return;
        }
        playerInfo: {
            if (gameMode != 4) {
                if (!settings.offLimitTimeEnable()) {
                    break playerInfo;
                }
                int mode = gameMode;
                if (mode != 1 && mode != 2) {
                    break playerInfo;
                }
            }
            if (this.infoVisible && !setupMode && settings.drawInfoNewMethod) {
                // One text height from the sample "You 00:00" at scale 1.3 places all four texts,
                // so the rows do not shift as names and clocks change.
                float fontScale = screenScale * 1.0F * 1.3F;
                float textHeight = fonts.computeLayout("You 00:00", fontScale).height - fontScale * 0.0F;
                fonts.bindShader(this.batch);
                String name = this.topName;
                float half = this.squareSize / 2.0F;
                float nameX = origin.x - half;
                // This row sits one text height beyond the board's row-0 edge, the name
                // left-aligned at the frame's left and the clock right-aligned at its right.
                float topY = origin.y - half - textHeight;
                float baseScale = screenScale * 1.0F;
                boolean turn = myTurn;
                float enlarged = 1.02F;
                // On the player's turn this row is 2 % larger and light grey, otherwise grey; the
                // row past the last row does the opposite.
                float nameScale = (turn ? 1.02F : 1.0F) * baseScale;
                Color nameColor = turn ? Color.LIGHT_GRAY : Color.GRAY;
                fonts.drawTinted(this.batch, name, nameX, (fonts.computeLayout(name, nameScale).height - nameScale * 0.0F) / 2.0F + topY,
                        nameScale, nameColor);
                String clock = topClock;
                float clockRight = origin.x + size.x + this.squareSize / 2.0F;
                float clockY = origin.y - this.squareSize / 2.0F - textHeight;
                boolean turnNow = myTurn;
                float clockScale = screenScale * 1.0F * (turnNow ? 1.02F : 1.0F);
                Color clockColor = turnNow ? Color.LIGHT_GRAY : Color.GRAY;
                GlyphLayout clockLayout = fonts.computeLayout(clock, clockScale);
                float clockHeight = clockLayout.height - clockScale * 0.0F;
                fonts.drawTinted(this.batch, clock, clockRight - clockLayout.width, clockHeight / 2.0F + clockY, clockScale,
                        clockColor);
                // Only the side to move shows its status line, centred at scale 1.36.
                if (myTurn) {
                    fonts.drawCenteredTinted(this.batch, this.topStatus, screenWidth / 2.0F, origin.y - this.squareSize / 2.0F - textHeight,
                            screenScale * 1.0F * 1.36F, highlightStatus ? Color.RED : Color.WHITE);
                }
                String bottomNameText = bottomName;
                float bottomHalf = this.squareSize / 2.0F;
                float bottomNameX = origin.x - bottomHalf;
                float bottomY = origin.y + size.y + bottomHalf + textHeight;
                float bottomBase = screenScale * 1.0F;
                boolean bottomTurn = myTurn;
                float bottomNameScale = bottomBase * (!bottomTurn ? 1.02F : 1.0F);
                Color bottomNameColor = !bottomTurn ? Color.LIGHT_GRAY : Color.GRAY;
                fonts.drawTinted(this.batch, bottomNameText, bottomNameX,
                        (fonts.computeLayout(bottomNameText, bottomNameScale).height - bottomNameScale * 0.0F) / 2.0F + bottomY,
                        bottomNameScale, bottomNameColor);
                String bottomClockText = bottomClock;
                float bottomClockRight = origin.x + size.x + this.squareSize / 2.0F;
                float bottomClockY = origin.y + size.y + this.squareSize / 2.0F + textHeight;
                float bottomClockBase = screenScale * 1.0F;
                boolean bottomClockTurn = myTurn;
                float bottomClockScale = bottomClockBase * (bottomClockTurn ? 1.0F : enlarged);
                Color bottomClockColor = !bottomClockTurn ? Color.LIGHT_GRAY : Color.GRAY;
                GlyphLayout bottomClockLayout = fonts.computeLayout(bottomClockText, bottomClockScale);
                float bottomClockHeight = bottomClockLayout.height - 0.0F * bottomClockScale;
                fonts.drawTinted(this.batch, bottomClockText, bottomClockRight - bottomClockLayout.width,
                        bottomClockHeight / 2.0F + bottomClockY, bottomClockScale, bottomClockColor);
                if (!myTurn) {
                    float statusX = screenWidth / 2.0F;
                    float boardTop = origin.y + size.y;
                    fonts.drawCenteredTinted(this.batch, bottomStatus, statusX, this.squareSize / 2.0F + boardTop + textHeight,
                            screenScale * 1.0F * 1.36F, Color.WHITE);
                }
                FontRenderer.resetTarget(this.batch);
            }
        }
        if (!myTurn) {
            int mode = gameMode;
            // In modes 1 and 3, off-turn, with no result and game.engine.isContinue() false: shows countdownText
            // when time limits are on, bottomStatus otherwise.
            if ((mode == 3 || mode == 1) && gameResult == 0 && !game.engine.isContinue()) {
                fonts.bindShader(this.batch);
                if (settings.offLimitTimeEnable()) {
                    float centerX = screenWidth / 2.0F;
                    float originY = origin.y;
                    fonts.drawCenteredTinted(this.batch, countdownText, centerX, size.y / 2.0F + originY, screenScale * 1.0F,
                            Color.GRAY);
                } else {
                    fonts.drawCenteredTinted(this.batch, bottomStatus, screenWidth / 2.0F, origin.y + size.y / 2.0F,
                            screenScale * 1.0F, Color.GRAY);
                }
                FontRenderer.resetTarget(this.batch);
            }
        }
    }

    /**
     * Squares are encoded on a 16-wide grid with a border of 3 cells, so column = square % 16 - 3 and
     * row = square / 16 - 3.
     */
    public final int pieceAt(int square) {
        byte[] cells = board;
        if (cells == null) {
            return 0;
        }
        int column = square % 16 - 3;
        // Example: square 55 is column 4, row 0, so index (3 − 3) × 9 + 4 = 4. An index outside
        // the array gives 0.
        int index = (square / 16 - 3) * 9 + column;
        if (index >= 0 && index < cells.length) {
            return cells[index];
        }
        return 0;
    }

    /**
     * Returns the centre of a packed square in screen coordinates, in the shared tmpPosition. With
     * the layout example (origin.x 60, squareSize 120), square 55, column 4, gives x = 60 + 4 ×
     * 120 = 540, the middle of a 1080-wide screen; flipped uses 8 − 4 = 4 and gives the same.
     */
    public final Vector2 squarePosition(int square) {
        int column = square % 16 - 3;
        int row = square / 16 - 3;
        int displayColumn = flipped ? 8 - column : column;
        Vector2 origin = this.boardOrigin;
        float originX = origin.x;
        float cellSize = this.squareSize;
        Vector2 position = this.tmpPosition;
        position.x = displayColumn * cellSize + originX;
        position.y = row * cellSize + origin.y;
        return position;
    }

    /**
     * Like squarePosition, but from a column and row that may lie off the board, as the reserve
     * rows −1 and 10 do. With center false it returns the corner where a pieceSize sprite starts:
     * column 4, row 0 with origin (60, 409.5) and pieceSize 114 gives (483, 352.5).
     */
    public final Vector2 boardPosition(float column, float row, boolean center) {
        float displayColumn = flipped ? 8.0F - column : column;
        Vector2 origin = this.boardOrigin;
        float originX = origin.x;
        float cellSize = this.squareSize;
        float positionX = displayColumn * cellSize + originX;
        Vector2 position = this.tmpPosition;
        position.x = positionX;
        float positionY = position.y = row * cellSize + origin.y;
        if (!center) {
            float halfPiece = pieceSize / 2.0F;
            position.x = positionX - halfPiece;
            position.y = positionY - halfPiece;
        }
        return position;
    }

    /**
     * Sizes everything from the view size. Example with Gdx.graphics.density of 3 on 1080 × 1920: the ad
     * height is 165, and (1920 − 165 − 0) / 1080 ≈ 1.63 ≥ 1.2, so the ad space is reserved and
     * 1755 remains. The top bar is 144. The square is min(1080, 9 / 10.2 × 1755 − 144 ≈ 1404) / 9
     * = 120 at boardScale 1, and pieceSize is 114 at scale 0.95.
     */
    public final void layout(int width, int height) {
        this.infoVisible = true;
        float viewWidth = screenWidth = width;
        float viewHeight = height;
        screenHeight = viewHeight;
        float adHeight = Gdx.graphics.density * 55.0F;
        boolean showAd = (viewHeight - adHeight - topBarHeight) / viewWidth >= 1.2F;
        float available = viewHeight - (!showAd ? 0.0F : adHeight);
        float density = Gdx.graphics.density;
        topBarHeight = 48.0F * density;
        bottomBarHeight = density * 51.0F;
        // Setup mode divides by 12.25 instead of 10.2, leaving height for the reserve rows; on the
        // 1080 × 1920 example 9 / 12.25 × 1755 − 144 ≈ 1145, so the width still limits the square
        // to 120.
        float cellSize = Math.min(screenWidth, 9.0F / (setupMode ? 12.25F : 10.2F) * available - topBarHeight) / 9.0F
                * boardScale;
        this.squareSize = cellSize;
        pieceImageSize = (pieceSize = pieceScale * cellSize) * 0.92F;
        float info = infoHeight = 0.6F * cellSize;
        Vector2 size = this.boardSize;
        size.x = 8.0F * cellSize;
        float boardHeight = cellSize * 9.0F;
        size.y = boardHeight;
        // Nine squares wide centred on the screen, plus half a square to reach the first centre:
        // (1080 − 1080) / 2 + 60 = 60.
        float originX = (screenWidth - boardHeight) / 2.0F + cellSize / 2.0F;
        Vector2 origin = this.boardOrigin;
        origin.x = originX;
        float topBar = topBarHeight;
        // Centres the nine-square span between topBarHeight and the available height: (1755 − 144
        // − 1080) / 2 + 144 = 409.5. It is then raised to at least 0.7 square + 1.2 info heights
        // (a square in setup mode) + the top bar, 84 + 86.4 + 144 = 314.4, so 409.5 stays.
        float originY = origin.y = (available - topBar - boardHeight) / 2.0F + topBar;
        boolean setup = setupMode;
        float minimumY = Math.max(originY,
                cellSize * 0.7F + ((setup ? 0.0F : info * 1.2F) + topBar) + (!setup ? 0.0F : cellSize));
        origin.y = minimumY;
        float boardTop = size.y + minimumY;
        float currentSize = this.squareSize;
        // Height needed up to a square past the last row plus half the info height: 409.5 + 1080 +
        // 120 + 36 = 1645.5, under 1755, so the info rows stay.
        float needed = infoHeight / 2.0F + (boardTop + currentSize);
        if (needed > available) {
            this.infoVisible = false;
        }
        // Without room the board moves down by the overflow, though not below the minimum without
        // info rows, and drawInfo stops drawing names and bars.
        if (!this.infoVisible) {
            infoHeight = 0.0F;
            boolean setupNow = setupMode;
            origin.y = Math.max(minimumY - (needed - available),
                    0.7F * currentSize + (topBarHeight + 0.0F) + (!setupNow ? 0.0F : currentSize));
            settings.drawInfoNewMethod = false;
        } else {
            settings.drawInfoNewMethod = true;
        }
        float boardEnd = origin.y + size.y;
        float finalSize = this.squareSize;
        float usedHeight = infoHeight / 2.0F + (boardEnd + finalSize);
        // Leftover height, divided by Gdx.graphics.density and never negative. The host gets -1 instead when
        // no ad space is reserved.
        float freeSpace = (screenHeight - usedHeight - finalSize / 3.5F) / Gdx.graphics.density;
        // Example from above: (1920 − 1645.5 − 120 / 3.5) / 3 ≈ 80.
        if (freeSpace < 0.0F) {
            freeSpace = 0.0F;
        }
        ChessCallback gameHost = this.host;
        if (gameHost != null) {
            float adSpace = !showAd ? -1.0F : freeSpace;
            MainActivity activity = (MainActivity) gameHost;
            // The ad size goes to the activity on its UI thread.
            activity.runOnUiThread(new AdSizeUpdater(activity, adSpace));
        }
        float squareNow = this.squareSize;
        // e.g. 120 / 85 ≈ 1.41.
        screenScale = squareNow / 85.0F;
        Vector2 reserve = this.reserveOffset;
        reserve.x = (9.0F * squareNow - 7.0F * squareNow) / 2.0F;
        reserve.y = squareNow / 5.0F;
        framePadding = 0.02F * squareNow;
        // Corner A is inset from the board origin by half a line plus a tenth of a square. B, C
        // and D follow the frame rectangle from A, and render() draws the four edges between them.
        float frameInset = (this.frameLineWidth = squareNow / 16.0F) / 2.0F + squareNow / 10.0F;
        Vector2 frameSize = new Vector2(size);
        float doubleInset = frameInset * 2.0F;
        frameSize.add(doubleInset, doubleInset);
        Vector2 cornerA = this.frameCornerA;
        float boardX = origin.x;
        float boardY = origin.y;
        cornerA.x = boardX - (frameInset - framePadding / 2.0F);
        cornerA.y = boardY - frameInset;
        Vector2 cornerB = this.frameCornerB;
        cornerB.x = cornerA.x;
        cornerB.y = cornerA.y;
        cornerB.add(0.0F, frameSize.y);
        Vector2 cornerC = this.frameCornerC;
        cornerC.x = cornerA.x;
        cornerC.y = cornerA.y;
        cornerC.add(frameSize.x, frameSize.y);
        Vector2 cornerD = this.frameCornerD;
        cornerD.x = cornerA.x;
        cornerD.y = cornerA.y;
        cornerD.add(frameSize.x, 0.0F);
    }

    /**
     * Toggles the swapColor setting and, once ready and loaded, posts ApplyStoredPositionRunnable
     * to the render thread; before that only the setting changes.
     */
    public final void toggleSwapColor() {
        settings.swapColor ^= true;
        if (ready) {
            GameEventListener listener = gameListener;
            if (listener.fragment.loaded) {
                ApplyStoredPositionRunnable task = new ApplyStoredPositionRunnable(listener);
                Gdx.app.postRunnable(task);
            }
        }
    }

    /**
     * 0 or below clears both the selection and the hint square. Before loading nothing changes,
     * and during replay the square is taken without checks or sound. Otherwise the piece must pass
     * Gdx.isSameSide against game.side, or in local two-player against the side worked out from game.aiThinking. If
     * it fails, the invalid sound plays and the selection stays.
     */
    public final void selectSquare(int square) {
        if (square <= 0) {
            this.selectedSquare = square;
            hintSquare = square;
            return;
        }
        if (!loaded) {
            return;
        }
        if (replaying) {
            this.selectedSquare = square;
            return;
        }
        boolean twoPlayer = localTwoPlayer;
        int index = 0;
        boolean wrongSide;
        if (twoPlayer) {
            int piece = pieceAt(square);
            GameController currentGame = this.game;
            boolean sideToMove = currentGame.aiThinking;
            byte side = currentGame.side;
            // When game.aiThinking is false the side is swapped, 8 to 16 and 16 to 8; any other value
            // becomes 0.
            if (!sideToMove) {
                if (side == 8) {
                    side = 16;
                } else if (side == 16) {
                    side = 8;
                } else {
                    side = 0;
                }
            }
            wrongSide = !Gdx.isSameSide(piece, side);
        } else {
            wrongSide = false;
        }
        if (wrongSide || !(localTwoPlayer || Gdx.isSameSide(pieceAt(square), this.game.side))) {
            settings.playSound(invalidSound);
            return;
        }
        // A newly selected square is reported to the activity on its UI thread.
        if (square > 0 && square != this.selectedSquare) {
            ChessCallback gameHost = this.host;
            if (gameHost != null) {
                MainActivity activity = (MainActivity) gameHost;
                activity.runOnUiThread(new SendStateRunnable(activity, square));
            }
        }
        this.selectedSquare = square;
        settings.playSound(selectSound);
        if (square > 0) {
            // Both target lists come from the controller for the new selection; drawSelection
            // draws them on the next frame.
            this.validMoves = this.game.getLegalTargets(square, true);
            extraMoves = this.game.getLegalTargets(square, false);
            while (true) {
                int[] moves = this.validMoves;
                if (index >= moves.length || moves[index] == 0) {
                    return;
                }
                index++;
            }
        }
    }

    /**
     * Style 0 looks for "w"-prefixed names first, style 1 uses plain names and style 2 adds the
     * suffix "1". The red king is thus "wrking" (falling back to "rking"), "rking" or "rking1".
     * Missing backgrounds fall back to "piece_bg". Returns silently before create() has loaded the
     * atlas. Animation pools and the dragged piece are rebuilt, so any animation or drag in
     * progress is dropped.
     */
    public final void loadPieces(int style) {
        if (atlas == null) {
            return;
        }
        boolean wide = style == 0;
        pieceScale = PIECE_SCALES[style];
        if (style > 0) {
            style--;
        }
        String backgroundSuffix = "";
        String suffix;
        if (style == 0) {
            suffix = "";
        } else {
            suffix = String.valueOf(style);
        }
        if (style != 0) {
            backgroundSuffix = String.valueOf(style);
        }
        for (int i = 0; i < 8; i++) {
            TextureAtlas pieceAtlas = atlas;
            StringBuilder builder = new StringBuilder().append(wide ? "wr" : "r");
            String[] names = PIECE_NAMES;
            TextureAtlas.AtlasRegion red = pieceAtlas.findRegion(builder.append(names[i]).append(suffix).toString());
            if (red == null) {
                red = atlas.findRegion("r" + names[i] + suffix);
            }
            TextureAtlas.AtlasRegion black = atlas.findRegion(new StringBuilder().append(wide ? "wb" : "b").append(names[i]).append(suffix).toString());
            if (black == null) {
                black = atlas.findRegion("b" + names[i] + suffix);
            }
            redPieceRegions[i] = red;
            blackPieceRegions[i] = black;
        }
        this.blackPieceBackground = atlas.findRegion("bpiece_bg" + backgroundSuffix);
        redPieceBackground = atlas.findRegion("rpiece_bg" + backgroundSuffix);
        String redBackgroundName = Strings.concat("rpiece_bg", backgroundSuffix);
        TextureAtlas.AtlasRegion blackBackground = this.blackPieceBackground;
        // The template sprites use the red background name only when both backgrounds were found,
        // and "piece_bg" otherwise.
        String spriteName = "piece_bg";
        if (blackBackground == null) {
            this.blackPieceBackground = atlas.findRegion("piece_bg");
            redBackgroundName = "piece_bg";
        }
        if (redPieceBackground == null) {
            redPieceBackground = atlas.findRegion("piece_bg");
        } else {
            spriteName = redBackgroundName;
        }
        TweenManager tweens = this.moveTweens;
        if (tweens != null) {
            SpriteAnimator.drawAll(tweens);
        }
        SpriteAnimator template = new SpriteAnimator();
        template.bodyTransform = atlas.createSprite(spriteName);
        template.shadowTransform = atlas.createSprite(spriteName);
        template.outlineTransform = atlas.createSprite(spriteName);
        template.baseTransform = atlas.createSprite(spriteName);
        template.updated = false;
        // The template becomes SpriteAnimator.instance, which animateMove builds from when the
        // pool is empty, and it is also the pool's only entry.
        SpriteAnimator.instance = template;
        SpriteAnimator.activeSprites.clear();
        Array<SpriteAnimator> pool = SpriteAnimator.pooledSprites;
        pool.clear();
        pool.add(template);
        draggedPiece = new DraggedPiece(atlas.createSprite(spriteName));
    }

    /**
     * Ends playback once: clears captured frames, dismisses the progress dialog on the UI thread,
     * restores settings, frees the pixel buffer and clears game.silent.
     */
    public final void stopReplay() {
        if (!replaying) {
            return;
        }
        replayFrames.clear();
        replaying = false;
        MainActivity activity = (MainActivity) this.host;
        activity.runOnUiThread(new DismissProgressTask(activity));
        settings.restore();
        pixelBuffer = null;
        game.silent = false;
    }

    /**
     * Screen 0 also stops panning, calls game.o() and hides the result sprite. With pendingScreen
     * set, screen 0 calls PendingScreenHook.onLeave(5) instead of switching screens. The menu is reset in every
     * case.
     */
    public final void showScreen(int screen) {
        if (screen == 0) {
            panOffset = 0.0F;
            panDirection = 0;
            GameController currentGame = this.game;
            if (currentGame != null) {
                // Leaving for screen 0 saves the game first.
                currentGame.saveGame();
            }
            Sprite result = resultSprite;
            if (result != null) {
                Color color = result.color;
                result.setColor(color.r, color.g, color.b, 0.0F);
                resultSprite = null;
            }
        }
        if (screen == 0 && pendingScreen != null) {
            PendingScreenHook.onLeave(5);
        } else {
            screenIndex = screen;
            // The stage then holds only the new screen's menu actor.
            stage.clear();
            Actor menu = menus.get(screen);
            if (menu != null) {
                stage.root.addActor(menu);
            }
        }
        showMenu(true);
    }

    /**
     * reset true shows the current screen's menu at once and rearms menuDelay. reset false is the
     * automatic path after a move: it needs settings.autoMenu and, outside mode 2, at least three
     * moves and the second call since the last reset. Example: menuDelay 2 drops to 1 and returns;
     * the next call drops it to 0 and shows the menu.
     */
    public final void showMenu(boolean reset) {
        if (!reset && !settings.autoMenu) {
            return;
        }
        if (reset) {
            menuDelay = 2;
        } else if (gameMode != 2) {
            GameController currentGame = this.game;
            if (currentGame != null && currentGame.moveCount < 3) {
                return;
            }
            if (--menuDelay > 0) {
                return;
            }
        }
        activeMenu = null;
        Actor menu = menus.get(screenIndex);
        if (menu == null) {
            return;
        }
        activeMenu = menu;
        Color color = menu.color;
        if (reset) {
            // On reset a menu that is already fully opaque is left alone.
            if (0.0F >= 0.0F && color.a >= 1.0F) {
                return;
            }
        }
        if (!reset) {
            if (0.0F <= -menuButtonBase * 2.0F && color.a <= 0.0F) {
                return;
            }
        }
        // Replaces any running menu actions with the two-step show sequence;
        // actionsRequestRendering keeps frames coming while the actions run.
        menu.clearActions();
        stage.actionsRequestRendering = true;
        ShowMenuFirstAction firstAction = Gdx.newAction(ShowMenuFirstAction.class);
        ShowMenuSecondAction secondAction = Gdx.newAction(ShowMenuSecondAction.class);
        SequenceAction sequence = Gdx.newAction(SequenceAction.class);
        sequence.addAction(firstAction);
        sequence.addAction(secondAction);
        menu.addAction(sequence);
    }

    /**
     * Handles a tap on a packed square and returns true only when game.makeMove accepted a move
     * from the selection to it. With a selection and a refused move, an empty square plays the
     * invalid sound and an occupied one is selected; with no usable selection, an occupied square
     * is selected and an empty one does nothing.
     */
    public final boolean clickSquare(int square) {
        int column = square % 16 - 3;
        int index = (square / 16 - 3) * 9 + column;
        byte[] cells = board;
        boolean result = false;
        if (cells != null && index >= 0 && index < cells.length) {
            byte piece = cells[index];
            int selected = this.selectedSquare;
            if (selected > 0) {
                int selectedColumn = selected % 16 - 3;
                byte side = 16;
                byte selectedPiece = cells[(selected / 16 - 3) * 9 + selectedColumn];
                boolean canMove;
                // Outside local two-player, a selected piece passing Gdx.isSameSide with game.side may
                // always try to move. Any other piece may try only in replay, free-move or local
                // two-player mode, checked against the side derived as in selectSquare.
                if (!(!localTwoPlayer && Gdx.isSameSide(selectedPiece, this.game.side))) {
                    if (replaying || freeMoveMode || localTwoPlayer) {
                        GameController currentGame = this.game;
                        if (currentGame.aiThinking) {
                            side = currentGame.side;
                        } else {
                            byte gameSide = currentGame.side;
                            if (gameSide != 8) {
                                side = gameSide == 16 ? (byte) 8 : (byte) 0;
                            }
                        }
                        canMove = Gdx.isSameSide(selectedPiece, side);
                    } else {
                        canMove = false;
                    }
                } else {
                    canMove = true;
                }
                int current = this.selectedSquare;
                if (current != square && canMove) {
                    // The move is packed from + (to << 8), as everywhere else here.
                    if (this.game.makeMove(current + (square << 8))) {
                        awaitingResponse = false;
                        return true;
                    }
                    if (piece == 0) {
                        settings.playSound(invalidSound);
                        return result;
                    }
                } else if (piece == 0) {
                    return result;
                }
            } else if (piece <= 0) {
                return result;
            }
            selectSquare(square);
        }
        return result;
    }

    @Override
    public final void create() {
        timer = new Timer();
        loaded = false;
        firstLoad = true;
        DefaultAndroidInput input = (DefaultAndroidInput) Gdx.input;
        // Clears the backend's input processor under its lock.
        synchronized (input) {
            input.inputProcessor = null;
        }
        // Raises the tween engine's limits to ten waypoints and four values per tween.
        Tween.setWaypointsLimit(10);
        Tween.setCombinedAttributesLimit(4);
        ViewBoundsAdapter spriteAccessor = new ViewBoundsAdapter();
        Tween.registerAccessor(Sprite.class, spriteAccessor);
        Tween.registerAccessor(Color.class, new ColorAdapter());
        Tween.registerAccessor(ScaleAdapter.ScaleState.class, new ScaleAdapter());
        // Frames are drawn only on request; render() keeps requesting while anything animates.
        Gdx.graphics.setContinuousRendering(false);
        // Static holders from an earlier run are reset, so a second create() starts from fresh
        // assets, text and settings.
        FontHolder.instance = null;
        Localizer.instance = null;
        FontRenderer.dispose();
        Settings.reset();
        settings = Settings.load();
        shapes = new ShapeRenderer();
        this.batch = new SpriteBatch();
        Scaling scaling = Scaling.stretch;
        AndroidGraphics graphics = Gdx.graphics;
        float viewWidth = graphics.width;
        float viewHeight = graphics.height;
        OrthographicCamera camera = new OrthographicCamera();
        ScalingViewport viewport = new ScalingViewport(scaling, viewWidth, viewHeight, camera);
        stage = new Stage(viewport);
        // Everything is queued first; the first getAsset call's finishLoading then loads the whole
        // queue.
        queueAsset(TextureAtlas.class, "data/gamePack.atlas");
        queueAsset(Sound.class, "data/sound/place1.ogg");
        queueAsset(Sound.class, "data/sound/place2.ogg");
        queueAsset(Sound.class, "data/sound/explosion1.ogg");
        queueAsset(Sound.class, "data/sound/player1win.ogg");
        queueAsset(Sound.class, "data/sound/player1lose.ogg");
        queueAsset(Sound.class, "data/sound/rematch.ogg");
        queueAsset(Sound.class, "data/sound/select.ogg");
        queueAsset(Sound.class, "data/sound/undo.ogg");
        queueAsset(Sound.class, "data/sound/invalid.ogg");
        queueAsset(Sound.class, "data/sound/check.ogg");
        queueAsset(Sound.class, "data/sound/message.ogg");
        queueAsset(Sound.class, "data/sound/timer.ogg");
        // firstLoad was set true just above, so this block always runs.
        if (firstLoad) {
            if (Localizer.instance == null) {
                String language = this.locale;
                Localizer.instance = new Localizer(language);
            }
            localizer = Localizer.instance;
            atlas = (TextureAtlas) getAsset(TextureAtlas.class, "data/gamePack.atlas");
            if (FontRenderer.INSTANCE == null) {
                FontRenderer.INSTANCE = new FontRenderer();
            }
            fonts = FontRenderer.INSTANCE;
            placeSound = (Sound) getAsset(Sound.class, "data/sound/place1.ogg");
            placeSound2 = (Sound) getAsset(Sound.class, "data/sound/place2.ogg");
            explosionSound = (Sound) getAsset(Sound.class, "data/sound/explosion1.ogg");
            winSound = (Sound) getAsset(Sound.class, "data/sound/player1win.ogg");
            loseSound = (Sound) getAsset(Sound.class, "data/sound/player1lose.ogg");
            rematchSound = (Sound) getAsset(Sound.class, "data/sound/rematch.ogg");
            selectSound = (Sound) getAsset(Sound.class, "data/sound/select.ogg");
            undoSound = (Sound) getAsset(Sound.class, "data/sound/undo.ogg");
            invalidSound = (Sound) getAsset(Sound.class, "data/sound/invalid.ogg");
            checkSound = (Sound) getAsset(Sound.class, "data/sound/check.ogg");
            messageSound = (Sound) getAsset(Sound.class, "data/sound/message.ogg");
            timerSound = (Sound) getAsset(Sound.class, "data/sound/timer.ogg");
            // The board type needs atlas and settings, both ready at this point.
            setBoardType(settings.boardType);
            (moveEffect = new ParticleEffect()).load(Gdx.files.internal("data/moving.p"), atlas);
            (explosionEffect = new ParticleEffect()).load(Gdx.files.internal("data/explosion.p"), atlas);
            Array emitters = explosionEffect.emitters;
            int emitterCount = emitters.size;
            // Explosion emitters blend additively.
            for (int i = 0; i < emitterCount; i++) {
                ((ParticleEmitter) emitters.get(i)).additive = true;
            }
            // A "background" region is drawn whole; only the "lib_bg" fallback is split into top
            // and bottom parts.
            if ((backgroundRegion = atlas.findRegion("background")) == null) {
                TextureAtlas.AtlasRegion libraryBackground = atlas.findRegion("lib_bg");
                backgroundRegion = libraryBackground;
                // Pixel origin of lib_bg in its texture. The bottom 40 pixels become
                // backgroundBottomRegion and the rest backgroundTopRegion; render() stretches them over
                // bottomBarHeight and the space above it.
                int regionX = Math.round(libraryBackground.u * libraryBackground.texture.getWidth());
                TextureRegion region = backgroundRegion;
                int regionY = Math.round(region.v * region.texture.getHeight());
                TextureRegion sameRegion = backgroundRegion;
                int regionWidth = sameRegion.regionWidth;
                int regionHeight = sameRegion.regionHeight;
                Texture texture = sameRegion.texture;
                backgroundBottomRegion = new TextureAtlas.AtlasRegion(texture, regionX, regionY + regionHeight - 40, regionWidth, 40);
                Texture backgroundTexture = backgroundRegion.texture;
                backgroundTopRegion = new TextureAtlas.AtlasRegion(backgroundTexture, regionX, regionY, regionWidth, regionHeight - 40);
            }
            boardFrontRegion = atlas.findRegion("board_front");
            atlas.findRegion("lib_board_bg0");
            atlas.findRegion("vi_VN".equalsIgnoreCase(localizer.locale) ? "title_vi" : "title");
            // Order matters: loadPieces builds the template sprites, layout() computes pieceSize,
            // and resizePieces then sizes the sprites to it.
            loadPieces(settings.ptype);
            winSprite = atlas.createSprite("vi_VN".equalsIgnoreCase(localizer.locale) ? "finished_win_vi" : "finished_win");
            loseSprite = atlas.createSprite("vi_VN".equalsIgnoreCase(localizer.locale) ? "finished_lose_vi" : "finished_lose");
            drawSprite = atlas.createSprite("vi_VN".equalsIgnoreCase(localizer.locale) ? "finished_draw_vi" : "finished_draw");
            Particle.activeParticles.clear();
            Particle.freeParticles.clear();
            AndroidGraphics currentGraphics = Gdx.graphics;
            layout(currentGraphics.width, currentGraphics.height);
            resizePieces();
            // Example: max(144 × 0.9, 120 × 0.8 / 1) = 129.6, so the button is 207.36 × 129.6.
            float buttonSize = Math.max(topBarHeight * 0.9F, squareSize * 0.8F / boardScale);
            menuButtonBase = buttonSize;
            Vector2 button = this.menuButtonSize;
            button.x = 1.6F * buttonSize;
            button.y = buttonSize * 1.0F;
            AndroidGraphics bufferGraphics = Gdx.graphics;
            int bufferWidth = bufferGraphics.width;
            int quarterWidth = bufferWidth / 4;
            int bufferHeight = bufferGraphics.height;
            int quarterHeight = bufferHeight / 4;
            // Replay frame buffer, scaled toward a quarter of the screen but at least 400 wide or
            // 711 tall. Example 1080 × 1920: a quarter is 270 × 480; the width is raised to 400
            // with height 1920 × 400 / 1080 = 711, which is not below 711, so the buffer is 400 ×
            // 711. Screens under 400 × 711 keep their full size.
            if (bufferWidth >= 400 && bufferHeight >= 711) {
                if (quarterWidth < 400) {
                    quarterHeight = bufferHeight * 400 / bufferWidth;
                    quarterWidth = 400;
                }
                if (quarterHeight < 711) {
                    bufferWidth = bufferWidth * 711 / bufferHeight;
                    bufferHeight = 711;
                } else {
                    bufferWidth = quarterWidth;
                    bufferHeight = quarterHeight;
                }
            }
            replayFrameBuffer = new FrameBuffer(bufferWidth, bufferHeight);
            firstLoad = false;
            loaded = true;
        }
        TouchGestureHandler.GestureListener gestureListener = new TouchGestureHandler.GestureListener() {
            // True only for a press that began at the left edge on a screen other than 0; only
            // such presses pan.
            public boolean panning = false;

            // Pan release. Past two thirds of the width the pan finishes forward and ResetBoardAndPingRunnable
            // runs after 0.1 s; otherwise the pan slides back.
            @Override
            public final boolean onPanStop(float x, float y) {
                if (!panning) {
                    return false;
                }
                PrintStream out = System.out;
                SolvotixGameFragment fragment = SolvotixGameFragment.this;
                out.println("panStop = " + fragment.panOffset);
                if (fragment.panDistance >= fragment.screenWidth * 2.0F / 3.0F) {
                    panning = false;
                    fragment.panDirection = 1;
                    Gdx.graphics.requestRendering();
                    fragment.timer.scheduleTask(new ResetBoardAndPingRunnable(fragment), 0.1F, 0.0F, 0);
                } else {
                    Gdx.graphics.requestRendering();
                    fragment.panDistance = 0.0F;
                    fragment.panDirection = -1;
                }
                return false;
            }

            @Override
            public final boolean onFling(float velocityX, float velocityY) {
                PrintStream out = System.out;
                SolvotixGameFragment fragment = SolvotixGameFragment.this;
                out.println("fling = " + velocityX + ", screenScale = " + fragment.screenScale);
                // A fast fling also finishes the pan: velocityX must exceed 2500 × screenScale,
                // about 3529 at scale 1.41.
                if (panning && velocityX / fragment.screenScale > 2500.0F) {
                    fragment.panDirection = 1;
                    panning = false;
                    Gdx.graphics.requestRendering();
                    fragment.timer.scheduleTask(new ResetBoardRunnable(fragment), 0.1F, 0.0F, 0);
                }
                return false;
            }

            @Override
            public final boolean onScroll(float x, float y, float deltaX, float deltaY) {
                if (!panning) {
                    return false;
                }
                SolvotixGameFragment fragment = SolvotixGameFragment.this;
                // Scrolling moves panOffset by deltaX, clamped at 0, and shifts running effects by
                // the same amount.
                if ((fragment.panOffset += deltaX) < 0.0F) {
                    fragment.panOffset = 0.0F;
                }
                fragment.panDistance = fragment.panOffset;
                Array effects = fragment.activeEffects;
                if (effects != null) {
                    for (int index = 0; index < effects.size; index++) {
                        ParticleEffect effect = (ParticleEffect) effects.get(index);
                        if (effect.running) {
                            effect.setPosition(effect.x + deltaX, effect.y);
                        }
                    }
                }
                return false;
            }

            @Override
            public final boolean onPinch(Vector2 initialFirst, Vector2 initialSecond, Vector2 first, Vector2 second) {
                return false;
            }

            @Override
            public final boolean onTap(float initialDistance, float distance) {
                return false;
            }

            @Override
            public final void onPressStart(float x) {
                SolvotixGameFragment fragment = SolvotixGameFragment.this;
                // Only presses starting in the leftmost 5 % of the width, 54 pixels on a 1080-wide
                // screen, arm the pan.
                panning = x <= fragment.screenWidth * 0.05F && fragment.screenIndex != 0;
            }

            @Override
            public final void onPinchStop() {}

            @Override
            public final boolean onZoom() {
                return false;
            }

            @Override
            public final void onLongPress(float x, float y) {}
        };
        TouchGestureHandler gestureDetector = new TouchGestureHandler(gestureListener);
        InputMultiplexer multiplexer = inputMultiplexer;
        multiplexer.processors.add(gestureDetector);
        InputProcessor processor = inputProcessor;
        if (processor == null) {
            throw new NullPointerException("processor cannot be null");
        }
        multiplexer.processors.add(processor);
        ChessCallback gameHost = this.host;
        int versionCode;
        if (gameHost != null) {
            MainActivity activity = (MainActivity) gameHost;
            try {
                // The version code is read from the package manager and stored on the activity; a
                // lookup failure keeps the activity's earlier value.
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                String versionName = packageInfo.versionName;
                activity.versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
            }
            versionCode = activity.versionCode;
        } else {
            versionCode = 0;
        }
        (game = new GameController(gameHost, versionCode)).host = gameListener;
        showScreen(0);
        ChessCallback readyHost = this.host;
        if (readyHost != null) {
            MainActivity activity = (MainActivity) readyHost;
            activity.runOnUiThread(new HideLoadingRunnable(activity));
            Settings.load();
        }
    }

    /**
     * Releases renderers, stage, engine, frame buffer and assets and clears the statics, so create()
     * can rebuild from scratch. The engine's dispose() runs before the AI's dispose().
     */
    @Override
    public final void dispose() {
        ShapeRenderer shapeRenderer = this.shapes;
        if (shapeRenderer != null) {
            shapeRenderer.dispose();
        }
        this.shapes = null;
        SpriteBatch spriteBatch = this.batch;
        if (spriteBatch != null) {
            spriteBatch.dispose();
        }
        this.batch = null;
        Stage currentStage = stage;
        if (currentStage != null) {
            currentStage.dispose();
        }
        stage = null;
        GameController currentGame = this.game;
        if (currentGame != null) {
            GameEngine engine = currentGame.engine;
            if (engine != null) {
                engine.stop();
                GameEngine currentEngine = currentGame.engine;
                SolvotixAI ai = currentEngine.search;
                if (ai != null) {
                    ai.dispose();
                    currentEngine.search = null;
                }
                currentGame.engine = null;
            }
            // Clears GameController's static instance as well.
            GameController.instance = null;
        }
        this.game = null;
        FontRenderer.dispose();
        GLFrameBuffer frameBuffer = replayFrameBuffer;
        if (frameBuffer != null) {
            frameBuffer.dispose();
        }
        replayFrameBuffer = null;
        FontHolder assets = FontHolder.instance;
        if (assets != null) {
            assets.release();
            FontHolder.instance = null;
        }
    }

    @Override
    public final void render() {
        // Nothing is drawn before create() has loaded; until ready a black frame is drawn.
        if (!loaded) {
            return;
        }
        if (!ready) {
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return;
        }
        // Delta is capped at 0.05 s, so after a 1 s stall tweens advance only 50 ms.
        float delta = Math.min(Gdx.graphics.deltaTime, 0.05F);
        this.moveTweens.update(delta);
        hintTweens.update(delta);
        TweenManager bannerTweens = this.bannerTweens;
        if (bannerTweens != null) {
            bannerTweens.update(delta);
        }
        // An automatic pan in progress moves panOffset and keeps frames coming.
        if (panDirection != 0) {
            Gdx.graphics.requestRendering();
            float currentOffset = panOffset;
            float width = this.screenWidth;
            int direction = panDirection;
            float newOffset = 10.0F * width * delta * direction + currentOffset;
            panOffset = newOffset;
            // The slide stops at 0 when returning and at the screen width when leaving; a negative
            // result is clamped to 0.
            if (newOffset <= 0.0F && direction < 0 || newOffset >= width && direction > 0) {
                panDirection = 0;
                if (newOffset < 0.0F) {
                    panOffset = 0.0F;
                }
            }
        }
        if (screenIndex == 0) {
            panDirection = 0;
            panOffset = 0.0F;
        }
        // Viewport and projection both start at panOffset, so everything drawn after this moves
        // with the pan.
        Gdx.glViewport((int) panOffset, 0, (int) this.screenWidth, (int) this.screenHeight);
        this.batch.projectionMatrix.setToOrtho2D(panOffset, this.screenWidth, this.screenHeight);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (backgroundRegion != null) {
            Color white = Color.WHITE;
            this.batch.setColor(white.r, white.g, white.b, backgroundAlpha * 0.5F + 0.0F);
            this.batch.setColor(white.r, white.g, white.b, 1.0F);
            // The background is drawn unshifted, then the shifted viewport is restored.
            Gdx.glViewport(0, 0, (int) this.screenWidth, (int) this.screenHeight);
            this.batch.projectionMatrix.setToOrtho2D(0.0F, this.screenWidth, this.screenHeight);
            this.batch.begin();
            TextureRegion region = backgroundRegion;
            float width = this.screenWidth;
            float height = this.screenHeight;
            float regionWidth = region.regionWidth;
            float regionHeight = region.regionHeight;
            float scale;
            // Cover scaling anchored at the top. Example: a 720 × 1280 region on 1080 × 2400:
            // 0.5625 is not below 0.45, so scale = 2400 / 1280 = 1.875, giving 1350 × 2400 drawn
            // from x = −135.
            if (regionWidth / regionHeight < width / height) {
                scale = width / regionWidth;
            } else {
                scale = height / regionHeight;
            }
            float drawWidth = scale * regionWidth;
            float drawHeight = scale * regionHeight;
            this.batch.draw(region, (width - drawWidth) / 2.0F, height - drawHeight, drawWidth, drawHeight);
            // With the split fallback, the top part and the bottom strip are stretched over the
            // screen on top of the region just drawn.
            if (backgroundBottomRegion != null) {
                TextureAtlas.AtlasRegion topRegion = backgroundTopRegion;
                if (topRegion != null) {
                    float bottomHeight = bottomBarHeight;
                    this.batch.draw(topRegion, 0.0F, bottomHeight, this.screenWidth, this.screenHeight - bottomHeight);
                }
                this.batch.draw(backgroundBottomRegion, 0.0F, 0.0F, this.screenWidth, bottomBarHeight);
            }
            this.batch.end();
            this.batch.setColor(white);
            Gdx.glViewport((int) panOffset, 0, (int) this.screenWidth, (int) this.screenHeight);
            this.batch.projectionMatrix.setToOrtho2D(panOffset, this.screenWidth, this.screenHeight);
        }
        float offset = panOffset;
        // Collected before drawing: any moving sprite, unfinished hint particle, running effect or
        // banner tween asks for another frame at the end.
        boolean animating = SpriteAnimator.hasActive();
        Array<ParticleEffect> effects = this.activeEffects;
        boolean redraw = animating || !Particle.allFinished() || effects.size > 0;
        if (bannerTweens != null && bannerTweens.size() > 0) {
            redraw = true;
        }
        boolean idle = SpriteAnimator.allIdle();
        // A replay frame is captured only when requested and no piece is moving; the board then
        // draws into replayFrameBuffer when it exists.
        boolean captureFrame = replaying && captureNextFrame && idle;
        if (captureFrame && replayFrameBuffer != null) {
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            replayFrameBuffer.begin();
        }
        Color baseColor = Color.WHITE;
        this.batch.setColor(baseColor);
        this.batch.begin();
        // Inside the frame buffer the background is stretched over the whole frame.
        if (backgroundRegion != null && captureFrame && replayFrameBuffer != null) {
            this.batch.setColor(baseColor.r, baseColor.g, baseColor.b, 1.0F);
            this.batch.draw(backgroundRegion, 0.0F, 0.0F, this.screenWidth, this.screenHeight);
            this.batch.setColor(baseColor);
        }
        NinePatchDrawable background = boardBackground;
        Vector2 size = this.boardSize;
        Vector2 origin = this.boardOrigin;
        if (background != null) {
            SpriteBatch target;
            float left;
            float bottom;
            float width;
            float height;
            // Setup mode extends the board background by squareSize / 3.8 at each end, 31.6 for a
            // square of 120, to take in the reserve rows.
            if (setupMode) {
                float cellSize = this.squareSize;
                float extra = cellSize / 3.8F;
                background = boardBackground;
                target = this.batch;
                float boardX = origin.x + offset;
                float half = cellSize / 2.0F;
                left = boardX - half;
                bottom = origin.y - half - extra;
                width = size.x + cellSize;
                height = extra * 2.0F + (size.y + cellSize);
            } else {
                target = this.batch;
                float boardX = origin.x + offset;
                float cellSize = this.squareSize;
                float half = cellSize / 2.0F;
                left = boardX - half;
                bottom = origin.y - half;
                width = size.x + cellSize;
                height = size.y + cellSize;
            }
            background.draw(target, left, bottom, width, height);
        }
        TextureAtlas.AtlasRegion front = boardFrontRegion;
        float frontX = origin.x + offset;
        float padding = framePadding;
        Vector2 frameOffset = this.frameOffset;
        float offsetX = frameOffset.x;
        float frontY = origin.y - padding;
        float offsetY = frameOffset.y;
        float sizeX = size.x;
        float doublePadding = padding * 2.0F;
        // board_front covers the board area plus framePadding and frameOffset on each side.
        this.batch.draw(front, frontX - padding - offsetX, frontY - offsetY, offsetX * 2.0F + (sizeX + doublePadding),
                offsetY * 2.0F + (doublePadding + size.y));
        this.batch.end();
        // Ordinary alpha blending for the frame lines.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.shapes.begin(3);
        Color frameColor = Color.BLACK;
        this.shapes.color.set(frameColor.r, frameColor.g, frameColor.b, 0.4F);
        Vector2 cornerA = this.frameCornerA;
        Vector2 cornerB = this.frameCornerB;
        Vector2 cornerC = this.frameCornerC;
        Vector2 cornerD = this.frameCornerD;
        float lineWidth = this.frameLineWidth;
        float halfLine = lineWidth / 2.0F;
        this.shapes.rectLine(cornerA.x, cornerA.y - halfLine, cornerB.x, cornerB.y - halfLine, lineWidth);
        this.shapes.rectLine(cornerB.x - halfLine, cornerB.y, cornerC.x - halfLine, cornerC.y, lineWidth);
        this.shapes.rectLine(cornerC.x, halfLine + cornerC.y, cornerD.x, halfLine + cornerD.y, lineWidth);
        this.shapes.rectLine(halfLine + cornerA.x, cornerA.y, halfLine + cornerD.x, cornerD.y, lineWidth);
        this.shapes.end();
        this.batch.begin();
        // Setup mode numbers the files: 9 down to 1 on the row-0 side and 1 to 9 past the last
        // row. The first loop draws white copies shifted up by squareSize / 80 (1.5 for 120) and
        // right by a quarter of that as a shadow; the second draws each side's colour on top.
        if (setupMode) {
            float labelOffset = this.squareSize * 0.6F;
            float originY = origin.y;
            float topY = originY - labelOffset;
            float bottomY = originY + size.y + labelOffset;
            Color topColor = getPlayerColor();
            Color bottomColor = getOpponentColor();
            fonts.bindShader(this.batch);
            for (int column = 1; column <= 9; column++) {
                float shadow = this.squareSize / 80.0F;
                fonts.setTint(Color.WHITE);
                String topLabel = String.valueOf(10 - column);
                float boardX = origin.x + offset;
                float cellSize = this.squareSize;
                float index = column - 1;
                float shadowOffset = shadow / 4.0F;
                fonts.drawCentered(this.batch, topLabel, cellSize * index + boardX + shadowOffset, topY + shadow, screenScale * 0.95F);
                String bottomLabel = String.valueOf(column);
                float bottomX = origin.x + offset;
                fonts.drawCentered(this.batch, bottomLabel, this.squareSize * index + bottomX + shadowOffset, bottomY + shadow,
                        screenScale * 0.95F);
            }
            for (int column = 1; column <= 9; column++) {
                fonts.font.cache.color.set(topColor.r, topColor.g, topColor.b, 1.0F);
                String topLabel = String.valueOf(10 - column);
                float boardX = origin.x + offset;
                float cellSize = this.squareSize;
                float index = column - 1;
                fonts.drawCentered(this.batch, topLabel, cellSize * index + boardX, topY, screenScale * 0.95F);
                fonts.font.cache.color.set(bottomColor.r, bottomColor.g, bottomColor.b, 1.0F);
                String bottomLabel = String.valueOf(column);
                float bottomX = origin.x + offset;
                fonts.drawCentered(this.batch, bottomLabel, this.squareSize * index + bottomX, bottomY, screenScale * 0.95F);
            }
            FontRenderer.resetTarget(this.batch);
        }
        backgroundAlpha = 1.0F;
        Actor menu = activeMenu;
        if (menu != null) {
            backgroundAlpha = menu.color.a;
        }
        statusText: {
            // A captured frame carries the move counter instead of status text, and rendering
            // continues so the next move can be captured.
            if (captureFrame) {
                fonts.bindShader(this.batch);
                String text = localizer.get("Move: ") + moveNumber + "/" + this.replayTotalMoves;
                float centerX = this.screenWidth / 2.0F + offset;
                float boardY = origin.y;
                fonts.drawCenteredTinted(this.batch, text, centerX, size.y / 2.0F + boardY, screenScale, Color.GRAY);
                FontRenderer.resetTarget(this.batch);
                Gdx.graphics.requestRendering();
            } else {
                int result = this.gameResult;
                String text = "";
                Object waitingSuffix = text;
                // A finished game shows its result text, except in setup mode.
                if (result != 0) {
                    if (setupMode) {
                        break statusText;
                    }
                    fonts.bindShader(this.batch);
                    int outcome = this.gameResult;
                    if (outcome == 3) {
                        text = localizer.get("Draw");
                    } else if (outcome == 1) {
                        int mode = gameMode;
                        if (mode != 3 && mode != 5) {
                            text = localizer.get("You Win");
                        } else {
                            text = localizer.get("Solved");
                        }
                    } else if (outcome == 2) {
                        text = localizer.get("You Lost");
                    } else if (outcome == 4) {
                        text = localizer.get("Match End");
                    }
                } else {
                    if (gameMode != 5) {
                        float alpha;
                        // The small "Your Turn" label fades with turnLabel.scaleY, on the player's
                        // turn when no reply is awaited.
                        if (!setupMode && myTurn && (alpha = turnLabel.scaleY) > 0.0F && !awaitingResponse) {
                            Color color = Color.DARK_GRAY;
                            fonts.font.cache.color.set(color.r, color.g, color.b, alpha);
                            fonts.bindShader(this.batch);
                            String turnText = localizer.get("Your Turn");
                            float centerX = this.screenWidth / 2.0F + offset;
                            float boardY = origin.y;
                            fonts.drawCentered(this.batch, turnText, centerX, size.y / 2.0F + boardY, screenScale * 1.0F);
                            FontRenderer.resetTarget(this.batch);
                        } else if (countdownMillis == -2L && gameResult == 0 && !myTurn && !game.engine.isContinue()) {
                        }
                        // While a reply is awaited the text is "??? " followed by the whole
                        // seconds of countdownMillis when it is not negative, e.g. 12800 ms gives
                        // "??? 12".
                        if (!setupMode && myTurn && awaitingResponse) {
                            Color color = Color.GRAY;
                            fonts.font.cache.color.set(color.r, color.g, color.b, color.a);
                            fonts.bindShader(this.batch);
                            StringBuilder builder = new StringBuilder("??? ");
                            long millis = countdownMillis;
                            String waitText = builder.append(millis >= 0L ? Integer.valueOf((int) (millis / 1000L))
                                    : waitingSuffix).toString();
                            float centerX = this.screenWidth / 2.0F + offset;
                            float boardY = origin.y;
                            fonts.drawCentered(this.batch, waitText, centerX, size.y / 2.0F + boardY, screenScale * 1.1F);
                            FontRenderer.resetTarget(this.batch);
                        }
                        break statusText;
                    }
                    // Mode 5 shows "Move: n" once a move has been made.
                    if (moveNumber <= 0) {
                        break statusText;
                    }
                    fonts.bindShader(this.batch);
                    text = localizer.get("Move: ") + moveNumber;
                }
                float centerX = this.screenWidth / 2.0F + offset;
                float boardY = origin.y;
                fonts.drawCenteredTinted(this.batch, text, centerX, size.y / 2.0F + boardY, screenScale * 1.2F, Color.GRAY);
                FontRenderer.resetTarget(this.batch);
            }
        }
        TextureAtlas.AtlasRegion redBackground = this.redPieceBackground;
        TextureAtlas.AtlasRegion blackBackground = this.blackPieceBackground;
        // Swapping the local region sets exchanges the sides' looks without touching the fields.
        boolean swap = this.swapColors;
        TextureAtlas.AtlasRegion[] redRegions = redPieceRegions;
        TextureAtlas.AtlasRegion[] blackRegions = blackPieceRegions;
        if (swap) {
            TextureAtlas.AtlasRegion swappedBackground = blackBackground;
            blackBackground = redBackground;
            redBackground = swappedBackground;
            TextureAtlas.AtlasRegion[] swappedRegions = blackRegions;
            blackRegions = redRegions;
            redRegions = swappedRegions;
        }
        if (!captureFrame) {
            drawInfo(false);
        }
        int capturingSquare;
        // Rows 3–12 and columns 3–11 of the 16-wide grid walk cells 0–89 in order; the first cell
        // is square 3 + (3 << 4) = 51.
        if (board != null) {
            int row = 3;
            capturingSquare = 0;
            int cell = 0;
            Color pieceTint;
            while (true) {
                pieceTint = this.tint;
                if (row > 12) {
                    break;
                }
                int column = 3;
                while (column <= 11) {
                    byte[] cells = board;
                    int nextCell = cell + 1;
                    int piece = cells[cell];
                    // Dimmed squares draw their glyph at 80 % size and alpha 0.1 over a full-alpha
                    // disc.
                    boolean dimmed = dimmedSquares[nextCell - 1];
                    float imageSize = this.pieceImageSize;
                    if (dimmed) {
                        imageSize *= 0.8F;
                    }
                    if (piece != 0) {
                        int square = column + (row << 4);
                        Vector2 position = boardPosition(column - 3, row - 3, false);
                        position.x += offset;
                        Array.ArrayIterator<SpriteAnimator> iterator = SpriteAnimator.activeSprites.iterator();
                        boolean hidden;
                        while (true) {
                            if (!iterator.hasNext()) {
                                hidden = false;
                                break;
                            }
                            SpriteAnimator movingPiece = iterator.next();
                            // A piece is hidden while an active animation ends on its square, or
                            // starts there and is not partial; partial moves leave the origin
                            // piece showing. A pending capture effect records its square for
                            // Particle.drawAll.
                            if (movingPiece == null || !movingPiece.updated
                                    || (movingPiece.groupId != square || movingPiece.visible)
                                            && movingPiece.layer != square) {
                                continue;
                            }
                            if (movingPiece.dirty) {
                                capturingSquare = movingPiece.layer;
                            }
                            hidden = true;
                            break;
                        }
                        // A held piece is hidden on its square; it is drawn at the drag sprite
                        // instead.
                        if (setupMode) {
                            DraggedPiece dragged = draggedPiece;
                            if (dragged.piece > 0 && dragged.square == square) {
                                hidden = true;
                            }
                        }
                        if (!hidden) {
                            Color white = Color.WHITE;
                            this.batch.setColor(white);
                            float rotation = Gdx.isSameSide(playerSide, piece) ? 0.0F : rotateOpponentPieces ? 180 : 0;
                            TextureAtlas.AtlasRegion region;
                            // Codes 8–15 use the black disc and regions[piece − 8], codes 16–23
                            // the red disc and regions[piece − 16].
                            if (piece < 16) {
                                float currentSize = this.pieceSize;
                                float halfSize = currentSize / 2.0F;
                                this.batch.draw(blackBackground, position.x, position.y, halfSize, halfSize, currentSize,
                                        currentSize, 1.0F, 1.0F, 0.0F);
                                pieceTint.a = dimmed ? 0.1F : 1.0F;
                                this.batch.setColor(pieceTint);
                                piece -= 8;
                                region = blackRegions[piece];
                            } else {
                                float currentSize = this.pieceSize;
                                float halfSize = currentSize / 2.0F;
                                this.batch.draw(redBackground, position.x, position.y, halfSize, halfSize, currentSize,
                                        currentSize, 1.0F, 1.0F, 0.0F);
                                pieceTint.a = dimmed ? 0.1F : 1.0F;
                                this.batch.setColor(pieceTint);
                                piece -= 16;
                                region = redRegions[piece];
                            }
                            float halfPiece = this.pieceSize / 2.0F;
                            float halfImage = imageSize / 2.0F;
                            // The glyph is centred on the disc and rotated about its own centre.
                            this.batch.draw(region, position.x + halfPiece - halfImage, halfPiece + position.y - halfImage,
                                    halfImage, halfImage, imageSize, imageSize, 1.0F, 1.0F, rotation);
                            this.batch.setColor(white);
                        }
                    }
                    column++;
                    cell = nextCell;
                }
                row++;
            }
            if (setupMode) {
                // The drag sprites are shifted by panOffset only for drawing and moved back
                // afterwards; the glyph's scale is set to pieceImageSize / pieceSize for the draw
                // and then restored.
                drawReserve(redRegions, redBackground, blackRegions, blackBackground);
                DraggedPiece dragged = draggedPiece;
                if (dragged.piece > 0) {
                    float spriteX = dragged.sprite.getX() + offset;
                    DraggedPiece current = draggedPiece;
                    current.shadowSprite.setPosition(spriteX, current.sprite.getY());
                    draggedPiece.shadowSprite.draw(this.batch);
                    Sprite sprite = draggedPiece.sprite;
                    sprite.setPosition(spriteX, sprite.getY());
                    Sprite scaledSprite = draggedPiece.sprite;
                    float previousScale = scaledSprite.scaleX;
                    scaledSprite.setScale(this.pieceImageSize / this.pieceSize);
                    draggedPiece.sprite.draw(this.batch);
                    draggedPiece.sprite.setScale(previousScale);
                    Sprite restoredSprite = draggedPiece.sprite;
                    restoredSprite.setPosition(spriteX - offset, restoredSprite.getY());
                }
            }
            // SpriteAnimator.updateAll draws the moving pieces with the same pan offset.
            SpriteAnimator.updateAll(this.batch, offset);
            // Additive blending for the glow and last-move markers.
            this.batch.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
            if (setupMode) {
                DraggedPiece dragged = draggedPiece;
                byte piece = dragged.piece;
                if (piece > 0) {
                    // The held piece's "selected" glow for its side, at 0.93 scale.
                    TextureAtlas.AtlasRegion glow = piece < 16 ? blackRegions[7] : redRegions[7];
                    this.batch.draw(glow, dragged.sprite.getX() + offset, draggedPiece.sprite.getY(),
                            draggedPiece.sprite.getWidth() / 2.0F, draggedPiece.sprite.getHeight() / 2.0F, draggedPiece.sprite.getWidth(),
                            draggedPiece.sprite.getHeight(), 0.93F, 0.93F, 0.0F);
                }
            }
            // Last-move marker at 0.4 alpha: three nested glows at the source, a third, a sixth
            // and a twelfth of the disc (35.3, 17.7 and 8.8 for pieceSize 114), and a full-disc
            // glow at the destination only when no animation runs.
            int previousMove = this.lastMove;
            if (previousMove > 0) {
                pieceTint.a = 0.4F;
                int from = previousMove & 0xff;
                int to = previousMove >> 8;
                int piece = pieceAt(to);
                if (piece > 0) {
                    this.batch.setColor(pieceTint);
                    TextureAtlas.AtlasRegion marker;
                    if (piece < 16) {
                        marker = blackRegions[7];
                    } else {
                        marker = redRegions[7];
                    }
                    Vector2 fromPosition = boardPosition(from % 16 - 3, from / 16 - 3, true);
                    float fromX = fromPosition.x += offset;
                    float diameter = this.pieceSize * 0.93F;
                    float large = diameter / 3.0F;
                    float halfLarge = large / 2.0F;
                    this.batch.draw(marker, fromX - halfLarge, fromPosition.y - halfLarge, large, large);
                    float quarter = halfLarge / 2.0F;
                    this.batch.draw(marker, fromPosition.x - quarter, fromPosition.y - quarter, halfLarge, halfLarge);
                    float eighth = quarter / 2.0F;
                    this.batch.draw(marker, fromPosition.x - eighth, fromPosition.y - eighth, quarter, quarter);
                    Vector2 toPosition = boardPosition(to % 16 - 3, to / 16 - 3, true);
                    float toX = toPosition.x += offset;
                    if (idle) {
                        float half = diameter / 2.0F;
                        this.batch.draw(marker, toX - half, toPosition.y - half, diameter, diameter);
                    }
                    this.batch.setColor(Color.WHITE);
                }
            }
            // The result sprite gets the same temporary pan shift as the drag sprites.
            if (this.gameResult != 0) {
                Sprite result = resultSprite;
                if (result != null && !setupMode) {
                    float spriteX = result.getX() + offset;
                    Sprite sprite = resultSprite;
                    sprite.setPosition(spriteX, sprite.getY());
                    resultSprite.draw(this.batch);
                    Sprite restoredSprite = resultSprite;
                    restoredSprite.setPosition(spriteX - offset, restoredSprite.getY());
                }
            }
            this.batch.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            capturingSquare = 0;
        }
        // Finished effects leave the list here; running ones are not drawn into a captured frame.
        for (int i = 0; i < effects.size; i++) {
            ParticleEffect effect = effects.get(i);
            if (!effect.running) {
                effects.removeIndex(i);
                i--;
            } else if (!captureFrame) {
                effect.draw(this.batch, delta);
            }
        }
        this.batch.end();
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        // Additive shape pass: clock bars, selection and move dots, and hint particles, with
        // capturingSquare taken from the piece loop.
        this.shapes.begin(3);
        if (!captureFrame) {
            drawInfo(true);
        }
        drawSelection(selectedSquare);
        Particle.drawParticles(this.shapes, capturingSquare);
        this.shapes.end();
        Array<Pixmap> frames = replayFrames;
        ChessCallback gameHost = this.host;
        // captureBoard reads the pixels before replayFrameBuffer.end(); a true result from
        // addReplayFrame clears replayFrames.
        if (captureFrame) {
            captureNextFrame = false;
            Pixmap frame = captureBoard();
            GLFrameBuffer frameBuffer = replayFrameBuffer;
            if (frameBuffer != null) {
                frameBuffer.end();
                this.batch.begin();
                int width = (int) this.screenWidth;
                int height = (int) this.screenHeight;
                Texture texture = (Texture) replayFrameBuffer.getColorBufferTexture();
                GLFrameBuffer.GLFrameBufferBuilder bufferSize = replayFrameBuffer.bufferBuilder;
                this.batch.draw(texture, width, height, bufferSize.width, bufferSize.height);
                this.batch.end();
            }
            int total = this.replayTotalMoves;
            if (((MainActivity) gameHost).addReplayFrame(total, frame)) {
                frames.clear();
            }
        }
        if (!setupMode) {
            int result = this.gameResult;
            ScaleAdapter.ScaleState banner;
            // The big banner is drawn while it has size and alpha, with alpha scaleY × 2 (a scaleY
            // of 0.3 draws at 0.6) and text size screenScale × 0.85 × scaleX.
            if (result == 0 && myTurn && (banner = turnBanner).scaleY > 0.0F && banner.scaleX > 0.0F) {
                this.batch.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                this.batch.begin();
                Color color = blackColor;
                float alpha = banner.scaleY * 2.0F;
                fonts.font.cache.color.set(color.r, color.g, color.b, alpha);
                fonts.bindShader(this.batch);
                fonts.drawCentered(this.batch, localizer.get("Your Turn"), offset + banner.x, banner.y,
                        screenScale * 0.85F * banner.scaleX);
                FontRenderer.resetTarget(this.batch);
                this.batch.end();
                this.batch.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            } else if (countdownMillis > 0L && result == 0 && !myTurn && !game.engine.isContinue()) {
            }
        }
        AndroidGraphics graphics = Gdx.graphics;
        // In request mode another frame is requested while anything from the redraw check is still
        // running.
        if (!graphics.isContinuous && redraw) {
            graphics.requestRendering();
        }
        if (replaying) {
            Array<Integer> queue = this.replayQueue;
            int queued = queue.size;
            MainActivity activity = (MainActivity) gameHost;
            // With the queue empty and no export running (or frameOption 1), playback ends.
            // frameOption 1 hands the frames to saveReplayFrames; any other value dismisses the
            // progress dialog, closes the encoder and posts ExportDoneRunnable when
            // FileNameUtils.isActive(activity) holds. stopReplay follows either way.
            if (queued == 0) {
                GifExporter export = activity.exporter;
                int state = export.frameOption;
                if (state == 1 || !export.exporting) {
                    if (state != 1) {
                        activity.runOnUiThread(new DismissProgressTask(activity));
                    }
                    GifExporter currentExport = activity.exporter;
                    boolean shared;
                    if (currentExport.frameOption == 1) {
                        shared = false;
                    } else {
                        ListenerBase dialog = currentExport.encoder;
                        if (dialog != null) {
                            dialog.closeGif();
                        }
                        currentExport.encoder = null;
                        if (FileNameUtils.isActive(activity)) {
                            activity.runOnUiThread(new ExportDoneRunnable(activity));
                        }
                        shared = true;
                    }
                    if (!shared) {
                        activity.saveReplayFrames(frames);
                    }
                    stopReplay();
                }
            } else {
                GifExporter export = activity.exporter;
                if (export.frameOption == 1 || !export.exporting) {
                    // Otherwise the next queued move is played by selecting its source and tapping
                    // its destination, one move per frame, held back while an export runs unless
                    // frameOption is 1.
                    int move = queue.get(0).intValue();
                    selectSquare(move & 0xff);
                    clickSquare(move >> 8);
                    queue.removeIndex(0);
                }
            }
            // Replay keeps requesting frames until it stops.
            Gdx.graphics.requestRendering();
        }
    }

    /**
     * Projections and the viewport update even before loading; layout waits until create() has
     * finished.
     */
    @Override
    public final void resize(int width, int height) {
        ShapeRenderer shapeRenderer = this.shapes;
        if (shapeRenderer != null) {
            shapeRenderer.projectionMatrix.setToOrtho2D(0.0F, width, height);
            this.shapes.matrixDirty = true;
        }
        SpriteBatch spriteBatch = this.batch;
        if (spriteBatch != null) {
            spriteBatch.projectionMatrix.setToOrtho2D(0.0F, width, height);
        }
        Stage currentStage = stage;
        if (currentStage != null) {
            currentStage.viewport.update(width, height);
        }
        if (!loaded) {
            return;
        }
        layout(width, height);
        resizePieces();
        Gdx.graphics.requestRendering();
    }

    /**
     * Posts GameFinishRunnable only when ready, not replaying and the engine exists.
     */
    @Override
    public final void resume() {
        if (ready) {
            GameController currentGame = this.game;
            if (currentGame != null && !replaying && currentGame.engine != null) {
                SolvotixGameFragment owner = ((GameEventListener) currentGame.host).fragment;
                if (owner.loaded) {
                    boolean flag = currentGame.playWithAi;
                    int mode = owner.gameMode;
                    GameFinishRunnable task = new GameFinishRunnable(owner, true, flag);
                    Gdx.app.postRunnable(task);
                }
            }
        }
    }

    /**
     * Adds a piece in setup mode: for rows 0–9 and positive codes it adds it to the engine,
     * refreshes the board only when the engine accepted it, and stores the FEN either way.
     */
    public final void placePiece(byte piece, int square) {
        int column = square % 16;
        int row = square / 16 - 3;
        if (row >= 0 && row <= 9 && piece > 0) {
            GameController currentGame = this.game;
            GameEngine engine = currentGame.engine;
            int engineSquare = engine.flipped ? Gdx.flipSquare(square) : square;
            if (engine.search.addPiece(engineSquare, piece)) {
                currentGame.updateBoard();
            }
            settings.setLastFEN(this.game.getFen());
        }
    }

    /**
     * Reads the board region of the current frame, turns it top-down and returns it as a Pixmap
     * also added to replayFrames. The area is the board plus half a square on each side, scaled
     * from screen to frame buffer size; the first frame sets the size and later frames are
     * rescaled to it.
     */
    public final Pixmap captureBoard() {
        Array<Pixmap> frames = replayFrames;
        int width;
        int height;
        if (frames.size > 0) {
            Gdx2DPixmap first = frames.get(0).pixmap;
            width = first.width;
            height = first.height;
        } else {
            height = 0;
            width = 0;
        }
        GLFrameBuffer frameBuffer = replayFrameBuffer;
        float scaleX;
        float scaleY;
        if (frameBuffer != null) {
            GLFrameBuffer.GLFrameBufferBuilder bufferSize = frameBuffer.bufferBuilder;
            // Example with the 400 × 711 buffer on 1080 × 1920: scaleX = 400 / 1080 ≈ 0.370 and
            // scaleY = 711 / 1920 ≈ 0.370.
            scaleX = bufferSize.width / screenWidth;
            scaleY = bufferSize.height / screenHeight;
        } else {
            scaleY = 1.0F;
            scaleX = 1.0F;
        }
        Vector2 origin = this.boardOrigin;
        float originX = origin.x;
        float cellSize = this.squareSize;
        float half = cellSize / 2.0F;
        // Example with origin (60, 409.5) and squareSize 120: x 0, y (409.5 − 60) × 0.370 ≈ 129,
        // width 1080 × 0.370 = 400, height 1200 × 0.370 ≈ 444.
        int readY = (int) ((origin.y - half) * scaleY);
        Vector2 size = this.boardSize;
        int readWidth = (int) ((size.x + cellSize) * scaleX);
        int readHeight = (int) ((size.y + cellSize) * scaleY);
        // An alignment of 1 keeps rows tightly packed, so rowBytes = width × 4 matches the RGBA
        // unsigned byte data.
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
        Pixmap pixmap = new Pixmap(readWidth, readHeight, 7);
        ByteBuffer pixels = pixmap.getPixels();
        GLES20.glReadPixels((int) ((originX - half) * scaleX), readY, readWidth, readHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        ByteBuffer buffer = pixmap.getPixels();
        int byteCount = readWidth * readHeight * 4;
        // The scratch array is reused and grown only when too small.
        byte[] existing = pixelBuffer;
        if (existing == null) {
            pixelBuffer = new byte[byteCount];
        } else if (existing.length < byteCount) {
            pixelBuffer = new byte[byteCount];
        }
        byte[] bytes = pixelBuffer;
        int rowBytes = readWidth * 4;
        // OpenGL reads bottom-up; flip the rows.
        for (int row = 0; row < readHeight; row++) {
            ((Buffer) buffer).position((readHeight - row - 1) * rowBytes);
            buffer.get(bytes, row * rowBytes, rowBytes);
        }
        ((Buffer) buffer).clear();
        // The flipped rows are copied back into the Pixmap's own buffer.
        buffer.put(bytes, 0, byteCount);
        // If the axes scale differently, the size is recomputed at the larger scale.
        if (scaleX != scaleY) {
            float scale = Math.max(scaleX, scaleY);
            float boardWidth = size.x;
            float currentSize = this.squareSize;
            readWidth = (int) ((boardWidth + currentSize) * scale);
            readHeight = (int) ((size.y + currentSize) * scale);
        }
        // Only the first frame chooses its size. Example: a 400 × 444 read against the 300 target
        // has both sides above 300 and is kept at 400 × 444; a read with either side at 300 or
        // less is kept as read.
        if (width <= 0 || height <= 0) {
            width = replayFrameSize;
            if (readWidth > width && readHeight > width) {
                int scaledWidth = (int) (readWidth * 1.0F);
                height = (int) (readHeight * 1.0F);
                float aspect = (float) scaledWidth / height;
                if (scaledWidth >= height && height < width) {
                    scaledWidth = (int) (width * aspect);
                    height = width;
                }
                if (scaledWidth < height && scaledWidth < width) {
                    height = (int) (width / aspect);
                } else {
                    width = scaledWidth;
                }
            } else {
                width = readWidth;
                height = readHeight;
            }
        }
        Gdx2DPixmap source = pixmap.pixmap;
        // A frame whose size differs from the chosen size is drawn into a new Pixmap of that size
        // and the original is disposed.
        if (width != source.width || height != source.height) {
            Pixmap scaled = new Pixmap(width, height, Pixmap.Format.fromGdx2DPixmapFormat(source.format));
            int sourceWidth = source.width;
            int sourceHeight = source.height;
            Gdx2DPixmap target = scaled.pixmap;
            int targetWidth = target.width;
            int targetHeight = target.height;
            target.drawPixmap(pixmap.pixmap, sourceWidth, sourceHeight, targetWidth, targetHeight);
            pixmap.dispose();
            pixmap = scaled;
        }
        frames.add(pixmap);
        return pixmap;
    }

    /**
     * Draws the setup reserve at 0.85 alpha: reserve row 0 at board row −1 and row 1 at row 10
     * (side × 11 − 1), slot i at column i shifted by reserveOffset.x (negated when flipped), a
     * fifth of a square outward, plus panOffset. Slots with a code below 8 are skipped. Example
     * with squareSize 120 and pieceSize 114: slot 0 of row 0 starts at x = 60 − 57 + 120 = 123 and
     * y = 409.5 − 120 − 57 − 24 = 208.5.
     */
    public final void drawReserve(TextureAtlas.AtlasRegion[] redRegions, TextureAtlas.AtlasRegion redBackground, TextureAtlas.AtlasRegion[] blackRegions,
            TextureAtlas.AtlasRegion blackBackground) {
        float imageSize = this.pieceImageSize;
        boolean isFlipped = this.flipped;
        Vector2 reserve = this.reserveOffset;
        float shiftX = isFlipped ? -reserve.x : reserve.x;
        Color white = Color.WHITE;
        this.batch.setColor(white.r, white.g, white.b, 0.85F);
        for (int side = 0; side < 2; side++) {
            int index = 0;
            while (true) {
                int[] counts = reserveCounts[side];
                if (index >= counts.length) {
                    break;
                }
                if (counts[index] != 0) {
                    int piece = reservePieces[side][index];
                    if (piece >= 8) {
                        int row = side * 11 - 1;
                        float shiftY = reserve.y;
                        if (row < 0) {
                            shiftY = -shiftY;
                        }
                        Vector2 position = boardPosition(index, row, false);
                        float positionX = position.x + shiftX + panOffset;
                        position.x = positionX;
                        float positionY = shiftY + position.y;
                        position.y = positionY;
                        TextureAtlas.AtlasRegion region;
                        if (piece < 16) {
                            float currentSize = this.pieceSize;
                            this.batch.draw(blackBackground, positionX, positionY, currentSize, currentSize);
                            piece -= 8;
                            region = blackRegions[piece];
                        } else {
                            float currentSize = this.pieceSize;
                            this.batch.draw(redBackground, positionX, positionY, currentSize, currentSize);
                            piece -= 16;
                            region = redRegions[piece];
                        }
                        float halfImage = imageSize / 2.0F;
                        float bottom = this.pieceSize / 2.0F + position.y - halfImage;
                        float left = this.pieceSize / 2.0F + position.x - halfImage;
                        this.batch.draw(region, left, bottom, halfImage, halfImage, imageSize, imageSize, 1.0F, 1.0F, 0.0F);
                    }
                }
                index++;
            }
        }
        this.batch.setColor(Color.WHITE);
    }

    /**
     * Glyph or disc region for a code, with swapColors exchanging the sides; 0 gives null and
     * codes below 16 use the black set at index piece − 8.
     */
    public final TextureAtlas.AtlasRegion getPieceRegion(byte piece, boolean background) {
        TextureAtlas.AtlasRegion redBackground = this.redPieceBackground;
        TextureAtlas.AtlasRegion blackBackground = this.blackPieceBackground;
        boolean swap = this.swapColors;
        TextureAtlas.AtlasRegion[] redRegions = redPieceRegions;
        TextureAtlas.AtlasRegion[] blackRegions = blackPieceRegions;
        if (swap) {
            TextureAtlas.AtlasRegion swappedBackground = blackBackground;
            blackBackground = redBackground;
            redBackground = swappedBackground;
            TextureAtlas.AtlasRegion[] swappedRegions = blackRegions;
            blackRegions = redRegions;
            redRegions = swappedRegions;
        }
        if (piece == 0) {
            return null;
        }
        if (piece < 16) {
            return !background ? blackRegions[piece - 8] : blackBackground;
        }
        return !background ? redRegions[piece - 16] : redBackground;
    }

    /**
     * Copies the player's side colour into playerColor and returns that shared object: a side code
     * below 16 gets blackColor unless swapColors is set.
     */
    public final Color getPlayerColor() {
        Color color = (playerSide < 16 ? swapColors : !swapColors) ? redColor : blackColor;
        Color result = playerColor;
        result.set(color);
        return result;
    }

    /**
     * Same rule for opponentSide, written into opponentColor.
     */
    public final Color getOpponentColor() {
        Color color = (opponentSide < 16 ? swapColors : !swapColors) ? redColor : blackColor;
        Color result = opponentColor;
        result.set(color);
        return result;
    }

    /**
     * Same rule for any piece code, written into pieceColor; without swap 12 gives blackColor and
     * 20 redColor.
     */
    public final Color getPieceColor(int piece) {
        Color color = (piece < 16 ? swapColors : !swapColors) ? redColor : blackColor;
        Color result = pieceColor;
        result.set(color);
        return result;
    }

    /**
     * Resizes piece sprites to the current pieceSize with their origin at the centre, so scaling
     * and rotation turn about the middle: the template's four sprites, bodyTransform and
     * shadowTransform of active and pooled animators, and the drag sprites at 1.02 × pieceSize. It
     * then calls SpriteAnimator.drawAll on moveTweens and rebuilds the hint arrows at the new
     * positions.
     */
    public final void resizePieces() {
        SpriteAnimator template = SpriteAnimator.instance;
        if (template != null) {
            Sprite pieceSprite = template.bodyTransform;
            if (pieceSprite != null) {
                pieceSprite.setSize(pieceSize, pieceSize);
                SpriteAnimator.instance.bodyTransform.setOrigin(pieceSize / 2.0F, pieceSize / 2.0F);
            }
            Sprite targetSprite = SpriteAnimator.instance.shadowTransform;
            if (targetSprite != null) {
                targetSprite.setSize(pieceSize, pieceSize);
                SpriteAnimator.instance.shadowTransform.setOrigin(pieceSize / 2.0F, pieceSize / 2.0F);
            }
            Sprite pieceBackground = SpriteAnimator.instance.outlineTransform;
            if (pieceBackground != null) {
                pieceBackground.setSize(pieceSize, pieceSize);
                SpriteAnimator.instance.outlineTransform.setOrigin(pieceSize / 2.0F, pieceSize / 2.0F);
            }
            Sprite targetBackground = SpriteAnimator.instance.baseTransform;
            if (targetBackground != null) {
                targetBackground.setSize(pieceSize, pieceSize);
                SpriteAnimator.instance.baseTransform.setOrigin(pieceSize / 2.0F, pieceSize / 2.0F);
            }
        }
        Array<SpriteAnimator> moving = SpriteAnimator.activeSprites;
        if (moving != null) {
            Array.ArrayIterator<SpriteAnimator> iterator = moving.iterator();
            while (iterator.hasNext()) {
                SpriteAnimator movingPiece = iterator.next();
                movingPiece.bodyTransform.setSize(pieceSize, pieceSize);
                movingPiece.bodyTransform.setOrigin(pieceSize / 2.0F, pieceSize / 2.0F);
                movingPiece.shadowTransform.setSize(pieceSize, pieceSize);
                movingPiece.shadowTransform.setOrigin(pieceSize / 2.0F, pieceSize / 2.0F);
            }
        }
        Array<SpriteAnimator> pool = SpriteAnimator.pooledSprites;
        if (pool != null) {
            Array.ArrayIterator<SpriteAnimator> iterator = pool.iterator();
            while (iterator.hasNext()) {
                SpriteAnimator movingPiece = iterator.next();
                movingPiece.bodyTransform.setSize(pieceSize, pieceSize);
                movingPiece.bodyTransform.setOrigin(pieceSize / 2.0F, pieceSize / 2.0F);
                movingPiece.shadowTransform.setSize(pieceSize, pieceSize);
                movingPiece.shadowTransform.setOrigin(pieceSize / 2.0F, pieceSize / 2.0F);
            }
        }
        DraggedPiece dragged = draggedPiece;
        if (dragged != null) {
            Sprite sprite = dragged.sprite;
            if (sprite != null) {
                sprite.setSize(pieceSize * 1.02F, pieceSize * 1.02F);
                Sprite currentSprite = draggedPiece.sprite;
                currentSprite.setOrigin(currentSprite.getWidth() / 2.0F, draggedPiece.sprite.getHeight() / 2.0F);
            }
            Sprite shadowSprite = draggedPiece.shadowSprite;
            if (shadowSprite != null) {
                shadowSprite.setSize(pieceSize * 1.02F, pieceSize * 1.02F);
            }
        }
        SpriteAnimator.drawAll(moveTweens);
        showHintArrows();
    }

    /**
     * Selection and last move are cleared first. game.restoring is saved around switchSides(true, true) and set back
     * if it was true; then a new game starts with newGameCallback.
     */
    public final void restartGame() {
        awaitingResponse = false;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                SolvotixGameFragment fragment = SolvotixGameFragment.this;
                fragment.lastMove = 0;
                fragment.selectSquare(0);
                GameController currentGame = fragment.game;
                if (currentGame != null) {
                    boolean flag = currentGame.restoring;
                    currentGame.switchSides(true, true);
                    if (flag) {
                        fragment.game.restoring = true;
                    }
                    fragment.game.start(null, false, fragment.newGameCallback);
                }
            }
        });
    }

    /**
     * Does nothing during replay. Otherwise, on the render thread, it drops the result sprite,
     * calls SpriteAnimator.drawAll and releases hint particles before game.scheduleRetry.
     */
    public final void reloadPosition() {
        awaitingResponse = false;
        if (replaying) {
            return;
        }
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                SolvotixGameFragment fragment = SolvotixGameFragment.this;
                if (fragment.game != null) {
                    fragment.resultSprite = null;
                    SpriteAnimator.drawAll(fragment.moveTweens);
                    Particle.releaseAll();
                    fragment.game.scheduleRetry();
                }
            }
        });
    }

    /**
     * Selects the board background lib_board_bg0 to lib_board_bg6 by type modulo 7, e.g. 9 gives
     * 2. The nine-patch needs the region's "split" values; without at least four of them, or
     * without the region or atlas, nothing changes, settings.boardType included.
     */
    public final void setBoardType(int type) {
        TextureAtlas boardAtlas = atlas;
        if (boardAtlas == null) {
            return;
        }
        int index = type % 7;
        TextureAtlas.AtlasRegion region = boardAtlas.findRegion("lib_board_bg" + index);
        if (region == null) {
            return;
        }
        int[] split = region.findValue("split");
        if (split != null && split.length >= 4) {
            NinePatch patch = new NinePatch(region, split[0], split[1], split[2], split[3]);
            boardBackground = new NinePatchDrawable(patch);
            patch.color.set(1.0F, 1.0F, 1.0F, 0.6F);
            settings.boardType = index;
        }
    }

    /**
     * Hands the text, position and scale to StatusTextUpdater on the render thread.
     */
    public final void showFloatingText(float x, float y, float scale, String text) {
        Gdx.app.postRunnable(new StatusTextUpdater(this, text, x, y, scale));
    }

    /**
     * Turns a touch point (y down) into a packed square through Gdx.squareAt, mirroring the column
     * when flipped. Cells begin half a piece, not half a square, before each centre. Example with
     * origin (60, 409.5), squareSize 120 and pieceSize 114 on a 1920-high screen: x 540, y 1510.5
     * gives column floor(537 / 120) = 4 and row floor((409.5 − 352.5) / 120) = 0.
     */
    public final int squareAt(float x, float y) {
        Vector2 origin = this.boardOrigin;
        int column = (int) Math.floor((x - (origin.x - pieceSize / 2.0F)) / squareSize);
        int row = (int) Math.floor((screenHeight - y - (origin.y - pieceSize / 2.0F)) / squareSize);
        return Gdx.squareAt(flipped ? 8 - column : column, row);
    }

    /**
     * Once loaded, saves the game and the settings and clears paused.
     */
    @Override
    public final void pause() {
        if (!loaded) {
            return;
        }
        GameController currentGame = this.game;
        if (currentGame != null) {
            currentGame.saveGame();
        }
        paused = false;
        settings.save();
    }

    /**
     * Runs on the render thread in the order loadPieces, layout, resizePieces, because the new
     * pieceScale reaches pieceSize only through layout().
     */
    public final void changePieceStyle(int style) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                int selectedStyle = style;
                SolvotixGameFragment fragment = SolvotixGameFragment.this;
                fragment.loadPieces(selectedStyle);
                AndroidGraphics graphics = Gdx.graphics;
                fragment.layout(graphics.width, graphics.height);
                fragment.resizePieces();
            }
        });
    }
}

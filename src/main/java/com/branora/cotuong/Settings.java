/*
 * Holds the app-wide user settings as one lazily loaded singleton, persisted as libGDX JSON in the
 * file "sett". load reads the file once and caches the instance. save writes the cached instance
 * only when its pretty-printed JSON differs from the last content read or written. Two pairs of
 * methods stash a value and bring it back: tempMute with restore, and
 * tempDisableLimitTime_whenTryToPlay with restoreLimitTime_afteExitTryToPlay. The win, lose and
 * draw tables hold 20 counters each, indexed 1..20 from outside.
 */
package com.branora.cotuong;

import com.badlogic.gdx.audio.Sound;
import core.AppContext;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.math.MathUtils;

public class Settings {
    /**
     * Matches the length of the win, lose and draw arrays built in the constructor and
     * checkValidData.
     */
    static final int DLENGTH = 20;
    static final String FILE_NAME = "sett";
    private static Settings inst;
    static final boolean showMovingEffect = true;
    static Json json;
    /**
     * Starts empty; load sets it to the raw file text, and save sets it to the pretty-printed text
     * it writes.
     */
    static String lastSavedSettingContent;
    boolean alwayShowHiddenCaptureToOpp;
    boolean autoMenu;
    public int boardType;
    boolean chessTypeNormal;
    public boolean drawInfoNewMethod;
    String lastPlayer;
    boolean musicOn;
    public boolean nGpgs;
    public boolean nPiece;
    public int offLimitType;
    /**
     * -1 means nothing is stashed; any value of 0 or more is the offLimitType saved while a
     * try-to-play session runs.
     */
    public int offLimTypeTmp;
    int[] draw;
    int[] lose;
    boolean showCaptureEffect;
    boolean showCheckEffect;
    public final boolean showCoordinateX;
    public boolean showCoordinateY;
    public boolean showValidMove;
    boolean soundOn;
    boolean soundOnTemp;
    float soundVol;
    boolean swapColor;
    int[] win;
    public int vCode;
    public String FEN;
    public int mTime;
    public int gTime;
    public int ptype;
    public boolean westernPieces;

    static {
        json = new Json();
        lastSavedSettingContent = "";
    }

    public Settings() {
        this.westernPieces = false;
        this.ptype = 1;
        this.mTime = 45;
        this.gTime = 600;
        this.musicOn = true;
        this.chessTypeNormal = true;
        this.lastPlayer = "Online Player";
        this.autoMenu = true;
        this.win = new int[20];
        this.lose = new int[20];
        this.draw = new int[20];
        this.nGpgs = true;
        this.nPiece = true;
        this.alwayShowHiddenCaptureToOpp = false;
        this.showValidMove = true;
        this.showCaptureEffect = true;
        this.showCheckEffect = true;
        this.drawInfoNewMethod = true;
        this.offLimTypeTmp = -1;
        this.offLimitType = 2;
        this.boardType = 0;
        this.vCode = 0;
        // The default FEN is just the side-to-move field " w", with no piece placement.
        this.FEN = " w";
        this.swapColor = false;
        this.soundOn = true;
        this.soundVol = 1.0f;
        this.showCoordinateX = true;
        this.showCoordinateY = false;
    }

    /**
     * Deserialized files may hold shorter arrays; each one shorter than 20 is copied into a new
     * 20-slot array with zero-filled tail. Longer arrays are kept as they are. The draw branch
     * returns from inside its loop, and i is declared at the top only for that loop.
     */
    public void checkValidData() {
        int i = 0;
        if (this.win.length < 20) {
            int[] grownWin = new int[20];
            int k = 0;
            while (true) {
                int[] win = this.win;
                if (k >= win.length) {
                    break;
                }
                grownWin[k] = win[k];
                k++;
            }
            this.win = grownWin;
        }
        if (this.lose.length < 20) {
            int[] grownLose = new int[20];
            int k = 0;
            while (true) {
                int[] lose = this.lose;
                if (k >= lose.length) {
                    break;
                }
                grownLose[k] = lose[k];
                k++;
            }
            this.lose = grownLose;
        }
        if (this.draw.length < 20) {
            int[] grownDraw = new int[20];
            while (true) {
                int[] draw = this.draw;
                if (i < draw.length) {
                    grownDraw[i] = draw[i];
                    i++;
                } else {
                    this.draw = grownDraw;
                    return;
                }
            }
        }
    }

    public boolean defaultChessIsNormal() {
        return this.chessTypeNormal;
    }

    public String getLastFENMake() {
        return this.FEN;
    }

    public int getPlayerState(int idx, int aState) {
        checkValidData();
        // 1 selects win, 2 selects lose, and any other value selects draw.
        int[] counts = aState == 1 ? this.win : aState == 2 ? this.lose : this.draw;
        // idx is 1-based and clamped, so idx=0 reads slot 0 and idx=25 reads slot 19 of a 20-slot
        // array.
        return counts[MathUtils.clamp(idx - 1, 0, counts.length - 1)];
    }

    /**
     * Sums 20 slots each of wins, losses and draws, 60 reads in all; slots past 20 in a longer
     * array are not counted.
     */
    public int getTotalGamePlayed() {
        int total = 0;
        int i = 1;
        while (i <= 20) {
            total += getPlayerState(i, 1);
            i++;
        }
        i = 1;
        while (i <= 20) {
            total += getPlayerState(i, 2);
            i++;
        }
        i = 1;
        while (i <= 20) {
            total += getPlayerState(i, 3);
            i++;
        }
        return total;
    }

    public boolean isMusicOn() {
        return this.musicOn;
    }

    public boolean isSoundOn() {
        return this.soundOn;
    }

    public String lastPlayerOnline() {
        return this.lastPlayer;
    }

    /**
     * Returns seconds per game: type 1 gives 600, type 2 gives 1200, and any other value, 0
     * included, gives 1800. offLimitTimeEnable decides whether a limit applies at all.
     */
    public int offGameTime() {
        if (this.offLimitType == 1) {
            return 600;
        }
        if (this.offLimitType == 2) {
            return 1200;
        }
        return 1800;
    }

    public boolean offLimitTimeEnable() {
        return this.offLimitType > 0;
    }

    /**
     * Per-move seconds follow the same mapping: 1 gives 30, 2 gives 60, anything else gives 90.
     */
    public int offMvTime() {
        if (this.offLimitType == 1) {
            return 30;
        }
        if (this.offLimitType == 2) {
            return 60;
        }
        return 90;
    }

    public void playSound(Sound sound) {
        if (this.soundOn && sound != null) {
            sound.play(this.soundVol);
        }
    }

    public void playSound(Sound sound, float vol) {
        if (this.soundOn && sound != null) {
            // The given volume is scaled by the stored master volume, so 0.5 at soundVol 1.0 plays
            // at 0.5.
            sound.play(vol * this.soundVol);
        }
    }

    /**
     * Only meaningful after tempMute, which stashes the previous value; without it soundOnTemp
     * keeps its last stored value.
     */
    public void restore() {
        this.soundOn = this.soundOnTemp;
    }

    public void restoreLimitTime_afteExitTryToPlay() {
        // A negative stash means nothing was disabled, so offLimitType is left alone; the stash is
        // always reset to -1.
        if (this.offLimTypeTmp >= 0) {
            this.offLimitType = this.offLimTypeTmp;
        }
        this.offLimTypeTmp = -1;
    }

    public void save() {
        // Always serializes the cached singleton, not the receiver, and does nothing before load
        // has run.
        Settings settings = inst;
        if (settings == null) {
            return;
        }
        try {
            Json jsonWriter = json;
            String text = jsonWriter.toJson(settings);
            // Re-format the serialized settings before comparing them with the last saved content
            JsonReader parser = new JsonReader();
            char[] chars = text.toCharArray();
            JsonValue root = parser.parse(chars, chars.length);
            JsonValue.PrettyPrintSettings printSettings = new JsonValue.PrettyPrintSettings();
            printSettings.outputType = jsonWriter.outputType;
            printSettings.singleLineColumns = 0;
            StringBuilder builder = new StringBuilder(512);
            // Pretty-printing with singleLineColumns 0 gives the same text for the same settings,
            // so an unchanged object skips the file write.
            JsonValue.prettyPrint(root, builder, 0, printSettings);
            String key = builder.toString();
            if (lastSavedSettingContent == null || !lastSavedSettingContent.equals(key)) {
                AppContext.files.file(FILE_NAME).writeString(key);
                lastSavedSettingContent = key;
            }
        } catch (Exception e) {
        }
    }

    public void setChessTypeNormal(boolean normalChess) {
        this.chessTypeNormal = normalChess;
    }

    public void setLastFEN(String FEN) {
        this.FEN = FEN;
    }

    public void setMusic(boolean musicOn) {
        this.musicOn = musicOn;
    }

    public void setPlayerState(int idx, int aState) {
        checkValidData();
        int[] counts = aState == 1 ? this.win : aState == 2 ? this.lose : this.draw;
        int k = MathUtils.clamp(idx - 1, 0, counts.length - 1);
        // Increments one clamped counter and persists at once, so every recorded result is a file
        // write.
        counts[k] = counts[k] + 1;
        save();
    }

    public void setShowCaptureEffect(boolean show) {
        this.showCaptureEffect = show;
    }

    public void setShowCheckEffect(boolean show) {
        this.showCheckEffect = show;
    }

    public void setShowHiddenCapturePieceToOpp(boolean show) {
        this.alwayShowHiddenCaptureToOpp = show;
    }

    public void setShowMovingEffect(boolean show) {
    }

    public void setShowValidMove(boolean show) {
        this.showValidMove = show;
    }

    public void setSound(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void setSwapColor() {
        this.swapColor = !this.swapColor;
    }

    public boolean showCaptureEffect() {
        return this.showCaptureEffect;
    }

    public boolean showCheckEffect() {
        return this.showCheckEffect;
    }

    public boolean showHiddenCapturePieceToOpp() {
        return this.alwayShowHiddenCaptureToOpp;
    }

    public boolean showMovingEffect() {
        return true;
    }

    public boolean showValidMove() {
        return this.showValidMove;
    }

    public void tempDisableLimitTime_whenTryToPlay() {
        // Stashes the current limit type and sets it to 0, which makes offLimitTimeEnable false
        // until restoreLimitTime_afteExitTryToPlay runs.
        this.offLimTypeTmp = this.offLimitType;
        this.offLimitType = 0;
    }

    public void tempMute() {
        // Calling this twice in a row stashes the already-muted false, and restore would then
        // leave sound off.
        this.soundOnTemp = this.soundOn;
        this.soundOn = false;
    }

    public static Settings load() {
        Settings sett;
        if (inst != null) {
            return inst;
        }
        try {
            // lastSavedSettingContent takes the raw file text, so a file written by save compares
            // equal on the next save if nothing changed.
            String setting = AppContext.files.file(FILE_NAME).readString();
            lastSavedSettingContent = setting;
            sett = json.fromJson(Settings.class, setting);
            // A file with westernPieces set is migrated to ptype 0, and the flag is cleared so the
            // migration happens once per loaded instance.
            if (sett.westernPieces) {
                sett.ptype = 0;
                sett.westernPieces = false;
            }
            // Recovers a limit type stashed in the file if the app was closed during a try-to-play
            // session.
            sett.restoreLimitTime_afteExitTryToPlay();
        } catch (Exception e) {
            // A missing or unreadable file gives defaults that differ from the constructor: ptype
            // 2 instead of 1, and nGpgs and nPiece false instead of true.
            sett = new Settings();
            sett.ptype = 2;
            sett.nGpgs = false;
            sett.nPiece = false;
        }
        inst = sett;
        return sett;
    }

    public static void reset() {
        // Clearing the cache makes the next load re-read the file; lastSavedSettingContent is left
        // as it was.
        inst = null;
    }
}

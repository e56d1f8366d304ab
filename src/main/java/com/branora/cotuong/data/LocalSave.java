/*
 * Keeps one cached LocalSave at a time, holding game settings and the state of the current match,
 * and reads and writes it as a local file. getSave returns the cached object. When a different
 * file name is asked for, it first saves and drops the old one. loadLocal reads the file bytes,
 * passes them through Base64.xorInto with a key of Base64.marker plus rand, Base64-decodes the
 * text and parses it with libGDX Json. saveLocal runs the same steps in reverse order. Any read or
 * parse failure yields a fresh default object, and write failures are dropped.
 */
package com.branora.cotuong.data;

import app.render.Base64;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

public class LocalSave {

    public int gTime = 10 * 60;
    public int mTime = 45;

    /**
     * Set by setInitMatchParams and cleared by reset; haveData reports it only when the stored
     * start FEN matches.
     */
    private boolean haveInitData = false;

    public int posture = 0;
    public boolean play_with_AI = false;
    private boolean black_chess = false;
    public boolean isBlackChess = false;
    private boolean AI_move_first = false;
    public int thinkLevel = 1;
    /**
     * Rebuilt by updateData from the leading positive move codes, in order.
     */
    Array<Integer> movesHistory = new Array<>();
    String STARTUP_FEN;
    String RANDOM_FEN_BLACK_CHESS;
    /**
     * Appended to Base64.marker to build the key; loadLocal and saveLocal build it the same way,
     * so a file reads back only while both use the same value.
     */
    static final String rand = "1923jasdfnnahdf83";
    private static Json json = new Json();

    /**
     * The single cached save; getSave and loadLocal replace it, and saveLocal() writes whatever it
     * holds.
     */
    static LocalSave gameSave;

    protected String fileName;

    public static LocalSave getSave(String fileName) {
        // Switching names writes the current save to its own file before loading the new one, so
        // its changes are kept; a null fileName throws here once a save is cached.
        if (gameSave != null && !fileName.equals(gameSave.fileName)) {
            saveLocal();
            gameSave = null;
        }
        if (gameSave == null)
            gameSave = loadLocal(fileName);
        return gameSave;
    }

    private static LocalSave loadLocal(String fileName) {
        LocalSave g;
        try {
            byte[] data = Gdx.files.local(fileName).readBytes();

            // get from file to string
            byte[] pdata = data.clone();
            byte[] key = (Base64.marker + rand).getBytes();
            Base64.xorInto(data, pdata, key);
            String nData = Base64.decodeBase64(new String(pdata));


            // On success fileName comes from the JSON text, since libGDX Json writes non-transient
            // fields such as fileName; only the fallback paths set it from the argument.
            g = json.fromJson(LocalSave.class, nData);
        } catch (Exception e) {
            g = new LocalSave();
            g.fileName = fileName;

        }
        // fromJson can yield null without throwing, so this is handled like a failed read.
        if (g == null) {
            g = new LocalSave();
            g.fileName = fileName;
        }
        // Caching here as well as in getSave means any direct call also replaces the cached save.
        gameSave = g;
        return g;
    }

    public static void saveLocal() {
        if (gameSave != null)
            saveLocal(gameSave);
    }

    public static void saveLocal(LocalSave g) {
        try {
            // Order is JSON, then Base64, then xorInto, the reverse of loadLocal.
            String sData = Base64.encodeBase64(json.toJson(g));

            // encrypt
            byte[] dataS = sData.getBytes();
            byte[] pdata = dataS.clone();
            byte[] key = (Base64.marker + rand).getBytes();
            Base64.xorInto(dataS, pdata, key);

            // set to file
            Gdx.files.local(g.fileName).writeBytes(pdata);
        } catch (Exception e) {
        }
    }

    public LocalSave() {
    }

    public boolean AI_move_first() {
        return AI_move_first;
    }

    public Array<Integer> getMovesHistory() {
        return movesHistory;
    }

    public String getRandomFen() {
        return RANDOM_FEN_BLACK_CHESS;
    }

    public String getStartUpFen() {
        return STARTUP_FEN;
    }

    /**
     * True only when the given FEN equals the stored one and setInitMatchParams has run since the
     * last reset; a null stored FEN gives false.
     */
    public boolean haveData(String STARTUP_FEN) {
        if (this.STARTUP_FEN == null) return false;
        if (!this.STARTUP_FEN.equals(STARTUP_FEN))
            return false;
        return haveInitData;
    }

    public void reset() {
        haveInitData = false;
    }

    public void setInitMatchParams(String STARTUP_FEN, String RANDOM_FEN_BLACK_CHESS, boolean isBlackChess, int posture) {
        this.STARTUP_FEN = STARTUP_FEN;
        this.RANDOM_FEN_BLACK_CHESS = RANDOM_FEN_BLACK_CHESS;
        haveInitData = true;
        this.isBlackChess = isBlackChess;
        this.posture = posture;
    }

    /**
     * Keeps AImoves entries up to the first zero or negative value: [12, 40, 0, 5] stores [12,
     * 40]. A null array throws.
     */
    public void updateData(boolean AI_move_first, int[] AImoves) {
        movesHistory.clear();
        this.AI_move_first = AI_move_first;
        for (int i = 0; i < AImoves.length; i++) {
            int rs = AImoves[i];
            if (rs <= 0) break;
            movesHistory.add(rs);
        }
    }
}

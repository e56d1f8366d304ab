/*
 * Stores a saved game position (latest FEN, random start FEN, move list, solution moves, result
 * and timing) and reads or writes it as a file at an absolute path. saveToFile turns it into JSON
 * with libGDX Json, Base64-encodes it and passes the bytes through Base64.xorInto keyed by
 * Base64.marker; loadFromFile runs those steps backwards. updateData merges a new move array into
 * mvs and reports how many stored moves lie past the new list.
 */
package com.branora.cotuong.data;

import app.render.Base64;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import util.FormatUtils;
import com.badlogic.gdx.files.FileHandle;

public class Posture {
    public static final int RESULT_DRAW = 2;
    public static final int RESULT_LOST = 3;
    public static final int RESULT_UNDEFINED = 0;
    public static final int RESULT_WIN = 1;
    int vCode;
    String FEN;// last fen
    String rFEN;// random start fen
    boolean swap = false;
    boolean win = true;
    Array<String> mvd;
    Array<Integer> mvs;
    Array<Integer> sol = new Array<Integer>();
    int level = 1;
    int wResult = RESULT_UNDEFINED;// lần đầu 0: RESULT_UNDEFINED, 1 thắng, 2 hòa, 3 thua

    String des;
    float rTime = 0, bTime = 0;

    /**
     * Returns null on any failure. The key here is Base64.marker alone, unlike LocalSave, so the
     * two file kinds cannot be read with each other's code.
     */
    public static Posture loadFromFile(Json json, String fileName) {
        if (json == null) json = new Json();

        try {
            
            byte[] data = Gdx.files.absolute(fileName).readBytes();

            // get from file to string
            byte[] pdata = data.clone();
            Base64.xorInto(data, pdata, Base64.marker.getBytes());
            String nData = Base64.decodeBase64(new String(pdata));


            return json.fromJson(Posture.class, nData);

        } catch (Exception e) {
            return null;
        }
    }

    public Posture() {
    }

    /**
     * Returns false instead of throwing on any failure; a null json is replaced by a fresh
     * instance.
     */
    public boolean saveToFile(Json json, String fileName) {
        if (json == null) json = new Json();
        try {
            FileHandle file = Gdx.files.absolute(fileName);


            String sData = Base64.encodeBase64(toJson(json));

            // encrypt
            byte[] dataS = sData.getBytes();
            byte[] pdata = dataS.clone();
            Base64.xorInto(dataS, pdata, Base64.marker.getBytes());

            // set to file
            file.writeBytes(pdata);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getFEN() {
        return FEN;
    }

    public Array<Integer> getMvs() {
        return mvs;
    }

    public String getrFEN() {
        return rFEN;
    }

    /**
     * True only when sol is non-null and holds at least one move.
     */
    public boolean haveSolveMoves() {
        if (sol == null) return false;
        if (sol.size == 0) return false;
        return sol.size > 0;
    }

    /**
     * Clears the result and stored moves for a new game; sol, swap and win keep their values.
     */
    public void init(String newFEN, String rfen, int value) {
        wResult = RESULT_UNDEFINED;
        FEN = newFEN;
        rFEN = rfen;
        if (mvs != null) mvs.clear();
    }

    /**
     * True only when rFEN is non-null, not reported empty by FormatUtils.isEmpty, and differs from
     * FEN; after init with equal newFEN and rfen it is false.
     */
    public boolean isBlackChess() {
        if (rFEN == null) return false;
        if (FormatUtils.isEmpty(rFEN))
            return false;

        return !rFEN.equals(FEN);
    }

    public boolean playBlack() {
        return swap;
    }

    public void setFEN(String FEN) {
        this.FEN = FEN;
    }

    public void setWin(boolean win) {
        this.win = win;
    }

    public String toJson(Json json) {
        return json.toJson(this);
    }

    /**
     * Sets swap, overwrites stored entries that differ, appends new ones, and returns mvs.size
     * minus ko, the count of valid moves: with mvs [7, 9, 4] and AImoves [7, 9, 0], nothing
     * changes, ko is 2 and the result is 1.
     */
    public int updateData(boolean AI_move_first, int[] AImoves) {
        if (mvs == null) mvs = new Array<>();
        boolean needUpDate = false;
        this.swap = AI_move_first;
        int oldko = mvs.size;
        int ko = 0;
        int lastKo = 0;
        // ko ends at the number of valid moves, with or without a terminator: [7, 9, 0] and [7, 9]
        // both give ko = 2.
        for (ko = 0; ko < AImoves.length; ko++) {
            int rs = AImoves[ko];
            if (rs <= 0) {
                break;
            }

            // Entries before oldko are compared and replaced in place; needUpDate records whether
            // any changed.
            if (ko < oldko) {
                if (mvs.get(ko) != AImoves[ko]) {
                    mvs.set(ko, AImoves[ko]);
                    needUpDate = true;
                }

            } else {
                mvs.add(rs);
            }
            lastKo = ko;
        }
        // all moves were valid: ko counts them all
        if (ko >= AImoves.length) ko = AImoves.length;
        // Stored moves past ko are removed only when some earlier entry changed; otherwise the
        // extra moves stay and show up in the return value.
        if (needUpDate) {
            if (oldko > ko) {
                mvs.removeRange(ko, oldko - 1);
            }
        }
        return mvs.size - ko;
    }

    public boolean win() {
        return win;
    }
}

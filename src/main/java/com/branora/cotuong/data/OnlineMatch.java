/*
 * Holds one online match's settings and move list as public fields that libGDX Json reads and
 * writes by name, so renaming a field changes the JSON format.
 */
package com.branora.cotuong.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

public class OnlineMatch {
    public String oID;// rival user ID
    public String mID = "";// online match ID
    public String lang = "";// language of game
    public boolean iOK;
    public boolean playBlack = false;
    public int vCode;
    public String sFEN = "";
    public String rFEN = "";
    public Array<Integer> mvs;
    public int rand;
    public int gTime = 600;
    public int mTime = 60;
    public boolean oKnowCap = false;
    public boolean blackChess;

    public static OnlineMatch fromJson(Json json, String str) {
        OnlineMatch jsonData = json.fromJson(OnlineMatch.class, str);

        return jsonData;
    }

    /**
     * True when both records share rFEN and blackChess but have opposite playBlack values; throws
     * if this rFEN is null.
     */
    public boolean isSame(OnlineMatch dataToSet) {
        return rFEN.equals(dataToSet.rFEN)
                && blackChess == dataToSet.blackChess
                && playBlack != dataToSet.playBlack;
    }

    public OnlineMatch() {
        mvs = new Array<Integer>();
    }

    /**
     * Clears only iOK and the two FEN strings; mvs, times and IDs keep their values.
     */
    public void reset() {
        iOK = false;
        sFEN = "";
        rFEN = "";
    }

    public String toJson(Json json) {

        String ret = json.toJson(this);
        return ret;
    }
}

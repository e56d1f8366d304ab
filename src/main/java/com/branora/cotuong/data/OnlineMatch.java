package com.branora.cotuong.data;

import r2.a_2;
import r2.m_2;

public class OnlineMatch {
    public String oID;// rival user ID
    public String mID = "";// online match ID
    public String lang = "";// language of game
    public boolean iOK;
    public boolean playBlack = false;
    public int vCode;
    public String sFEN = "";
    public String rFEN = "";
    public a_2<Integer> mvs;
    public int rand;
    public int gTime = 600;
    public int mTime = 60;
    public boolean oKnowCap = false;
    public boolean blackChess;

    public static OnlineMatch fromJson(m_2 json, String str) {
        OnlineMatch jsonData = json.c(OnlineMatch.class, str);

        return jsonData;
    }

    /**
     * A match is the same only when the random FEN and chess mode agree and the sides are
     * opposite.
     */
    public boolean isSame(OnlineMatch dataToSet) {
        return rFEN.equals(dataToSet.rFEN)
                && blackChess == dataToSet.blackChess
                && playBlack != dataToSet.playBlack;
    }

    /**
     * mvs starts as an empty list.
     */
    public OnlineMatch() {
        mvs = new a_2<Integer>();
    }

    /**
     * Clears only readiness and the FENs; the moves, times and IDs are kept.
     */
    public void reset() {
        iOK = false;
        sFEN = "";
        rFEN = "";
    }

    public String toJson(m_2 json) {

        String ret = json.k(this);
        return ret;
    }
}

/*
 * xqvda: the Xiangqi engine behind com.branora.jnivda.SolvotixAI.
 *
 * One engine state for the whole library. Squares are on a 16-wide padded board (0x33..0xCB,
 * column = sq % 16 - 3, row = sq / 16 - 3, row 0 is red's back rank, the FEN's last rank), a move is
 * from | to << 8, and a piece is its side (8 red, 16 black) plus its type 0..6.
 * In the hidden-piece variant a face-down piece moves as the piece whose start square it stands
 * on (pc) and turns face up as its real identity (real) when it first moves.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

enum { KING, ADVISOR, ELEPHANT, HORSE, ROOK, CANNON, PAWN };
enum { RED = 8, BLACK = 16 };
#define MAXHIST 2048            /* plies a game may hold */
#define MAXPLY 64               /* search depth */
#define MAXMV 160               /* pseudo-legal moves of one position */
#define MATE 10000
#define BAN 9000                /* a banned repetition loses, a little less badly than mate */
#define INF 20000

typedef struct {
    int mv;
    uint64_t key;               /* position key before the move */
    unsigned char pc, real, hid; /* what stood on the target square */
    unsigned char mpc, mhid;    /* the mover as it stood on its square */
    unsigned char check, chase; /* the move gives check / chases a piece */
} Hist;

typedef struct {
    unsigned char pc[256], real[256], hid[256];
    int side, n;
    uint64_t key;
    Hist h[MAXHIST + MAXPLY + 16];
} Pos;

static Pos g, sp, tmp;          /* the game, the copy the search works on, a scratch position */
static int dark;
static unsigned char startPc[256];
static uint64_t Z[256][24], zSide;
static volatile int stopFlag;
static int aborted, histTab[65536];
static long nodes;
static double deadline;

static const int DIR[4] = { -16, 16, -1, 1 };
static const int DIAG[4] = { -17, -15, 15, 17 };
static const int HORSE_D[8] = { -33, -31, -18, -14, 14, 18, 31, 33 };
static const int HORSE_LEG[8] = { -16, -16, -1, 1, -1, 1, 16, 16 };
static const int VAL[7] = { 0, 120, 120, 270, 600, 285, 30 };
static const int MAXCOUNT[7] = { 1, 2, 2, 2, 2, 2, 5 };
static const char *LETTERS = "KABNRCP";
static const char *START_FEN = "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 0 1";

static int onBoard(int sq) {
    return sq >= 0 && sq < 256 && sq / 16 >= 3 && sq / 16 <= 12 && sq % 16 >= 3 && sq % 16 <= 11;
}

static int inPalace(int sq) {
    int r = sq / 16 - 3, c = sq % 16 - 3;
    return onBoard(sq) && c >= 3 && c <= 5 && (r <= 2 || r >= 7);
}

/* Rows 0..4 are red's half, rows 5..9 black's. */
static int ownHalf(int sq, int side) {
    return side == RED ? sq / 16 - 3 <= 4 : sq / 16 - 3 >= 5;
}

static uint64_t hashOf(const Pos *p) {
    uint64_t k = p->side == BLACK ? zSide : 0;
    int sq;
    for (sq = 0; sq < 256; sq++) k ^= Z[sq][p->pc[sq]];
    return k;
}

/* Pseudo-legal moves of the piece on f, appended to mv from index n; returns the new count. */
static int genFrom(const Pos *p, int f, int *mv, int n) {
    int piece = p->pc[f], me = piece & 24, i, to, d;
    switch (piece & 7) {
    case KING:
        for (i = 0; i < 4; i++)
            if (inPalace(to = f + DIR[i]) && !(p->pc[to] & me)) mv[n++] = f | to << 8;
        break;
    case ADVISOR:               /* face up in the hidden-piece variant, advisors and elephants go anywhere */
        for (i = 0; i < 4; i++)
            if ((dark ? onBoard(to = f + DIAG[i]) : inPalace(to = f + DIAG[i])) && !(p->pc[to] & me))
                mv[n++] = f | to << 8;
        break;
    case ELEPHANT:
        for (i = 0; i < 4; i++)
            if (onBoard(to = f + 2 * DIAG[i]) && (dark || ownHalf(to, me)) && !p->pc[f + DIAG[i]]
                    && !(p->pc[to] & me))
                mv[n++] = f | to << 8;
        break;
    case HORSE:
        for (i = 0; i < 8; i++)
            if (onBoard(to = f + HORSE_D[i]) && !p->pc[f + HORSE_LEG[i]] && !(p->pc[to] & me))
                mv[n++] = f | to << 8;
        break;
    case ROOK:
    case CANNON:
        for (i = 0; i < 4; i++) {
            d = DIR[i];
            for (to = f + d; onBoard(to) && !p->pc[to]; to += d) mv[n++] = f | to << 8;
            if (!onBoard(to)) continue;
            if ((piece & 7) == ROOK) {
                if (!(p->pc[to] & me)) mv[n++] = f | to << 8;
                continue;
            }
            for (to += d; onBoard(to) && !p->pc[to]; to += d);   /* the cannon jumps its screen */
            if (onBoard(to) && !(p->pc[to] & me)) mv[n++] = f | to << 8;
        }
        break;
    case PAWN:
        if (onBoard(to = f + (me == RED ? 16 : -16)) && !(p->pc[to] & me)) mv[n++] = f | to << 8;
        if (!ownHalf(f, me))
            for (i = 2; i < 4; i++)
                if (onBoard(to = f + DIR[i]) && !(p->pc[to] & me)) mv[n++] = f | to << 8;
        break;
    }
    return n;
}

/* Pseudo-legal moves of the side to move; only captures when caps is set. */
static int gen(const Pos *p, int *mv, int caps) {
    int sq, n = 0, i, k;
    for (sq = 0x33; sq <= 0xCB; sq++) {
        if (!(p->pc[sq] & p->side)) continue;
        k = genFrom(p, sq, mv, n);
        if (!caps) n = k;
        else for (i = n; i < k; i++) if (p->pc[mv[i] >> 8]) mv[n++] = mv[i];
    }
    return n;
}

/* Is the king of side me attacked (flying general included)? */
static int inCheck(const Pos *p, int me) {
    int k, i, d, to, x, opp = me ^ 24;
    for (k = 0x33; k <= 0xCB && p->pc[k] != me + KING; k++);
    if (k > 0xCB) return 0;
    for (i = 0; i < 4; i++) {
        d = DIR[i];
        for (to = k + d; onBoard(to) && !p->pc[to]; to += d);
        if (!onBoard(to)) continue;
        x = p->pc[to];
        if (x == opp + ROOK || x == opp + KING) return 1;
        if (to == k + d && x == opp + PAWN && (-d == (opp == RED ? -16 : 16) || ((d == 1 || d == -1) && !ownHalf(to, opp))))
            return 1;
        for (to += d; onBoard(to) && !p->pc[to]; to += d);
        if (onBoard(to) && p->pc[to] == opp + CANNON) return 1;
    }
    for (i = 0; i < 8; i++)
        if (onBoard(to = k - HORSE_D[i]) && p->pc[to] == opp + HORSE && !p->pc[to + HORSE_LEG[i]]) return 1;
    for (i = 0; i < 4; i++) {
        if (p->pc[k + DIAG[i]] == opp + ADVISOR) return 1;
        if (onBoard(to = k + 2 * DIAG[i]) && p->pc[to] == opp + ELEPHANT && !p->pc[k + DIAG[i]]) return 1;
    }
    return 0;
}

static void unmake(Pos *p) {
    Hist *h = &p->h[--p->n];
    int f = h->mv & 255, t = h->mv >> 8;
    p->real[f] = p->real[t];
    p->pc[f] = h->mpc;
    p->hid[f] = h->mhid;
    p->pc[t] = h->pc;
    p->real[t] = h->real;
    p->hid[t] = h->hid;
    p->side ^= 24;
    p->key = h->key;
}

/* Plays a pseudo-legal move; takes it back and returns 0 if it leaves the mover in check. */
static int make(Pos *p, int mv) {
    int f = mv & 255, t = mv >> 8, me = p->side;
    Hist *h = &p->h[p->n++];
    h->mv = mv;
    h->key = p->key;
    h->pc = p->pc[t];
    h->real = p->real[t];
    h->hid = p->hid[t];
    h->mpc = p->pc[f];
    h->mhid = p->hid[f];
    h->chase = 0;
    p->key ^= Z[t][p->pc[t]] ^ Z[f][p->pc[f]] ^ Z[t][p->real[f]] ^ zSide;
    p->pc[t] = p->real[t] = p->real[f];
    p->hid[t] = 0;
    p->pc[f] = p->real[f] = p->hid[f] = 0;
    p->side = me ^ 24;
    if (inCheck(p, me)) {
        unmake(p);
        return 0;
    }
    h->check = (unsigned char) inCheck(p, p->side);
    return 1;
}

static int isLegal(Pos *p, int mv) {
    int list[MAXMV], n, i, f = mv & 255;
    if (!onBoard(f) || !(p->pc[f] & p->side) || p->n >= MAXHIST) return 0;
    n = genFrom(p, f, list, 0);
    for (i = 0; i < n && list[i] != mv; i++);
    if (i == n || !make(p, mv)) return 0;
    unmake(p);
    return 1;
}

static int hasLegalMove(Pos *p) {
    int mv[MAXMV], n = gen(p, mv, 0), i;
    for (i = 0; i < n; i++)
        if (make(p, mv[i])) {
            unmake(p);
            return 1;
        }
    return 0;
}

/* Can the side to move take back on sq? */
static int recaptures(Pos *p, int sq) {
    int mv[MAXMV], n = gen(p, mv, 1), i;
    for (i = 0; i < n; i++)
        if (mv[i] >> 8 == sq && make(p, mv[i])) {
            unmake(p);
            return 1;
        }
    return 0;
}

/* After a move to sq: does the moved piece (not king or pawn) threaten to take a piece (not king
 * or pawn) that is unprotected or clearly worth more? */
static int chases(Pos *p, int sq) {
    int mv[MAXMV], n, i, v, a = p->pc[sq] & 7, found = 0;
    if (a == KING || a == PAWN) return 0;
    p->side ^= 24;
    n = genFrom(p, sq, mv, 0);
    for (i = 0; i < n && !found; i++) {
        v = p->pc[mv[i] >> 8];
        if (!v || (v & 7) == KING || (v & 7) == PAWN || !make(p, mv[i])) continue;
        found = VAL[v & 7] > VAL[a] + 100 || !recaptures(p, mv[i] >> 8);
        unmake(p);
    }
    p->side ^= 24;
    return found;
}

/* 0 if the position has not occurred `recur` times before since the last capture or reveal;
 * else 1 + 2 (the side to move checked or chased with every move) + 4 (the side that just moved did). */
static int repStatus(const Pos *p, int recur) {
    int i, self = 0, perpSelf = 1, perpOpp = 1;
    for (i = p->n - 1; i >= 0 && !p->h[i].pc && !p->h[i].mhid; i--) {
        const Hist *h = &p->h[i];
        if (self) perpSelf &= h->check | h->chase;
        else perpOpp &= h->check | h->chase;
        self = !self;
        if (!self && h->key == p->key && --recur == 0) return 1 + (perpSelf ? 2 : 0) + (perpOpp ? 4 : 0);
    }
    return 0;
}

static int drawn(const Pos *p) {
    int sq, i, attackers = 0, r;
    for (sq = 0x33; sq <= 0xCB; sq++)
        if (p->pc[sq] && (p->pc[sq] & 7) >= HORSE) attackers++;
    for (i = p->n - 1; i >= 0 && !p->h[i].pc; i--);
    r = repStatus(p, 2);
    return !attackers || p->n - 1 - i >= 120 || r == 1 || r == 7;
}

static void fromFen(Pos *p, const char *s) {
    int r = 0, c = 0, t;
    const char *l;
    memset(p->pc, 0, sizeof p->pc);
    memset(p->hid, 0, sizeof p->hid);
    for (; *s && *s != ' '; s++) {
        if (*s == '/') r++, c = 0;
        else if (*s >= '1' && *s <= '9') c += *s - '0';
        else {
            t = *s >= 'a' ? *s - 32 : *s;
            t = t == 'E' ? 'B' : t == 'H' ? 'N' : t;
            l = strchr(LETTERS, t);
            if (l && r < 10 && c < 9) p->pc[(12 - r) * 16 + c + 3] = (*s >= 'a' ? BLACK : RED) + (l - LETTERS);
            c++;
        }
    }
    while (*s == ' ') s++;
    p->side = *s == 'b' ? BLACK : RED;
    memcpy(p->real, p->pc, sizeof p->real);
    p->n = 0;
    p->key = hashOf(p);
}

/* Turns every piece but the kings that stands on its own start square face down and deals their
 * real identities out at random among the face-down squares of the same side. */
static void deal(Pos *p) {
    int sq[32], n, side, i, j, x;
    for (side = RED; side <= BLACK; side += 8) {
        n = 0;
        for (i = 0x33; i <= 0xCB; i++)
            if ((p->pc[i] & 24) == side && (p->pc[i] & 7) != KING && p->pc[i] == startPc[i]) sq[n++] = i;
        for (i = 0; i < n; i++) p->hid[sq[i]] = 1;
        for (i = n - 1; i > 0; i--) {
            j = rand() % (i + 1);
            x = p->real[sq[i]], p->real[sq[i]] = p->real[sq[j]], p->real[sq[j]] = (unsigned char) x;
        }
    }
}

static void toFen(const Pos *p, char *out) {
    int r, c, e, k = 0, x;
    for (r = 0; r < 10; r++) {
        for (c = 0, e = 0; c < 9; c++) {
            x = p->real[(12 - r) * 16 + c + 3];
            if (!x) {
                e++;
                continue;
            }
            if (e) out[k++] = (char) ('0' + e), e = 0;
            out[k++] = (char) (LETTERS[x & 7] + (x & BLACK ? 32 : 0));
        }
        if (e) out[k++] = (char) ('0' + e);
        if (r < 9) out[k++] = '/';
    }
    strcpy(out + k, p->side == BLACK ? " b - - 0 1" : " w - - 0 1");
}

static int legalPos(int sq, int piece) {
    int r = sq / 16 - 3, c = sq % 16 - 3, side = piece & 24, rr = side == RED ? r : 9 - r;
    if ((piece & ~31) || (side != RED && side != BLACK) || (piece & 7) > PAWN) return 0;
    if (!onBoard(sq)) return sq >= 0 && (r == -1 || r == 10) && c >= 0 && c <= 8;   /* back to the reserve */
    if (g.pc[sq]) return 0;   /* an occupied square takes no other piece */
    switch (piece & 7) {
    case KING: return inPalace(sq) && rr <= 2;
    case ADVISOR: return inPalace(sq) && rr <= 2 && (rr + c - 3) % 2 == 0;
    case ELEPHANT: return rr <= 4 && rr % 2 == 0 && c % 2 == 0 && (rr / 2 + c / 2) % 2 == 1;
    case PAWN: return rr >= 5 || (rr >= 3 && c % 2 == 0);
    }
    return 1;
}

static int eval(const Pos *p) {
    int sq, x, t, adv, c, v, s = 0;
    for (sq = 0x33; sq <= 0xCB; sq++) {
        if (!(x = p->pc[sq])) continue;
        t = x & 7;
        c = sq % 16 - 3;
        adv = x & RED ? sq / 16 - 3 : 12 - sq / 16;   /* rows from its own back rank */
        v = VAL[t];
        if (t == PAWN && adv >= 5) v = 70 - 5 * abs(c - 4) + (adv == 7 || adv == 8 ? 20 : 0);
        if (t == HORSE) v += 4 * (adv < 6 ? adv : 6) - (c == 0 || c == 8 ? 10 : 0);
        s += (x & p->side) ? v : -v;
    }
    return s;
}

static double now(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

static int halted(void) {
    if (stopFlag || ((++nodes & 1023) == 0 && deadline > 0 && now() > deadline)) aborted = 1;
    return aborted;
}

/* Sorts mv by sc, highest first (stable). */
static void sortBy(int *mv, int *sc, int n) {
    int i, j, m, s;
    for (i = 1; i < n; i++) {
        m = mv[i], s = sc[i];
        for (j = i; j > 0 && sc[j - 1] < s; j--) mv[j] = mv[j - 1], sc[j] = sc[j - 1];
        mv[j] = m, sc[j] = s;
    }
}

/* Captures first, most valuable victim by least valuable attacker, then moves that cut off before. */
static void order(const Pos *p, int *mv, int n) {
    int sc[MAXMV], i, v;
    for (i = 0; i < n; i++) {
        v = p->pc[mv[i] >> 8];
        sc[i] = v ? (1 << 20) + VAL[v & 7] * 8 - VAL[p->pc[mv[i] & 255] & 7] : histTab[mv[i]];
    }
    sortBy(mv, sc, n);
}

static int quiesce(Pos *p, int alpha, int beta, int ply) {
    int mv[MAXMV], n, i, s, best, check = p->n ? p->h[p->n - 1].check : inCheck(p, p->side);
    if (halted()) return 0;
    if (ply >= MAXPLY) return eval(p);
    best = check ? -MATE + ply : eval(p);   /* in check every move is tried, else only captures */
    if (best >= beta) return best;
    if (best > alpha) alpha = best;
    n = gen(p, mv, !check);
    order(p, mv, n);
    for (i = 0; i < n; i++) {
        if (!make(p, mv[i])) continue;
        s = -quiesce(p, -beta, -alpha, ply + 1);
        unmake(p);
        if (aborted) return 0;
        if (s > best && (best = s) > alpha && (alpha = s) >= beta) break;
    }
    return best;
}

static int search(Pos *p, int depth, int alpha, int beta, int ply) {
    int mv[MAXMV], n, i, s, r, best = -MATE + ply, cut = 0;   /* no legal move: mate or stalemate, both lose */
    if (halted()) return 0;
    if ((r = repStatus(p, 1)))   /* a repeat: a draw, unless one side did nothing but check */
        return ((r & 2) ? ply - BAN : 0) + ((r & 4) ? BAN - ply : 0);
    if (depth <= 0 || ply >= MAXPLY) return quiesce(p, alpha, beta, ply);
    n = gen(p, mv, 0);
    order(p, mv, n);
    for (i = 0; i < n; i++) {
        if (!make(p, mv[i])) continue;
        s = -search(p, depth - 1, -beta, -alpha, ply + 1);
        unmake(p);
        if (aborted) return 0;
        if (s > best && (best = s) > alpha && (alpha = s) >= beta) {
            cut = mv[i];
            break;
        }
    }
    if (cut && histTab[cut] < 1 << 19) histTab[cut] += depth * depth;
    return best;
}

/* Iterative deepening on a copy of the game, within secs seconds (if > 0) and depth plies (if > 0);
 * weak play searches at most 3 plies and picks among the root moves with some noise. */
static int findBest(float secs, int depth, int weak) {
    int mv[MAXMV], sc[MAXMV], n, i, k, d, s, alpha, best, cur;
    memcpy(&sp, &g, sizeof sp);
    for (i = 0; i < 256; i++)
        if (sp.hid[i]) sp.real[i] = sp.pc[i];   /* the search does not look under face-down pieces */
    aborted = 0;
    nodes = 0;
    memset(histTab, 0, sizeof histTab);
    deadline = secs > 0 ? now() + secs : 0;
    n = gen(&sp, mv, 0);
    for (i = k = 0; i < n; i++)
        if (make(&sp, mv[i])) unmake(&sp), mv[k++] = mv[i];
    if (!(n = k)) return 0;
    order(&sp, mv, n);
    best = mv[0];
    if (depth <= 0 || depth > MAXPLY) depth = MAXPLY;
    if (weak && depth > 3) depth = 3;
    for (d = 1; d <= depth; d++) {
        alpha = -INF;
        cur = best;
        for (i = 0; i < n; i++) {
            make(&sp, mv[i]);
            s = -search(&sp, d - 1, -INF, weak ? INF : -alpha, 1);
            unmake(&sp);
            if (aborted) break;
            sc[i] = weak ? s + rand() % 60 : s;
            if (sc[i] > alpha) alpha = sc[i], cur = mv[i];
        }
        if (aborted) {
            if (i > 0) best = cur;   /* the last best move was searched first, so cur is no worse */
            break;
        }
        sortBy(mv, sc, n);
        best = mv[0];
        if (alpha > MATE - MAXPLY || alpha < -MATE + MAXPLY) break;
    }
    return best;
}

static void load(const char *fen) {
    fromFen(&g, fen);
    if (dark) deal(&g);
}

static void edited(void) {
    g.n = 0;
    g.key = hashOf(&g);
}

static int putMoves(JNIEnv *env, jintArray out, const int *mv, int n) {
    jint len = (*env)->GetArrayLength(env, out), zero = 0;
    if (n > len) n = len;
    (*env)->SetIntArrayRegion(env, out, 0, n, (const jint *) mv);
    if (n < len) (*env)->SetIntArrayRegion(env, out, n, 1, &zero);
    return n;
}

/* The 90 cells of a 256-square array, row by row. */
static void cells(const unsigned char *b, unsigned char *out) {
    int i;
    for (i = 0; i < 90; i++) out[i] = b[(i / 9 + 3) * 16 + i % 9 + 3];
}

static jint putBoard(JNIEnv *env, jbyteArray out, const unsigned char *b) {
    unsigned char c[90];
    jint len = (*env)->GetArrayLength(env, out);
    cells(b, c);
    (*env)->SetByteArrayRegion(env, out, 0, len < 90 ? len : 90, (const jbyte *) c);
    return 90;
}

static uint64_t splitmix(uint64_t *x) {
    uint64_t z = (*x += 0x9E3779B97F4A7C15ULL);
    z = (z ^ (z >> 30)) * 0xBF58476D1CE4E5B9ULL;
    z = (z ^ (z >> 27)) * 0x94D049BB133111EBULL;
    return z ^ (z >> 31);
}

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_branora_jnivda_SolvotixAI_jni##name

JNI(jlong, Initialize)(JNIEnv *env, jobject self, jobject activity, jboolean blackChess) {
    uint64_t x = 1;
    int sq, k;
    for (sq = 0; sq < 256; sq++)
        for (k = 1; k < 24; k++) Z[sq][k] = splitmix(&x);
    zSide = splitmix(&x);
    srand((unsigned) time(NULL));
    dark = 0;
    fromFen(&g, START_FEN);
    memcpy(startPc, g.pc, sizeof startPc);
    dark = blackChess;
    load(START_FEN);
    stopFlag = 0;
    return 0;
}

JNI(jlong, SetBlackChess)(JNIEnv *env, jobject self, jboolean blackChess) {
    dark = blackChess;
    return 0;
}

JNI(void, Dispose)(JNIEnv *env, jobject self) {
    /* the state is static: nothing to free */
}

JNI(void, FromFen)(JNIEnv *env, jobject self, jstring fen, jint fenSide) {
    const char *s;
    if (!fen) return;
    s = (*env)->GetStringUTFChars(env, fen, NULL);
    load(s);
    (*env)->ReleaseStringUTFChars(env, fen, s);
}

/* Puts the real identities of a saved deal (a toFen of the dealt position) under the face-down pieces. */
JNI(void, RestoreFromFen)(JNIEnv *env, jobject self, jstring fen, jint fenSide) {
    const char *s;
    int sq;
    if (!fen) return;
    s = (*env)->GetStringUTFChars(env, fen, NULL);
    fromFen(&tmp, s);
    (*env)->ReleaseStringUTFChars(env, fen, s);
    for (sq = 0x33; sq <= 0xCB; sq++)
        if (g.hid[sq] && (tmp.pc[sq] & 24) == (g.pc[sq] & 24) && (tmp.pc[sq] & 7) != KING) g.real[sq] = tmp.pc[sq];
}

/* The real layout, face-down pieces under their real identities. */
JNI(jstring, ToFen)(JNIEnv *env, jobject self) {
    char buf[128];
    toFen(&g, buf);
    return (*env)->NewStringUTF(env, buf);
}

JNI(jboolean, MakeMove)(JNIEnv *env, jobject self, jint mv) {
    if (!isLegal(&g, mv)) return JNI_FALSE;
    make(&g, mv);
    g.h[g.n - 1].chase = (unsigned char) chases(&g, mv >> 8);
    return JNI_TRUE;
}

JNI(jboolean, ValidMove)(JNIEnv *env, jobject self, jint mv) {
    return (jboolean) isLegal(&g, mv);
}

JNI(void, Undo)(JNIEnv *env, jobject self) {
    if (g.n > 0) unmake(&g);
}

JNI(jint, GetMoveCount)(JNIEnv *env, jobject self) {
    return g.n;
}

JNI(jint, GetMovesHistory)(JNIEnv *env, jobject self, jintArray moves) {
    int mv[MAXHIST], i;
    for (i = 0; i < g.n; i++) mv[i] = g.h[i].mv;
    return putMoves(env, moves, mv, g.n);
}

/* The moves of the piece on stSq if it belongs to the side to move: legal ones, or with
 * sortMove false all it could make ignoring its own king's safety. */
JNI(jint, GetPossibleMove)(JNIEnv *env, jobject self, jint stSq, jintArray moves, jboolean sortMove) {
    int mv[MAXMV], n = 0, i, k = 0;
    if (onBoard(stSq) && (g.pc[stSq] & g.side)) n = genFrom(&g, stSq, mv, 0);
    for (i = 0; i < n; i++) {
        if (sortMove) {
            if (!make(&g, mv[i])) continue;
            unmake(&g);
        }
        mv[k++] = mv[i];
    }
    return putMoves(env, moves, mv, k);
}

/* The moves by which the other side attacks the king of the side to move. */
JNI(jint, GetCheckedMoves)(JNIEnv *env, jobject self, jintArray moves) {
    int mv[MAXMV], list[MAXMV], n, k = 0, sq, i, king;
    for (king = 0x33; king <= 0xCB && g.pc[king] != g.side + KING; king++);
    for (sq = 0x33; sq <= 0xCB; sq++) {
        if (!g.pc[sq] || (g.pc[sq] & g.side)) continue;
        n = genFrom(&g, sq, mv, 0);
        for (i = 0; i < n; i++)
            if (mv[i] >> 8 == king) list[k++] = mv[i];
    }
    return putMoves(env, moves, list, k);
}

JNI(jboolean, Checked)(JNIEnv *env, jobject self) {
    return (jboolean) inCheck(&g, g.side);
}

JNI(jboolean, IsMate)(JNIEnv *env, jobject self) {
    return (jboolean) !hasLegalMove(&g);
}

JNI(jboolean, Drawed)(JNIEnv *env, jobject self) {
    return (jboolean) drawn(&g);
}

JNI(jint, GetRepeatStatus)(JNIEnv *env, jobject self, jint checkQtt) {
    return repStatus(&g, checkQtt > 1 ? checkQtt - 1 : 1);
}

JNI(jint, GetPlayer)(JNIEnv *env, jobject self) {
    return g.side;
}

JNI(void, ChangeSide)(JNIEnv *env, jobject self) {
    g.side ^= 24;
    edited();
}

JNI(jboolean, LegalPos)(JNIEnv *env, jobject self, jint pos, jint piece) {
    return (jboolean) legalPos(pos, piece);
}

JNI(jboolean, AddPiece)(JNIEnv *env, jobject self, jint pos, jint piece) {
    int sq, count = 0;
    if (!onBoard(pos) || !legalPos(pos, piece)) return JNI_FALSE;
    for (sq = 0x33; sq <= 0xCB; sq++) count += g.pc[sq] == piece;
    if (count >= MAXCOUNT[piece & 7]) return JNI_FALSE;
    g.pc[pos] = g.real[pos] = (unsigned char) piece;
    g.hid[pos] = 0;
    edited();
    return JNI_TRUE;
}

JNI(void, DelPiece)(JNIEnv *env, jobject self, jint pos, jint piece) {
    if (!onBoard(pos)) return;
    g.pc[pos] = g.real[pos] = g.hid[pos] = 0;
    edited();
}

JNI(jint, GetBoardForRender)(JNIEnv *env, jobject self, jbyteArray board) {
    return putBoard(env, board, g.pc);
}

JNI(jint, GetBoardRealValue)(JNIEnv *env, jobject self, jbyteArray board) {
    return putBoard(env, board, g.real);
}

JNI(jint, GetBoardWithHiddenInfo)(JNIEnv *env, jobject self, jbooleanArray board) {
    unsigned char c[90];
    jint len = (*env)->GetArrayLength(env, board);
    cells(g.hid, c);
    (*env)->SetBooleanArrayRegion(env, board, 0, len < 90 ? len : 90, c);
    return 90;
}

JNI(void, SetStopSearch)(JNIEnv *env, jobject self, jboolean stop) {
    stopFlag = stop;
}

/* One search at a time: a search that starts while another runs waits for it, as both use sp. */
static pthread_mutex_t searching = PTHREAD_MUTEX_INITIALIZER;

JNI(jint, FindSolution)(JNIEnv *env, jobject self, jfloat maxThinkSec, jint depth, jboolean limitStrength) {
    int best;
    pthread_mutex_lock(&searching);
    best = findBest(maxThinkSec, depth, limitStrength);
    pthread_mutex_unlock(&searching);
    return best;
}

/*
 * Updates the integer fields of one shared BitsliceState in place through a long, fixed chain of
 * AND, OR, XOR and AND-NOT operations, run each time apply is called. The method has no branches,
 * loops or array access, so every call performs the same steps and its outcome depends only on the
 * field values at entry. Since only bitwise operators are used, each bit position of every word is
 * computed independently of the others. Many fields act as scratch words that are overwritten and
 * reread several times, while others are changed by XOR-folding a freshly computed word into their
 * old value, and later steps read those updated values. Because of this reuse the statement order
 * is part of the logic, and calls that share one state from several threads need outside
 * coordination.
 */
package com;

/**
 * Applies a fixed sequence of bitwise boolean updates to the shared state words.
 * The byte arrays passed to {@link #apply} are not read or written.
 */
final class BitsliceRound implements StateTransform {
  /**
   * Stores the caller's object by reference, so every assignment in apply changes fields that any
   * other holder of the same BitsliceState also sees. Being final, the reference is never rebound
   * after construction.
   */
  final private BitsliceState state;

  /**
   * Does no null check, so a null state is accepted here and only fails with a
   * NullPointerException at the first field access inside apply.
   */
  private BitsliceRound(final BitsliceState state) {
    this.state = state;
  }

  // The extra byte parameter only distinguishes this package-visible constructor from the private one.
  BitsliceRound(final BitsliceState state, final byte marker) {
    // The marker value is never read, so any byte, zero included, builds an identical object.
    this(state);
  }

  /**
   * Neither array is dereferenced, so null or empty arrays are accepted. Each statement reads the
   * current value of its fields, so moving a line across any assignment to a field it reads
   * changes the result.
   */
  @Override
  public final void apply(final byte[] input, final byte[] output) {
    // bo is scratch here: it holds the bits where D is set and T is clear, for example D=1100 and
    // T=1010 in binary give 0100, and the next line flips exactly those bits of bT.
    this.state.bo = this.state.D & ~this.state.T;
    this.state.bT = this.state.bo ^ this.state.bT;
    // bo is reused once its first value has been folded into bT, so that value survives only
    // inside bT; this second value, aZ XOR (ab OR T), is what the later L AND NOT bo step reads.
    this.state.bo = this.state.ab | this.state.T;
    this.state.bo = this.state.aZ ^ this.state.bo;
    // aK marks the bits where exactly one of T and D is set; it seeds bL and az here and is read
    // again, unchanged, when it is combined with L much further down.
    this.state.aK = this.state.T ^ this.state.D;
    this.state.bL = this.state.aK ^ this.state.ab;
    this.state.az = this.state.aK & ~this.state.ab;
    // bJ is T AND D, the bits set in both inputs, and it feeds bK, cd, bi, ba, ci and bz below
    // before being overwritten by the L-based chain.
    this.state.bJ = this.state.T & this.state.D;
    // Together with the next line this leaves bK equal to bJ AND ab: where bJ is 1 and ab is 0 the
    // AND-NOT term is 1 and cancels bJ to 0, while where ab is 1 the AND-NOT term is 0 and bJ
    // passes through.
    this.state.bK = this.state.bJ & ~this.state.ab;
    this.state.bK = this.state.bJ ^ this.state.bK;
    // cd and bi both start from ab OR bJ; cd is mixed with aZ at once, while bi keeps the plain OR
    // until it is combined with L later.
    this.state.cd = this.state.ab | this.state.bJ;
    this.state.cd = this.state.aZ ^ this.state.cd;
    this.state.bi = this.state.ab | this.state.bJ;
    // ba is D with the T-and-D bits removed, which equals D AND NOT T; for D=1100, T=1010 that is
    // 0100.
    this.state.ba = this.state.D & ~this.state.bJ;
    this.state.ap = this.state.ab | this.state.ba;
    this.state.ap = this.state.aZ ^ this.state.ap;
    // Because bJ is T AND D, the mask bJ AND NOT ab lies inside both T and D, so the XOR clears
    // it: ci becomes T with those bits turned off, and bz below does the same to D. With T=1, D=1,
    // ab=0 both results are 0.
    this.state.ci = this.state.bJ & ~this.state.ab;
    this.state.ci = this.state.T ^ this.state.ci;
    this.state.bz = this.state.bJ & ~this.state.ab;
    this.state.bz = this.state.D ^ this.state.bz;
    this.state.aE &= ~this.state.I;
    this.state.aE = this.state.aV ^ this.state.aE;
    // This and the next three lines build one word that is XORed into h; au is then free and is
    // immediately reloaded with A AND I.
    this.state.au = this.state.I | this.state.au;
    this.state.au = this.state.aW ^ this.state.au;
    this.state.au = this.state.Y & ~this.state.au;
    this.state.au = this.state.aE ^ this.state.au;
    // h is updated by XOR-folding, so each of its bits flips where au is 1; every later read of h
    // sees this new value, and h is folded a second time near the end.
    this.state.h = this.state.au ^ this.state.h;
    // The new au starts a cascade: bD, av, aH and finally z each take the previous word XORed into
    // their old value, so a 1 bit in c XOR (A AND I) flips the matching bit in all four.
    this.state.au = this.state.A & this.state.I;
    this.state.au = this.state.c ^ this.state.au;
    this.state.bD = this.state.au ^ this.state.bD;
    this.state.av = this.state.bD ^ this.state.av;
    this.state.aH = this.state.av ^ this.state.aH;
    this.state.z = this.state.aH ^ this.state.z;
    // With z updated, aH, av and bD are reloaded from z and r, so their cascade values remain only
    // as their contribution to z.
    this.state.aH = this.state.r & ~this.state.z;
    this.state.av = this.state.z | this.state.r;
    // OR with r followed by XOR with r leaves z AND NOT r: for z=1, r=0 the result is 1, and for
    // r=1 it is 0 whatever z is.
    this.state.bD = this.state.z | this.state.r;
    this.state.bD = this.state.r ^ this.state.bD;
    this.state.bD = this.state.H & ~this.state.bD;
    this.state.bD &= ~this.state.j;
    this.state.bc = this.state.z | this.state.bc;
    this.state.bn &= ~this.state.I;
    this.state.bn = this.state.bZ ^ this.state.bn;
    this.state.bC = this.state.bn ^ this.state.bC;
    this.state.af = this.state.bC ^ this.state.af;
    // bC is reused as af AND P; bR is then formed as af XOR ((bC XOR bR) OR d).
    this.state.bC = this.state.af & this.state.P;
    this.state.bR = this.state.bC ^ this.state.bR;
    this.state.bR |= this.state.d;
    this.state.bR = this.state.af ^ this.state.bR;
    // H AND bC XORed with bC gives bC AND NOT H: with bC=1 and H=1 the two terms cancel to 0, and
    // with H=0 the bit of bC survives.
    this.state.bn = this.state.H & this.state.bC;
    this.state.bn = this.state.bC ^ this.state.bn;
    this.state.aY = this.state.bn ^ this.state.aY;
    this.state.aY = this.state.z | this.state.aY;
    // Since bC is af AND P here, P AND NOT bC reduces to P AND NOT af; for P=1 the bit is 1 only
    // where af is 0.
    this.state.bn = this.state.P & ~this.state.bC;
    // bZ and au receive the same word, H AND NOT bn, but take separate paths: au is narrowed by d
    // on the next line and bZ is mixed with ao further down.
    this.state.bZ = this.state.H & ~this.state.bn;
    this.state.au = this.state.H & ~this.state.bn;
    this.state.au = this.state.d & ~this.state.au;
    this.state.aE = this.state.bn ^ this.state.H;
    // aW ends as H AND P AND NOT af, and aV is the bits of d outside that mask.
    this.state.aW = this.state.P & ~this.state.af;
    this.state.aW = this.state.H & this.state.aW;
    this.state.aV = this.state.d & ~this.state.aW;
    // bp is first updated by folding in af, used to build aw, and only then reloaded with H AND
    // af, so the aw chain must come before that reload.
    this.state.bp = this.state.af ^ this.state.bp;
    this.state.aw = this.state.bp | this.state.d;
    this.state.aw = this.state.z | this.state.aw;
    this.state.aw = this.state.bp ^ this.state.aw;
    this.state.aw = this.state.X | this.state.aw;
    this.state.bp = this.state.H & this.state.af;
    this.state.ae = this.state.bp & ~this.state.d;
    // bu is first af AND NOT P, folded into bY, and then rebuilt from d AND bY, so bY must be
    // updated before that rebuild reads it.
    this.state.bu = this.state.af & ~this.state.P;
    this.state.bY = this.state.bu ^ this.state.bY;
    this.state.bu = this.state.d & this.state.bY;
    this.state.bu = this.state.z | this.state.bu;
    // bI is af OR P; it is folded into ao, that into au, and au into aY, so all three carry the
    // OR.
    this.state.bI = this.state.af | this.state.P;
    this.state.ao = this.state.bI ^ this.state.ao;
    this.state.au = this.state.ao ^ this.state.au;
    this.state.aY = this.state.au ^ this.state.aY;
    this.state.aV = this.state.bI ^ this.state.aV;
    this.state.aV &= ~this.state.z;
    // au and ao are both reloaded here after their earlier values were consumed by aY; the new ao,
    // af XOR P, is read by several steps that follow.
    this.state.au = this.state.d & ~this.state.af;
    this.state.ao = this.state.af ^ this.state.P;
    // The aD chain alternately masks and folds with H, d, z and X and finally flips bb where the
    // result is 1; the intermediate aD values are not kept.
    this.state.aD = this.state.H & this.state.ao;
    this.state.aD = this.state.bn ^ this.state.aD;
    this.state.aD = this.state.d & ~this.state.aD;
    this.state.aD = this.state.bp ^ this.state.aD;
    this.state.aD &= ~this.state.z;
    this.state.aD = this.state.ae ^ this.state.aD;
    this.state.aD = this.state.X | this.state.aD;
    this.state.aD = this.state.aY ^ this.state.aD;
    this.state.bb = this.state.aD ^ this.state.bb;
    this.state.bN = this.state.ao ^ this.state.bN;
    this.state.bN ^= this.state.d;
    // bZ is rebuilt three times in a row: the first result goes into bc, the second into aV, and
    // the third, via bu, ends in the fold into a.
    this.state.bZ = this.state.ao ^ this.state.bZ;
    this.state.bZ &= ~this.state.d;
    this.state.bZ = this.state.aE ^ this.state.bZ;
    this.state.bc = this.state.bZ ^ this.state.bc;
    this.state.bZ = this.state.d & this.state.ao;
    this.state.bZ = this.state.aE ^ this.state.bZ;
    this.state.aV = this.state.bZ ^ this.state.aV;
    this.state.bZ = this.state.H & this.state.ao;
    this.state.bZ = this.state.bC ^ this.state.bZ;
    this.state.bZ |= this.state.d;
    this.state.bZ = this.state.bY ^ this.state.bZ;
    this.state.bu = this.state.bZ ^ this.state.bu;
    this.state.bu &= ~this.state.X;
    this.state.bu = this.state.bc ^ this.state.bu;
    this.state.a = this.state.bu ^ this.state.a;
    // bu is reloaded from H, ao, bI, d, aW, z and bN, then XORed into aw, and aw into o, so o
    // flips where that composite word is 1.
    this.state.bu = this.state.H & ~this.state.ao;
    this.state.bu = this.state.bI ^ this.state.bu;
    this.state.bu |= this.state.d;
    this.state.bu = this.state.aW ^ this.state.bu;
    this.state.bu &= ~this.state.z;
    this.state.bu = this.state.bN ^ this.state.bu;
    this.state.aw = this.state.bu ^ this.state.aw;
    this.state.o = this.state.aw ^ this.state.o;
    // bO is updated with ao and then drives an au chain that ends by flipping bits of K; au is
    // then reloaded as g OR K using the new K.
    this.state.bO = this.state.ao ^ this.state.bO;
    this.state.au = this.state.bO ^ this.state.au;
    this.state.au = this.state.z | this.state.au;
    this.state.au = this.state.bR ^ this.state.au;
    this.state.au |= this.state.X;
    this.state.au = this.state.aV ^ this.state.au;
    this.state.K = this.state.au ^ this.state.K;
    this.state.au = this.state.g | this.state.K;
    // ah, updated from bA and s, is folded into W; the updated W then gates as, bU, bB, aP, bd, bh
    // and bl below.
    this.state.ah = this.state.bA | this.state.ah;
    this.state.ah = this.state.s ^ this.state.ah;
    this.state.W = this.state.ah ^ this.state.W;
    this.state.as &= this.state.W;
    this.state.as = this.state.bt ^ this.state.as;
    this.state.bU = this.state.W & ~this.state.bU;
    this.state.bU = this.state.bs ^ this.state.bU;
    this.state.bU &= ~this.state.aI;
    this.state.bB = this.state.W & ~this.state.bB;
    this.state.bB = this.state.bX ^ this.state.bB;
    // The aP chain ends by XORing into L; every later read of L in this pass uses the updated
    // value, and L is folded again further down.
    this.state.aP = this.state.W & ~this.state.aP;
    this.state.aP = this.state.bk ^ this.state.aP;
    this.state.aP = this.state.aI | this.state.aP;
    this.state.aP = this.state.as ^ this.state.aP;
    this.state.L = this.state.aP ^ this.state.L;
    // aP is reloaded from the new L, and the cb, as, bi, cd, bo, cc and bK words that follow are
    // all rebuilt around this L.
    this.state.aP = this.state.L | this.state.aZ;
    this.state.aP = this.state.cb ^ this.state.aP;
    this.state.aP = this.state.h & ~this.state.aP;
    this.state.bL ^= this.state.L;
    // bQ is read here before it is itself masked with NOT L further down, so cb sees the earlier
    // bQ.
    this.state.cb = this.state.L & ~this.state.bQ;
    this.state.cb = this.state.bK ^ this.state.cb;
    this.state.as = this.state.cb & this.state.h;
    this.state.as = this.state.cb ^ this.state.as;
    this.state.as = this.state.aj & ~this.state.as;
    this.state.bi = this.state.L | this.state.bi;
    this.state.bi = this.state.az ^ this.state.bi;
    this.state.bi = this.state.h & this.state.bi;
    this.state.cd &= ~this.state.L;
    this.state.cd = this.state.aL ^ this.state.cd;
    this.state.cd = this.state.h & ~this.state.cd;
    // bo flips to L AND NOT bo using the aZ XOR (ab OR T) value built at the start, then bQ is
    // folded in.
    this.state.bo = this.state.L & ~this.state.bo;
    this.state.bo = this.state.bQ ^ this.state.bo;
    this.state.cd = this.state.bo ^ this.state.cd;
    this.state.cc &= ~this.state.L;
    this.state.cc = this.state.ab ^ this.state.cc;
    this.state.aP = this.state.cc ^ this.state.aP;
    this.state.aP = this.state.aj & this.state.aP;
    this.state.bK &= ~this.state.L;
    this.state.bK = this.state.bJ ^ this.state.bK;
    this.state.bK = this.state.h & ~this.state.bK;
    this.state.bK = this.state.bL ^ this.state.bK;
    this.state.aP = this.state.bK ^ this.state.aP;
    // c is updated by XOR with aP, and the following steps derive several masks from c and bF.
    this.state.c = this.state.aP ^ this.state.c;
    // aP, bK and cc all start as bF OR c and then diverge. bo ends as (c OR bF) XOR bF, which is c
    // AND NOT bF: c=1, bF=0 gives 1, and bF=1 gives 0.
    this.state.aP = this.state.bF | this.state.c;
    this.state.bK = this.state.bF | this.state.c;
    this.state.bL = this.state.bF & ~this.state.c;
    this.state.cc = this.state.bF | this.state.c;
    this.state.bo = this.state.c | this.state.bF;
    this.state.bo = this.state.bF ^ this.state.bo;
    // aZ is rebuilt from the updated L and bT; the bT read here is the one folded with bo at the
    // start, before bT is reloaded below.
    this.state.aZ = this.state.L | this.state.aZ;
    this.state.aZ = this.state.bT ^ this.state.aZ;
    this.state.ap = this.state.L | this.state.ap;
    this.state.ap = this.state.bQ ^ this.state.ap;
    this.state.bi = this.state.ap ^ this.state.bi;
    // ap is reloaded as v AND NOT L after its previous value was folded into bi.
    this.state.ap = this.state.v & ~this.state.L;
    this.state.bQ &= ~this.state.L;
    this.state.bQ = this.state.ci ^ this.state.bQ;
    // ci is L OR f and then loses the f bits, leaving L AND NOT f; for L=1, f=1 it is 0. bT and aL
    // both read the unmasked L OR f before that step.
    this.state.ci = this.state.L | this.state.f;
    this.state.bT = this.state.v & this.state.ci;
    this.state.aL = this.state.v & this.state.ci;
    this.state.ci &= ~this.state.f;
    this.state.bT = this.state.ci ^ this.state.bT;
    this.state.bT = this.state.D & ~this.state.bT;
    this.state.ci = this.state.v & ~this.state.L;
    this.state.cb = this.state.v & this.state.L;
    // bk starts as f AND NOT L; after the v step it becomes f XOR (v AND f AND NOT L), so a bit of
    // f is cleared only where v=1 and L=0.
    this.state.bk = this.state.f & ~this.state.L;
    this.state.aL = this.state.bk ^ this.state.aL;
    this.state.aX = this.state.aL ^ this.state.aX;
    this.state.aX = this.state.aG & this.state.aX;
    this.state.bk = this.state.v & this.state.bk;
    this.state.bk = this.state.f ^ this.state.bk;
    // aL is reloaded as L AND f, and cb, bX, bq, bs and ci below are all built from this value.
    this.state.aL = this.state.L & this.state.f;
    this.state.cb = this.state.aL ^ this.state.cb;
    this.state.cb = this.state.D & ~this.state.cb;
    this.state.cb = this.state.bk ^ this.state.cb;
    this.state.bX = this.state.v & this.state.aL;
    this.state.bX = this.state.D & ~this.state.bX;
    this.state.bX = this.state.bq ^ this.state.bX;
    this.state.aX = this.state.bX ^ this.state.aX;
    // Both bX and aX read the same aX here, so bX must be taken before aX is narrowed to br AND
    // aX.
    this.state.bX = this.state.aX | this.state.br;
    this.state.aX = this.state.br & this.state.aX;
    this.state.bq = this.state.v & ~this.state.aL;
    this.state.bq = this.state.D & ~this.state.bq;
    this.state.bs = this.state.v & ~this.state.aL;
    this.state.bs = this.state.L ^ this.state.bs;
    this.state.aS = this.state.bs ^ this.state.aS;
    this.state.aS = this.state.aG & ~this.state.aS;
    this.state.ci = this.state.aL ^ this.state.ci;
    this.state.bs = this.state.D & this.state.ci;
    this.state.bs = this.state.bk ^ this.state.bs;
    this.state.bs = this.state.aG & ~this.state.bs;
    this.state.ci = this.state.D & this.state.ci;
    // f AND NOT (L AND f) is f AND NOT L: with f=1, L=1 the bit is 0, and with L=0 it stays 1.
    this.state.aL = this.state.f & ~this.state.aL;
    this.state.ap = this.state.aL ^ this.state.ap;
    this.state.ci = this.state.ap ^ this.state.ci;
    this.state.ci = this.state.aG & ~this.state.ci;
    this.state.ci = this.state.cb ^ this.state.ci;
    // aL becomes L XOR (v AND NOT aL) and is folded into bT, then into aS; aS is then split by br
    // into a bT path and a path that flips I.
    this.state.aL = this.state.v & ~this.state.aL;
    this.state.aL = this.state.L ^ this.state.aL;
    this.state.bT = this.state.aL ^ this.state.bT;
    this.state.aS = this.state.bT ^ this.state.aS;
    this.state.bT = this.state.aS | this.state.br;
    this.state.bT = this.state.ci ^ this.state.bT;
    // bT is mixed with W here and cc is narrowed with it; this bT is the one that masks most of
    // the y-based words further down.
    this.state.bT ^= this.state.W;
    this.state.cc = this.state.bT & ~this.state.cc;
    this.state.aS = this.state.br & this.state.aS;
    this.state.aS = this.state.ci ^ this.state.aS;
    this.state.I = this.state.aS ^ this.state.I;
    this.state.aS = this.state.bo & ~this.state.I;
    this.state.bq = this.state.aL ^ this.state.bq;
    this.state.bs = this.state.bq ^ this.state.bs;
    this.state.aX = this.state.bs ^ this.state.aX;
    // aa and ak are each updated by XOR, and the bX and bs words that follow are built from ak and
    // a.
    this.state.aa = this.state.aX ^ this.state.aa;
    this.state.bX = this.state.bs ^ this.state.bX;
    this.state.ak = this.state.bX ^ this.state.ak;
    // (ak AND NOT a) XOR a equals ak OR a: ak=1, a=0 gives 1; ak=0, a=1 gives 0 XOR 1 = 1; ak=1,
    // a=1 gives 0 XOR 1 = 1. bs then takes ak AND a.
    this.state.bX = this.state.ak & ~this.state.a;
    this.state.bX = this.state.a ^ this.state.bX;
    this.state.bs = this.state.ak & this.state.a;
    // aK is rebuilt from L, bz and h, folded with bQ and then as, and the result flips w.
    this.state.aK = this.state.L | this.state.aK;
    this.state.aK = this.state.bz ^ this.state.aK;
    this.state.aK = this.state.h & ~this.state.aK;
    this.state.aK = this.state.bQ ^ this.state.aK;
    this.state.as = this.state.aK ^ this.state.as;
    this.state.w = this.state.as ^ this.state.w;
    // aU is built from L, az, h, ba, aj and bi and flips e; the steps that follow then derive
    // masks of e and u.
    this.state.aU = this.state.L | this.state.aU;
    this.state.aU = this.state.az ^ this.state.aU;
    this.state.aU = this.state.h & ~this.state.aU;
    this.state.aU = this.state.ba ^ this.state.aU;
    this.state.aU = this.state.aj & ~this.state.aU;
    this.state.aU = this.state.bi ^ this.state.aU;
    this.state.e = this.state.aU ^ this.state.e;
    // Only e and u feed this group: bi and as are u AND NOT e, ba is e AND NOT u, bQ is e XOR u
    // and bz is e OR u. aX, (u OR e) AND NOT u, equals e AND NOT u, the same as ba.
    this.state.aU = this.state.e & this.state.u;
    this.state.bi = this.state.u & ~this.state.aU;
    this.state.ba = this.state.e & ~this.state.u;
    this.state.az = this.state.ba & ~this.state.K;
    this.state.as = this.state.u & ~this.state.e;
    this.state.aK = this.state.K & this.state.as;
    this.state.bQ = this.state.e ^ this.state.u;
    this.state.bz = this.state.u | this.state.e;
    this.state.aX = this.state.bz & ~this.state.u;
    // bJ is rebuilt from L, bj, h, aZ, aj and cd and XORed into q.
    this.state.bJ = this.state.L | this.state.bJ;
    this.state.bJ = this.state.bj ^ this.state.bJ;
    this.state.bJ &= this.state.h;
    this.state.bJ = this.state.aZ ^ this.state.bJ;
    this.state.bJ &= this.state.aj;
    this.state.bJ = this.state.cd ^ this.state.bJ;
    this.state.q = this.state.bJ ^ this.state.q;
    // bd is built from W, n and aI and then waits to be combined with bl; bh and bU form the value
    // that flips p.
    this.state.bd = this.state.W & ~this.state.bd;
    this.state.bd = this.state.n ^ this.state.bd;
    this.state.bd = this.state.aI | this.state.bd;
    this.state.bh = this.state.W & this.state.bh;
    this.state.bh = this.state.bg ^ this.state.bh;
    this.state.bU = this.state.bh ^ this.state.bU;
    this.state.p = this.state.bU ^ this.state.p;
    // From here the words come from p, N, aj and F: bh is p AND NOT aj, so aj OR bh equals aj OR
    // p, and (bh AND NOT N) XOR bh is bh AND N.
    this.state.bU = this.state.p ^ this.state.N;
    this.state.bh = this.state.bU & this.state.F;
    this.state.bh = this.state.bV ^ this.state.bh;
    this.state.at = this.state.bh ^ this.state.at;
    this.state.bh = this.state.p & ~this.state.aj;
    this.state.bV = this.state.aj | this.state.bh;
    this.state.bV &= ~this.state.N;
    this.state.bg = this.state.bh & ~this.state.N;
    this.state.bg = this.state.bh ^ this.state.bg;
    this.state.bg &= this.state.F;
    this.state.n = this.state.bh ^ this.state.N;
    this.state.n = this.state.F & this.state.n;
    // bh is only widened by N after bg and n have used the narrower p AND NOT aj.
    this.state.bh = this.state.N | this.state.bh;
    this.state.bJ = this.state.p ^ this.state.aj;
    this.state.bG = this.state.bJ ^ this.state.bG;
    // The same p AND NOT N is computed twice: the first result goes into aq, the second starts a
    // new cd that ends in the x OR mask.
    this.state.cd = this.state.p & ~this.state.N;
    this.state.aq = this.state.cd ^ this.state.aq;
    this.state.aq &= ~this.state.x;
    this.state.cd = this.state.p & ~this.state.N;
    this.state.cd = this.state.bJ ^ this.state.cd;
    this.state.cd &= this.state.F;
    this.state.cd = this.state.bV ^ this.state.cd;
    this.state.cd = this.state.x | this.state.cd;
    // bV starts as p OR aj; after N OR bV and XOR with p it is (N OR aj) AND NOT p: p=0, N=1 gives
    // 1, and p=1 gives 0.
    this.state.bV = this.state.p | this.state.aj;
    this.state.aZ = this.state.F & ~this.state.bV;
    this.state.aZ = this.state.bU ^ this.state.aZ;
    this.state.aB = this.state.aZ ^ this.state.aB;
    this.state.bV = this.state.N | this.state.bV;
    this.state.bV = this.state.p ^ this.state.bV;
    // aZ is aj AND NOT p, so aj AND NOT aZ is aj AND p; for aj=1, p=1 that is 1, and for p=0 it is
    // 0.
    this.state.aZ = this.state.aj & ~this.state.p;
    this.state.bU = this.state.aj & ~this.state.aZ;
    this.state.bU = this.state.N | this.state.bU;
    this.state.bU = this.state.aZ ^ this.state.bU;
    this.state.bU = this.state.F & this.state.bU;
    this.state.bU = this.state.bJ ^ this.state.bU;
    this.state.ce = this.state.bU ^ this.state.ce;
    // ay is built from aZ, x, bg, h and aB and flips G; G then masks q and a in the steps that
    // follow.
    this.state.ay = this.state.aZ ^ this.state.ay;
    this.state.ay &= ~this.state.x;
    this.state.ay = this.state.bg ^ this.state.ay;
    this.state.ay = this.state.h & ~this.state.ay;
    this.state.ay = this.state.aB ^ this.state.ay;
    this.state.G = this.state.ay ^ this.state.G;
    // With ay equal to G AND NOT q, G AND NOT ay is G AND q, the same as bU; bq OR G equals q OR
    // G, and ci is q XOR G.
    this.state.ay = this.state.G & ~this.state.q;
    this.state.aB = this.state.G & ~this.state.ay;
    this.state.bg = this.state.a | this.state.G;
    this.state.bU = this.state.G & this.state.q;
    this.state.bJ = this.state.bU & this.state.a;
    this.state.bj = this.state.q | this.state.G;
    this.state.bq = this.state.q & ~this.state.G;
    this.state.aL = this.state.bq | this.state.G;
    this.state.ci = this.state.q ^ this.state.G;
    this.state.cb = this.state.a | this.state.ci;
    // aZ is widened by N before it is folded into n, and n into bM, which then flips Y.
    this.state.aZ = this.state.N | this.state.aZ;
    this.state.n = this.state.aZ ^ this.state.n;
    this.state.bM = this.state.n ^ this.state.bM;
    this.state.bM = this.state.h & this.state.bM;
    this.state.bM = this.state.ce ^ this.state.bM;
    this.state.Y = this.state.bM ^ this.state.Y;
    // bM is reloaded as p AND aj; bh is rebuilt from it and folded through aQ into C.
    this.state.bM = this.state.p & this.state.aj;
    this.state.bh = this.state.bM ^ this.state.bh;
    this.state.bh = this.state.F | this.state.bh;
    this.state.bh = this.state.by ^ this.state.bh;
    this.state.aQ = this.state.bh ^ this.state.aQ;
    this.state.aQ &= this.state.h;
    this.state.aQ = this.state.at ^ this.state.aQ;
    this.state.C = this.state.aQ ^ this.state.C;
    // These masks combine the new C with g and K; by and ce both start as g AND NOT C AND NOT K,
    // while n keeps only g AND NOT C.
    this.state.aQ = this.state.C | this.state.g;
    this.state.aQ = this.state.K & ~this.state.aQ;
    this.state.at = this.state.C | this.state.K;
    this.state.bh = this.state.C | this.state.g;
    this.state.by = this.state.g & ~this.state.C;
    this.state.ce = this.state.by & ~this.state.K;
    this.state.by &= ~this.state.K;
    this.state.n = this.state.g & ~this.state.C;
    // bM loses the N bits and feeds aZ and cd; the aq result then flips ac, and aq is reloaded as
    // ac AND NOT a.
    this.state.bM &= ~this.state.N;
    this.state.aZ = this.state.bM & this.state.F;
    this.state.aZ = this.state.bG ^ this.state.aZ;
    this.state.aq = this.state.aZ ^ this.state.aq;
    this.state.aq = this.state.h & ~this.state.aq;
    this.state.bM = this.state.F & ~this.state.bM;
    this.state.bM = this.state.bV ^ this.state.bM;
    this.state.cd = this.state.bM ^ this.state.cd;
    this.state.aq = this.state.cd ^ this.state.aq;
    this.state.ac = this.state.aq ^ this.state.ac;
    this.state.aq = this.state.ac & ~this.state.a;
    // bl and bd are combined and XORed into t; the long block that follows builds Q, M, be, cf and
    // y from t, l, af and B.
    this.state.bl = this.state.W & ~this.state.bl;
    this.state.bl = this.state.aR ^ this.state.bl;
    this.state.bd = this.state.bl ^ this.state.bd;
    this.state.t = this.state.bd ^ this.state.t;
    this.state.bd = this.state.d & ~this.state.t;
    this.state.bd = this.state.bE ^ this.state.bd;
    this.state.bd &= ~this.state.l;
    this.state.cg = this.state.t | this.state.cg;
    this.state.cg = this.state.aN ^ this.state.cg;
    this.state.cg ^= this.state.l;
    this.state.bl = this.state.aO & ~this.state.t;
    this.state.bl = this.state.bm ^ this.state.bl;
    this.state.aR = this.state.t | this.state.aN;
    this.state.aR = this.state.d ^ this.state.aR;
    this.state.be = this.state.aR ^ this.state.be;
    // aR is formed from J, t, aO and l here and is folded twice more before it flips M.
    this.state.aR = this.state.J & ~this.state.t;
    this.state.aR = this.state.aO ^ this.state.aR;
    this.state.aR &= this.state.l;
    this.state.cd = this.state.t | this.state.J;
    this.state.cd = this.state.aN ^ this.state.cd;
    this.state.cd = this.state.l | this.state.cd;
    this.state.bM = this.state.t | this.state.J;
    this.state.bV = this.state.bm ^ this.state.t;
    this.state.bV = this.state.l & ~this.state.bV;
    this.state.bV = this.state.bM ^ this.state.bV;
    this.state.bV = this.state.af | this.state.bV;
    this.state.bM = this.state.d & ~this.state.t;
    this.state.bM = this.state.l | this.state.bM;
    // bE XOR (bE AND NOT t) is bE AND t: with bE=1, t=1 the mask term is 0 and the bit stays 1,
    // and with t=0 it cancels to 0.
    this.state.aZ = this.state.bE & ~this.state.t;
    this.state.aZ = this.state.bE ^ this.state.aZ;
    this.state.bw = this.state.aZ ^ this.state.bw;
    this.state.bw = this.state.af | this.state.bw;
    this.state.bd = this.state.aZ ^ this.state.bd;
    this.state.bd = this.state.af | this.state.bd;
    this.state.aR = this.state.aZ ^ this.state.aR;
    this.state.aR &= ~this.state.af;
    this.state.aR = this.state.t ^ this.state.aR;
    this.state.aR = this.state.B & ~this.state.aR;
    this.state.cf = this.state.aZ ^ this.state.cf;
    this.state.aZ = this.state.l | this.state.t;
    this.state.bV = this.state.aZ ^ this.state.bV;
    this.state.bV = this.state.B & ~this.state.bV;
    this.state.aZ = this.state.bm & ~this.state.t;
    this.state.aZ = this.state.J ^ this.state.aZ;
    this.state.aZ &= this.state.l;
    this.state.aZ = this.state.J ^ this.state.aZ;
    this.state.aZ = this.state.af | this.state.aZ;
    this.state.bG = this.state.t | this.state.aN;
    // bE is masked with NOT t only here, so the reads of bE above used it unmasked.
    this.state.bE &= ~this.state.t;
    this.state.bE = this.state.aO ^ this.state.bE;
    this.state.ax = this.state.bE ^ this.state.ax;
    this.state.ax &= ~this.state.af;
    this.state.ax = this.state.cg ^ this.state.ax;
    this.state.cg = this.state.bv & ~this.state.t;
    this.state.cg = this.state.d ^ this.state.cg;
    this.state.cg &= this.state.l;
    this.state.cg = this.state.bG ^ this.state.cg;
    this.state.bw = this.state.cg ^ this.state.bw;
    // bm is masked with NOT t only after its reads above, which saw the unmasked value; the masked
    // value feeds aN and bM.
    this.state.bm &= ~this.state.t;
    this.state.bm = this.state.aN ^ this.state.bm;
    this.state.aN = this.state.l & ~this.state.bm;
    this.state.aN = this.state.bl ^ this.state.aN;
    this.state.aZ = this.state.aN ^ this.state.aZ;
    this.state.bV = this.state.aZ ^ this.state.bV;
    // Q and M are updated by XOR here; Q gates the ag-based words further down, and M is read with
    // ai.
    this.state.Q = this.state.bV ^ this.state.Q;
    this.state.bM = this.state.bm ^ this.state.bM;
    this.state.bd = this.state.bM ^ this.state.bd;
    this.state.aR = this.state.bd ^ this.state.aR;
    this.state.M = this.state.aR ^ this.state.M;
    // ch is widened by t and mixed with bv; the cd chain then flips y, which drives the following
    // block together with c, bF, bT and G.
    this.state.ch = this.state.t | this.state.ch;
    this.state.ch = this.state.bv ^ this.state.ch;
    this.state.cd = this.state.ch ^ this.state.cd;
    this.state.cd &= ~this.state.af;
    this.state.cd = this.state.cf ^ this.state.cd;
    this.state.cd = this.state.B & ~this.state.cd;
    this.state.cd = this.state.bw ^ this.state.cd;
    this.state.y = this.state.cd ^ this.state.y;
    this.state.cd = this.state.c | this.state.y;
    this.state.aP = this.state.cd ^ this.state.aP;
    this.state.cc = this.state.aP ^ this.state.cc;
    this.state.cc = this.state.G & ~this.state.cc;
    this.state.cd = this.state.bF | this.state.cd;
    this.state.cd = this.state.bT | this.state.cd;
    this.state.aL = this.state.y & this.state.aL;
    this.state.aL = this.state.G ^ this.state.aL;
    this.state.bw = this.state.bF | this.state.y;
    this.state.cf = this.state.y & this.state.bq;
    // bv marks the bits where exactly one of c and y is set, while aL below is c AND NOT y and aZ
    // is y AND c.
    this.state.bv = this.state.c ^ this.state.y;
    this.state.aR = this.state.bT | this.state.bv;
    this.state.bd = this.state.bv & ~this.state.bF;
    this.state.bd = this.state.c ^ this.state.bd;
    this.state.bM = this.state.bv ^ this.state.bF;
    this.state.bm = this.state.bv & ~this.state.bF;
    this.state.bV = this.state.y & this.state.G;
    this.state.bV = this.state.a | this.state.bV;
    this.state.bV = this.state.aL ^ this.state.bV;
    this.state.aL = this.state.c & ~this.state.y;
    this.state.aZ = this.state.aL & ~this.state.bF;
    this.state.aZ &= ~this.state.bT;
    this.state.cd = this.state.aL ^ this.state.cd;
    this.state.cd = this.state.G & ~this.state.cd;
    this.state.aN = this.state.aL | this.state.y;
    this.state.bl = this.state.aN ^ this.state.bF;
    this.state.aZ = this.state.bl ^ this.state.aZ;
    this.state.aL &= ~this.state.bT;
    this.state.aL = this.state.aP ^ this.state.aL;
    this.state.aL = this.state.G & this.state.aL;
    this.state.aL = this.state.aZ ^ this.state.aL;
    this.state.aZ = this.state.y & this.state.c;
    this.state.aP = this.state.aZ & ~this.state.bT;
    this.state.aP = this.state.bd ^ this.state.aP;
    this.state.aP = this.state.G & ~this.state.aP;
    this.state.bl = this.state.aZ & ~this.state.bF;
    this.state.bl = this.state.aZ ^ this.state.bl;
    this.state.aR = this.state.bl ^ this.state.aR;
    this.state.aR = this.state.G & ~this.state.aR;
    this.state.bl &= ~this.state.bT;
    this.state.bl = this.state.bw ^ this.state.bl;
    this.state.aP = this.state.bl ^ this.state.aP;
    this.state.aZ = this.state.bT | this.state.aZ;
    this.state.aZ = this.state.bM ^ this.state.aZ;
    this.state.cd = this.state.aZ ^ this.state.cd;
    this.state.aZ = this.state.ci ^ this.state.y;
    this.state.bM = this.state.y & ~this.state.bq;
    this.state.bM = this.state.bU ^ this.state.bM;
    this.state.bl = this.state.y & this.state.bU;
    this.state.cb = this.state.bl ^ this.state.cb;
    this.state.bl = this.state.y & ~this.state.bF;
    this.state.bK = this.state.y ^ this.state.bK;
    this.state.bw = this.state.bT & ~this.state.bK;
    this.state.bw = this.state.bd ^ this.state.bw;
    this.state.aR = this.state.bw ^ this.state.aR;
    this.state.bw = this.state.y & ~this.state.ci;
    this.state.bw = this.state.ci ^ this.state.bw;
    this.state.bj = this.state.y & ~this.state.bj;
    this.state.bj = this.state.bq ^ this.state.bj;
    // bd is y AND NOT c, so y AND NOT bd is y AND c: with y=1, c=1 it is 1, and with c=0 it is 0.
    this.state.bd = this.state.y & ~this.state.c;
    this.state.cg = this.state.y & ~this.state.bd;
    this.state.bG = this.state.bF | this.state.cg;
    this.state.bG = this.state.bv ^ this.state.bG;
    this.state.bG &= ~this.state.bT;
    this.state.bG = this.state.bK ^ this.state.bG;
    this.state.cc = this.state.bG ^ this.state.cc;
    this.state.bm = this.state.cg ^ this.state.bm;
    this.state.bl = this.state.cg ^ this.state.bl;
    this.state.cg = this.state.bd & ~this.state.bF;
    this.state.cg = this.state.bd ^ this.state.cg;
    this.state.bG = this.state.G & ~this.state.cg;
    this.state.bK = this.state.bF | this.state.bd;
    this.state.bK = this.state.bd ^ this.state.bK;
    this.state.bK = this.state.bT & ~this.state.bK;
    this.state.bK = this.state.bv ^ this.state.bK;
    this.state.bG = this.state.bK ^ this.state.bG;
    this.state.bK = this.state.bT | this.state.bd;
    this.state.bK = this.state.bl ^ this.state.bK;
    this.state.bK = this.state.G & this.state.bK;
    this.state.bK = this.state.cg ^ this.state.bK;
    this.state.bd = this.state.bF | this.state.bd;
    this.state.bd = this.state.aN ^ this.state.bd;
    this.state.bd = this.state.bT | this.state.bd;
    this.state.bd = this.state.bm ^ this.state.bd;
    // The final bd takes G XOR, and this is the value read when bd is gated by O and flips L
    // further down.
    this.state.bd ^= this.state.G;
    // These words mix y, G, a, q and the ay, aB, bq and bU masks; they are kept unchanged until
    // each is gated by i further down.
    this.state.bm = this.state.y & ~this.state.ay;
    this.state.bm = this.state.aB ^ this.state.bm;
    this.state.aN = this.state.a | this.state.bm;
    this.state.aN = this.state.bj ^ this.state.aN;
    this.state.bm = this.state.a | this.state.bm;
    this.state.bm = this.state.ay ^ this.state.bm;
    this.state.bj = this.state.y & ~this.state.G;
    this.state.bj = this.state.bq ^ this.state.bj;
    this.state.bj = this.state.a | this.state.bj;
    this.state.bj = this.state.bM ^ this.state.bj;
    this.state.aB = this.state.y & ~this.state.aB;
    this.state.aB = this.state.ci ^ this.state.aB;
    this.state.aB = this.state.a | this.state.aB;
    this.state.aB = this.state.cf ^ this.state.aB;
    this.state.cf = this.state.y & ~this.state.G;
    this.state.cf = this.state.G ^ this.state.cf;
    this.state.ci = this.state.cf & ~this.state.a;
    this.state.ci = this.state.y ^ this.state.ci;
    this.state.cf = this.state.a | this.state.cf;
    this.state.ay = this.state.y & this.state.ay;
    this.state.ay = this.state.G ^ this.state.ay;
    this.state.cf = this.state.ay ^ this.state.cf;
    this.state.bM = this.state.a | this.state.ay;
    this.state.bM = this.state.aZ ^ this.state.bM;
    this.state.bq = this.state.y & ~this.state.G;
    this.state.bq = this.state.a | this.state.bq;
    this.state.bq = this.state.bw ^ this.state.bq;
    this.state.bU = this.state.y & this.state.bU;
    this.state.bU = this.state.q ^ this.state.bU;
    this.state.bU = this.state.a & this.state.bU;
    this.state.bU = this.state.aZ ^ this.state.bU;
    // aJ is built from ch, af, be, B and ax and flips S; the masks that follow are derived from S,
    // g, C and K.
    this.state.aJ = this.state.ch ^ this.state.aJ;
    this.state.aJ = this.state.af | this.state.aJ;
    this.state.aJ = this.state.be ^ this.state.aJ;
    this.state.aJ &= this.state.B;
    this.state.aJ = this.state.ax ^ this.state.aJ;
    this.state.S = this.state.aJ ^ this.state.S;
    this.state.aJ = this.state.S & ~this.state.g;
    this.state.ax = this.state.g & ~this.state.S;
    this.state.be = this.state.ax & ~this.state.C;
    this.state.be = this.state.ax ^ this.state.be;
    this.state.be &= ~this.state.K;
    this.state.ax &= ~this.state.C;
    this.state.ax = this.state.aJ ^ this.state.ax;
    this.state.ch = this.state.ax & ~this.state.K;
    this.state.ax &= ~this.state.K;
    // aZ is S XOR g, cg is S AND g, and g AND NOT cg is g AND NOT S; for g=1, S=1 the last is 0.
    this.state.aZ = this.state.S ^ this.state.g;
    this.state.bw = this.state.aZ & ~this.state.C;
    this.state.cg = this.state.S & this.state.g;
    this.state.bl = this.state.g & ~this.state.cg;
    this.state.at = this.state.bl ^ this.state.at;
    this.state.bv = this.state.C | this.state.bl;
    this.state.bv = this.state.aJ ^ this.state.bv;
    this.state.bv ^= this.state.K;
    this.state.bh = this.state.bl ^ this.state.bh;
    this.state.bE = this.state.bh & ~this.state.K;
    this.state.ax = this.state.bh ^ this.state.ax;
    this.state.n = this.state.cg ^ this.state.n;
    this.state.ce = this.state.n ^ this.state.ce;
    this.state.aO = this.state.cg & ~this.state.C;
    this.state.aO &= ~this.state.K;
    this.state.aO = this.state.bl ^ this.state.aO;
    this.state.bl = this.state.C | this.state.cg;
    this.state.ap = this.state.g | this.state.S;
    this.state.bk = this.state.ap & ~this.state.C;
    // (C OR ap) XOR ap is C AND NOT ap, that is C with the g OR S bits removed, before K is XORed
    // in.
    this.state.bt = this.state.C | this.state.ap;
    this.state.bt = this.state.ap ^ this.state.bt;
    this.state.bt ^= this.state.K;
    this.state.ah = this.state.C | this.state.ap;
    this.state.ah = this.state.aJ ^ this.state.ah;
    this.state.au = this.state.ah ^ this.state.au;
    this.state.ah = this.state.ap & ~this.state.C;
    this.state.ah = this.state.cg ^ this.state.ah;
    this.state.ah &= ~this.state.K;
    // (g OR S) AND NOT g is S AND NOT g, the same value aJ already held from S; it feeds ch, bw
    // and bk.
    this.state.aJ = this.state.ap & ~this.state.g;
    this.state.ch = this.state.aJ ^ this.state.ch;
    this.state.bw = this.state.aJ ^ this.state.bw;
    this.state.by = this.state.bw ^ this.state.by;
    this.state.bw = this.state.K & ~this.state.bw;
    this.state.bw = this.state.bh ^ this.state.bw;
    this.state.bh = this.state.C | this.state.aJ;
    this.state.bh = this.state.cg ^ this.state.bh;
    this.state.bE = this.state.bh ^ this.state.bE;
    this.state.bk = this.state.aJ ^ this.state.bk;
    this.state.bk = this.state.K | this.state.bk;
    this.state.bk = this.state.n ^ this.state.bk;
    this.state.ap = this.state.C | this.state.ap;
    this.state.ap = this.state.aZ ^ this.state.ap;
    this.state.ah = this.state.ap ^ this.state.ah;
    // W is rebuilt from aA and ar, widened into aI and then folded into b; b then combines with r,
    // z, H, j and al in the steps that follow.
    this.state.W = this.state.aA & this.state.W;
    this.state.W = this.state.ar ^ this.state.W;
    this.state.aI = this.state.W | this.state.aI;
    this.state.aI = this.state.bB ^ this.state.aI;
    this.state.b = this.state.aI ^ this.state.b;
    this.state.aI = this.state.r & this.state.b;
    this.state.bB = this.state.r & ~this.state.aI;
    this.state.bB = this.state.z | this.state.bB;
    this.state.bB = this.state.H & this.state.bB;
    this.state.av = this.state.aI ^ this.state.av;
    this.state.av = this.state.H & ~this.state.av;
    this.state.bD = this.state.av ^ this.state.bD;
    this.state.bD = this.state.al | this.state.bD;
    this.state.av = this.state.aI & ~this.state.z;
    this.state.av = this.state.aI ^ this.state.av;
    this.state.aI = this.state.H & this.state.av;
    this.state.av = this.state.H & ~this.state.av;
    this.state.W = this.state.b ^ this.state.r;
    // ar and aA both start as z OR W; aA then becomes W XOR (z OR W), which is z AND NOT W.
    this.state.ar = this.state.z | this.state.W;
    this.state.aA = this.state.z | this.state.W;
    this.state.aA = this.state.W ^ this.state.aA;
    this.state.aA = this.state.H & ~this.state.aA;
    // W XOR (W AND NOT z) is W AND z: with W=1, z=0 the terms cancel to 0, and with z=1 W
    // survives.
    this.state.ap = this.state.W & ~this.state.z;
    this.state.ap = this.state.W ^ this.state.ap;
    this.state.aI = this.state.ap ^ this.state.aI;
    this.state.bB = this.state.ap ^ this.state.bB;
    this.state.aH = this.state.W ^ this.state.aH;
    this.state.aA = this.state.aH ^ this.state.aA;
    this.state.aA = this.state.j | this.state.aA;
    this.state.aA = this.state.bB ^ this.state.aA;
    this.state.aA = this.state.al | this.state.aA;
    this.state.bB = this.state.H & this.state.aH;
    this.state.aH &= ~this.state.H;
    this.state.W = this.state.z | this.state.W;
    this.state.W = this.state.b ^ this.state.W;
    this.state.ap = this.state.b & ~this.state.r;
    this.state.ap ^= this.state.z;
    this.state.aH = this.state.ap ^ this.state.aH;
    this.state.aZ = this.state.z | this.state.b;
    this.state.aZ = this.state.H & ~this.state.aZ;
    this.state.aZ = this.state.W ^ this.state.aZ;
    this.state.aZ &= ~this.state.j;
    // W is reloaded as b OR r and later narrowed to b AND NOT r, after n has read the wider value.
    this.state.W = this.state.b | this.state.r;
    this.state.n = this.state.H & this.state.W;
    this.state.n = this.state.ap ^ this.state.n;
    this.state.aZ = this.state.n ^ this.state.aZ;
    this.state.W &= ~this.state.r;
    this.state.bB = this.state.W ^ this.state.bB;
    this.state.bB = this.state.j | this.state.bB;
    this.state.bB = this.state.aI ^ this.state.bB;
    this.state.bB = this.state.al & this.state.bB;
    // an is folded into ai, and the words that follow combine ai with w, M and aa, ending in
    // updates to d, x and f.
    this.state.an = this.state.b | this.state.an;
    this.state.an = this.state.aT ^ this.state.an;
    this.state.ai = this.state.an ^ this.state.ai;
    this.state.an = this.state.M | this.state.ai;
    this.state.by = this.state.ai & ~this.state.by;
    this.state.by = this.state.ax ^ this.state.by;
    this.state.at = this.state.ai & this.state.at;
    this.state.at = this.state.be ^ this.state.at;
    this.state.at |= this.state.aa;
    this.state.be = this.state.ai & ~this.state.w;
    this.state.ax = this.state.w | this.state.be;
    this.state.aQ = this.state.ai & ~this.state.aQ;
    this.state.aQ = this.state.bE ^ this.state.aQ;
    this.state.bl = this.state.ai & ~this.state.bl;
    this.state.bl = this.state.ch ^ this.state.bl;
    this.state.bl = this.state.aa | this.state.bl;
    this.state.ch = this.state.w | this.state.ai;
    this.state.aO = this.state.ai & this.state.aO;
    this.state.aO = this.state.bv ^ this.state.aO;
    this.state.at = this.state.aO ^ this.state.at;
    this.state.d = this.state.at ^ this.state.d;
    this.state.ah = this.state.ai & ~this.state.ah;
    this.state.ah = this.state.bw ^ this.state.ah;
    this.state.bl = this.state.ah ^ this.state.bl;
    this.state.bl ^= this.state.r;
    this.state.ah = this.state.ai & this.state.w;
    this.state.bw = this.state.w & ~this.state.ai;
    this.state.at = this.state.M & ~this.state.bw;
    this.state.aO = this.state.w & ~this.state.bw;
    this.state.au = this.state.ai & this.state.au;
    this.state.au = this.state.bt ^ this.state.au;
    this.state.au = this.state.aa | this.state.au;
    this.state.au = this.state.aQ ^ this.state.au;
    this.state.x = this.state.au ^ this.state.x;
    this.state.ce = this.state.ai & this.state.ce;
    this.state.ce = this.state.bk ^ this.state.ce;
    this.state.ce &= ~this.state.aa;
    this.state.ce = this.state.by ^ this.state.ce;
    this.state.f = this.state.ce ^ this.state.f;
    // ce is rebuilt as ai XOR w once f has been updated.
    this.state.ce = this.state.ai ^ this.state.w;
    // bx is folded into k, then reused for the r-, z- and b-based masks that feed av and aC.
    this.state.bx = this.state.b | this.state.bx;
    this.state.bx = this.state.aC ^ this.state.bx;
    this.state.k = this.state.bx ^ this.state.k;
    this.state.bx = this.state.b & ~this.state.z;
    this.state.bx = this.state.r ^ this.state.bx;
    this.state.av = this.state.bx ^ this.state.av;
    this.state.bx = this.state.z | this.state.b;
    this.state.bx = this.state.b ^ this.state.bx;
    this.state.aC = this.state.H & ~this.state.bx;
    this.state.aC = this.state.ar ^ this.state.aC;
    this.state.aC = this.state.j | this.state.aC;
    // bH is folded into i, and the following steps gate the words built from y, G and a with i,
    // updating P, B, F and aG.
    this.state.bH = this.state.b | this.state.bH;
    this.state.bH = this.state.bW ^ this.state.bH;
    this.state.i = this.state.bH ^ this.state.i;
    this.state.bV = this.state.i & this.state.bV;
    this.state.bV = this.state.bm ^ this.state.bV;
    this.state.bV = this.state.ak & this.state.bV;
    this.state.cb = this.state.i & this.state.cb;
    this.state.cb = this.state.aB ^ this.state.cb;
    this.state.cb |= this.state.ak;
    this.state.ay = this.state.i & this.state.ay;
    this.state.ay = this.state.bJ ^ this.state.ay;
    this.state.ay = this.state.ak | this.state.ay;
    this.state.bq = this.state.i & this.state.bq;
    this.state.bq = this.state.aN ^ this.state.bq;
    this.state.bq &= ~this.state.ak;
    this.state.cf = this.state.i & this.state.cf;
    this.state.cf = this.state.bj ^ this.state.cf;
    this.state.ay = this.state.cf ^ this.state.ay;
    this.state.P = this.state.ay ^ this.state.P;
    this.state.ci = this.state.i & ~this.state.ci;
    this.state.ci = this.state.bM ^ this.state.ci;
    this.state.cb = this.state.ci ^ this.state.cb;
    this.state.B = this.state.cb ^ this.state.B;
    // f XOR (f AND NOT B) equals f AND B. bM, ay and cf are f OR B, f XOR B and f AND NOT B.
    this.state.cb = this.state.f & ~this.state.B;
    this.state.cb = this.state.f ^ this.state.cb;
    this.state.bM = this.state.B | this.state.f;
    this.state.ay = this.state.f ^ this.state.B;
    this.state.cf = this.state.f & ~this.state.B;
    this.state.bV = this.state.ci ^ this.state.bV;
    this.state.F = this.state.bV ^ this.state.F;
    this.state.bg = this.state.i & this.state.bg;
    this.state.bg = this.state.bU ^ this.state.bg;
    this.state.bq = this.state.bg ^ this.state.bq;
    this.state.aG = this.state.bq ^ this.state.aG;
    this.state.bq = this.state.f | this.state.aG;
    this.state.bg = this.state.f & ~this.state.aG;
    // am, masked with NOT b and mixed with bP, flips ag; the words that follow mix ag with I, Q
    // and Y.
    this.state.am &= ~this.state.b;
    this.state.am = this.state.bP ^ this.state.am;
    this.state.ag = this.state.am ^ this.state.ag;
    this.state.am = this.state.Q & this.state.ag;
    this.state.bP = this.state.I ^ this.state.ag;
    this.state.bU = this.state.Q & this.state.bP;
    this.state.bV = this.state.I & ~this.state.ag;
    this.state.ci = this.state.ag | this.state.bV;
    this.state.bj = this.state.I | this.state.ag;
    this.state.aN = this.state.ag & ~this.state.I;
    // aN is ag AND NOT I, so ag AND NOT aN is ag AND I; for ag=1 the bit equals I.
    this.state.bJ = this.state.ag & ~this.state.aN;
    this.state.aB = this.state.Y & ~this.state.aN;
    // bm is b AND NOT z; bH is built from it and folded into bD, which flips O.
    this.state.bm = this.state.b & ~this.state.z;
    this.state.bH = this.state.bm & ~this.state.H;
    this.state.bH = this.state.j | this.state.bH;
    this.state.bH = this.state.aH ^ this.state.bH;
    this.state.bD = this.state.bH ^ this.state.bD;
    this.state.O = this.state.bD ^ this.state.O;
    // p is folded a second time here; this value, not the earlier one, is what x and F mask below.
    this.state.bK = this.state.O & ~this.state.bK;
    this.state.bK = this.state.bG ^ this.state.bK;
    this.state.p = this.state.bK ^ this.state.p;
    this.state.bK = this.state.p & ~this.state.x;
    this.state.bG = this.state.F | this.state.p;
    this.state.bD = this.state.p & this.state.x;
    this.state.aL = this.state.O & ~this.state.aL;
    this.state.aL = this.state.cc ^ this.state.aL;
    this.state.aL ^= this.state.b;
    this.state.cc = this.state.aL & this.state.bl;
    // L is folded a second time, using the bd finished with G XOR; t below is likewise updated a
    // second time.
    this.state.aR = this.state.O & ~this.state.aR;
    this.state.aR = this.state.bd ^ this.state.aR;
    this.state.L = this.state.aR ^ this.state.L;
    this.state.aR = this.state.L & ~this.state.f;
    this.state.bd = this.state.f | this.state.L;
    this.state.aP = this.state.O & this.state.aP;
    this.state.aP = this.state.cd ^ this.state.aP;
    this.state.t = this.state.aP ^ this.state.t;
    this.state.aP = this.state.t & ~this.state.B;
    this.state.cd = this.state.B | this.state.t;
    // bm is extended with H, bx, j and av, folded into bB and then into A; most of the remaining
    // steps read the new A.
    this.state.bm = this.state.H & this.state.bm;
    this.state.bm = this.state.bx ^ this.state.bm;
    this.state.bm = this.state.j | this.state.bm;
    this.state.bm = this.state.av ^ this.state.bm;
    this.state.bB = this.state.bm ^ this.state.bB;
    this.state.A = this.state.bB ^ this.state.A;
    this.state.bB = this.state.A & ~this.state.bj;
    this.state.bB = this.state.Q & this.state.bB;
    this.state.av = this.state.A & ~this.state.ag;
    this.state.av = this.state.Q | this.state.av;
    this.state.bj ^= this.state.A;
    this.state.bB = this.state.bj ^ this.state.bB;
    this.state.bx = this.state.A & this.state.I;
    this.state.bx = this.state.ag ^ this.state.bx;
    this.state.bx = this.state.Q & this.state.bx;
    this.state.bH = this.state.A & ~this.state.aN;
    this.state.bH = this.state.bV ^ this.state.bH;
    this.state.aH = this.state.Q & this.state.bH;
    this.state.aH = this.state.bJ ^ this.state.aH;
    this.state.bW = this.state.A & this.state.ci;
    this.state.bW = this.state.I ^ this.state.bW;
    this.state.am = this.state.bW ^ this.state.am;
    this.state.am = this.state.Y & this.state.am;
    // bW starts as bF OR A; ar keeps c OR bW, and bW then becomes A XOR (c OR bW).
    this.state.bW = this.state.bF | this.state.A;
    this.state.ar = this.state.c | this.state.bW;
    this.state.bW = this.state.c | this.state.bW;
    this.state.bW = this.state.A ^ this.state.bW;
    this.state.by = this.state.A & ~this.state.I;
    this.state.by = this.state.bP ^ this.state.by;
    this.state.bk = this.state.Q & this.state.by;
    this.state.by &= ~this.state.Q;
    this.state.au = this.state.A & ~this.state.bJ;
    this.state.au = this.state.ag ^ this.state.au;
    this.state.aQ = this.state.A & this.state.bF;
    this.state.bt = this.state.aQ & ~this.state.I;
    this.state.bt = this.state.bo ^ this.state.bt;
    this.state.bt &= ~this.state.bb;
    this.state.bv = this.state.aQ & ~this.state.c;
    this.state.bE = this.state.aQ ^ this.state.c;
    this.state.bE |= this.state.I;
    this.state.bE = this.state.aQ ^ this.state.bE;
    this.state.bE = this.state.bb | this.state.bE;
    this.state.aT = this.state.A & ~this.state.aN;
    this.state.aT = this.state.aN ^ this.state.aT;
    this.state.aT &= ~this.state.Q;
    this.state.aT = this.state.bH ^ this.state.aT;
    this.state.aB = this.state.aT ^ this.state.aB;
    this.state.aT = this.state.bF ^ this.state.A;
    this.state.ar = this.state.aT ^ this.state.ar;
    this.state.bH = this.state.I & this.state.ar;
    this.state.bH = this.state.bb | this.state.bH;
    this.state.ar = this.state.I & ~this.state.ar;
    this.state.aI = this.state.c | this.state.aT;
    this.state.W = this.state.aI | this.state.I;
    this.state.W = this.state.bW ^ this.state.W;
    this.state.bE = this.state.W ^ this.state.bE;
    this.state.bE = this.state.k & this.state.bE;
    this.state.aI &= ~this.state.I;
    // W is reloaded as A AND NOT bF, feeds aS and bW, and is then rebuilt in place through several
    // steps into the word folded into bE.
    this.state.W = this.state.A & ~this.state.bF;
    this.state.aS = this.state.W ^ this.state.aS;
    this.state.aS &= ~this.state.bb;
    this.state.bW = this.state.W ^ this.state.c;
    this.state.W = this.state.A & ~this.state.W;
    this.state.W = this.state.c | this.state.W;
    this.state.W = this.state.aQ ^ this.state.W;
    this.state.W = this.state.I & ~this.state.W;
    this.state.W = this.state.aT ^ this.state.W;
    this.state.n = this.state.A & this.state.aN;
    this.state.n = this.state.aN ^ this.state.n;
    this.state.n = this.state.Q & ~this.state.n;
    this.state.n = this.state.bj ^ this.state.n;
    this.state.am = this.state.n ^ this.state.am;
    this.state.n = this.state.A & ~this.state.I;
    this.state.n = this.state.ag ^ this.state.n;
    this.state.by = this.state.n ^ this.state.by;
    this.state.by = this.state.Y & ~this.state.by;
    this.state.bj = this.state.Q & ~this.state.n;
    this.state.bj = this.state.au ^ this.state.bj;
    this.state.bj = this.state.Y & this.state.bj;
    this.state.au = this.state.A & ~this.state.bP;
    this.state.au = this.state.bP ^ this.state.au;
    this.state.bU = this.state.au ^ this.state.bU;
    this.state.bU = this.state.Y & ~this.state.bU;
    this.state.bU = this.state.aH ^ this.state.bU;
    this.state.bU = this.state.e | this.state.bU;
    this.state.au = this.state.Q & ~this.state.au;
    this.state.aH = this.state.A & ~this.state.bV;
    this.state.aH = this.state.bP ^ this.state.aH;
    this.state.aH = this.state.Q | this.state.aH;
    this.state.aH = this.state.n ^ this.state.aH;
    this.state.bj = this.state.aH ^ this.state.bj;
    this.state.bU = this.state.bj ^ this.state.bU;
    // h is folded again, so bG, which reads h next, sees the second update.
    this.state.h = this.state.bU ^ this.state.h;
    this.state.bG = this.state.h & this.state.bG;
    this.state.bU = this.state.A & ~this.state.I;
    this.state.bU = this.state.bJ ^ this.state.bU;
    this.state.bJ = this.state.Q & ~this.state.bU;
    this.state.bJ = this.state.bU ^ this.state.bJ;
    this.state.bU = this.state.A & this.state.ag;
    this.state.bU = this.state.bP ^ this.state.bU;
    this.state.bP = this.state.Q & this.state.bU;
    this.state.bP = this.state.I ^ this.state.bP;
    this.state.bP = this.state.Y & this.state.bP;
    this.state.bP = this.state.bx ^ this.state.bP;
    this.state.bP = this.state.e | this.state.bP;
    this.state.av = this.state.bU ^ this.state.av;
    this.state.by = this.state.av ^ this.state.by;
    this.state.bP = this.state.by ^ this.state.bP;
    // v flips by bP; the following block then rebuilds masks from L, v, f and aG.
    this.state.v = this.state.bP ^ this.state.v;
    this.state.bP = this.state.L & ~this.state.v;
    // bP is L AND NOT v, so L AND NOT bP is L AND v: with L=1, v=1 it is 1, and with v=0 it is 0.
    this.state.by = this.state.L & ~this.state.bP;
    this.state.bd = this.state.bP ^ this.state.bd;
    this.state.bd &= ~this.state.aG;
    this.state.bd = this.state.v ^ this.state.bd;
    this.state.av = this.state.f | this.state.bP;
    this.state.av = this.state.L ^ this.state.av;
    this.state.av = this.state.aG | this.state.av;
    this.state.bU = this.state.f | this.state.bP;
    this.state.bx = this.state.bP & ~this.state.f;
    this.state.bj = this.state.v & ~this.state.L;
    this.state.aH = this.state.f | this.state.bj;
    this.state.n = this.state.f | this.state.bj;
    this.state.n = this.state.by ^ this.state.n;
    this.state.by = this.state.L | this.state.bj;
    this.state.aH = this.state.by ^ this.state.aH;
    this.state.aH = this.state.aG | this.state.aH;
    this.state.by &= ~this.state.f;
    this.state.by = this.state.v ^ this.state.by;
    this.state.aH = this.state.by ^ this.state.aH;
    this.state.bj &= ~this.state.f;
    this.state.bj = this.state.bP ^ this.state.bj;
    this.state.bg = this.state.bj ^ this.state.bg;
    this.state.bj = this.state.L | this.state.v;
    this.state.aR = this.state.bj ^ this.state.aR;
    this.state.bj = this.state.aG & ~this.state.aR;
    this.state.bj = this.state.v ^ this.state.bj;
    this.state.av = this.state.aR ^ this.state.av;
    this.state.aR = this.state.v ^ this.state.f;
    this.state.bP = this.state.aR | this.state.aG;
    this.state.bP = this.state.bx ^ this.state.bP;
    this.state.aR |= this.state.aG;
    this.state.aR = this.state.n ^ this.state.aR;
    this.state.n = this.state.v ^ this.state.L;
    this.state.bU = this.state.n ^ this.state.bU;
    this.state.bq = this.state.bU ^ this.state.bq;
    this.state.bU = this.state.A & this.state.ci;
    this.state.au = this.state.bU ^ this.state.au;
    this.state.au = this.state.Y & this.state.au;
    this.state.au = this.state.bB ^ this.state.au;
    this.state.au &= ~this.state.e;
    this.state.au = this.state.aB ^ this.state.au;
    // af is folded again; au and aB both take af AND NOT P, while bB, bU and by all take af AND P.
    this.state.af = this.state.au ^ this.state.af;
    this.state.au = this.state.af & ~this.state.P;
    this.state.aB = this.state.af & ~this.state.P;
    this.state.bB = this.state.af & this.state.P;
    this.state.bU = this.state.af & this.state.P;
    this.state.n = this.state.af & this.state.d;
    this.state.bx = this.state.P ^ this.state.af;
    this.state.bx = this.state.d & this.state.bx;
    this.state.by = this.state.af & this.state.P;
    this.state.ci = this.state.A & this.state.ci;
    this.state.ci = this.state.bV ^ this.state.ci;
    this.state.bk = this.state.ci ^ this.state.bk;
    this.state.bk = this.state.Y & ~this.state.bk;
    this.state.bk = this.state.bJ ^ this.state.bk;
    this.state.bk &= ~this.state.e;
    this.state.bk = this.state.am ^ this.state.bk;
    // V is updated by XOR with bk, after which bk is reloaded as bF AND NOT A, and am becomes bk
    // OR A, equal to bF OR A.
    this.state.V = this.state.bk ^ this.state.V;
    this.state.bk = this.state.bF & ~this.state.A;
    this.state.am = this.state.bk | this.state.A;
    this.state.bJ = this.state.am & ~this.state.c;
    this.state.bJ = this.state.bF ^ this.state.bJ;
    this.state.aI = this.state.bJ ^ this.state.aI;
    this.state.bH = this.state.aI ^ this.state.bH;
    this.state.bE = this.state.bH ^ this.state.bE;
    // bE picks up z, and the next four words are OR and AND-NOT masks of bl and bE.
    this.state.bE ^= this.state.z;
    this.state.bH = this.state.bl | this.state.bE;
    this.state.aI = this.state.bE & ~this.state.bl;
    this.state.ci = this.state.bl | this.state.bE;
    this.state.bV = this.state.bE & ~this.state.bl;
    this.state.ar = this.state.bJ ^ this.state.ar;
    this.state.am &= ~this.state.c;
    this.state.am &= ~this.state.I;
    this.state.am = this.state.bv ^ this.state.am;
    this.state.am = this.state.k & ~this.state.am;
    this.state.bL = this.state.bk ^ this.state.bL;
    this.state.bL |= this.state.I;
    this.state.bL = this.state.c ^ this.state.bL;
    this.state.bL = this.state.bb | this.state.bL;
    this.state.bv = this.state.c | this.state.bk;
    this.state.bv = this.state.bF ^ this.state.bv;
    this.state.aN = this.state.I & this.state.bv;
    this.state.aN = this.state.bW ^ this.state.aN;
    this.state.aN &= ~this.state.bb;
    this.state.aN = this.state.W ^ this.state.aN;
    this.state.bv &= ~this.state.I;
    this.state.bv = this.state.aT ^ this.state.bv;
    this.state.bL = this.state.bv ^ this.state.bL;
    // bk XOR (bk AND NOT c) is bk AND c: with bk=1, c=0 the terms cancel to 0, and with c=1 bk
    // survives.
    this.state.bv = this.state.bk & ~this.state.c;
    this.state.bv = this.state.bk ^ this.state.bv;
    this.state.bv = this.state.I & this.state.bv;
    this.state.bv = this.state.bo ^ this.state.bv;
    this.state.bt = this.state.bv ^ this.state.bt;
    this.state.bt = this.state.k & ~this.state.bt;
    this.state.bt = this.state.aN ^ this.state.bt;
    // N is the last word to be folded; bt and bv both become N AND NOT F, bo and W both become N
    // AND F, and aN is their XOR.
    this.state.N = this.state.bt ^ this.state.N;
    this.state.bt = this.state.N & ~this.state.F;
    this.state.aN = this.state.F ^ this.state.N;
    this.state.bv = this.state.N & ~this.state.F;
    this.state.bo = this.state.N & this.state.F;
    this.state.W = this.state.N & this.state.F;
    // ap is reloaded as aT XOR (c OR bk) as the final step, so this is the value the next call
    // reads.
    this.state.ap = this.state.c | this.state.bk;
    this.state.ap = this.state.aT ^ this.state.ap;
  }
}

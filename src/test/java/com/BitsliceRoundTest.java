package com;

import static org.junit.Assert.*;

import org.junit.Test;

public class BitsliceRoundTest {
    @Test
    public void roundLeavesTheWordsItsLinesDetermine() {
        BitsliceState s = new BitsliceState();
        s.c = 0b0101;
        s.z = 0b0011;
        s.o = 0b1001;
        s.N = 0b1100;
        s.F = 0b1010;
        new BitsliceRound(s, (byte) 7).apply(new byte[0], new byte[0]);
        // Lines 78-85 (all other words 0): au = A & I = 0; au = c ^ au = 0101; bD = au ^ bD = 0101;
        // av = bD ^ av = 0101; aH = av ^ aH = 0101; z = aH ^ z = 0101 ^ 0011 = 0110. z is written once.
        assertEquals(0b0110, s.z);
        // Lines 121-125: bp = af ^ bp = 0; aw = bp | d = 0; aw = z | aw = 0110; aw = bp ^ aw = 0110;
        // aw = X | aw = 0110. Lines 171-177: bu = H & ~ao = 0, ^ bI (0), | d (0), ^ aW (0), & ~z,
        // ^ bN (0) = 0; aw = bu ^ aw = 0110. Line 179: o = aw ^ o = 0110 ^ 1001 = 1111.
        assertEquals(0b1111, s.o);
        // Last lines 1137-1145 read the round's final N, F, c, bk and aT:
        // bt = bv = N & ~F, aN = F ^ N, bo = W = N & F, ap = aT ^ (c | bk).
        assertNotEquals(0, s.N & ~s.F);
        assertNotEquals(0, s.N & s.F);
        assertEquals(s.N & ~s.F, s.bt);
        assertEquals(s.N & ~s.F, s.bv);
        assertEquals(s.F ^ s.N, s.aN);
        assertEquals(s.N & s.F, s.bo);
        assertEquals(s.N & s.F, s.W);
        assertEquals(s.aT ^ (s.c | s.bk), s.ap);
    }
}

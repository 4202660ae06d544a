package com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Checks BitsliceRound2 against the properties its comments state. */
public class BitsliceRound2Test {
    @Test
    public void lanesAreIndependent() {
        CipherStates.assertLanesIndependent(BitsliceRound2::new);
    }

    @Test
    public void secondCallDoesNotRepeatFirst() {
        CipherStates.assertSecondCallDiffers(BitsliceRound2::new);
    }

    @Test
    public void byteArraysAreIgnored() {
        CipherStates.assertBytesIgnored(BitsliceRound2::new);
    }

    /** Values the comments give for fields that are not written again before the call returns. */
    @Test
    public void finalValuesMatchComments() {
        CipherState s = CipherStates.random(6);
        new BitsliceRound2(s).transform(null, null);
        // cz = e & ~Y, cE = e & Y and ao = e | Y.
        assertEquals(s.e & ~s.Y, s.cz);
        assertEquals(s.e & s.Y, s.cE);
        assertEquals(s.e | s.Y, s.ao);
        // ae = y & ~O; aQ = O ^ (O & ~G) = O & G.
        assertEquals(s.y & ~s.O, s.ae);
        assertEquals(s.O & s.G, s.aQ);
        // S and aW both get Q & ~aW from the same aW.
        assertEquals(s.S, s.aW);
        assertEquals(s.bJ & ~s.A, s.at);
        assertEquals(s.cz & ~s.A, s.bx);
        // aw held bu | (Y ^ Q & ~cE) before its final XOR with b.
        assertEquals(s.b ^ (s.bu | (s.Y ^ s.Q & ~s.cE)), s.aw);
    }
}

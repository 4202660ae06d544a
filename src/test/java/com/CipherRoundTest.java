package com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Checks CipherRound against the properties its comments state. */
public class CipherRoundTest {
    @Test
    public void lanesAreIndependent() {
        CipherStates.assertLanesIndependent(CipherRound::new);
    }

    @Test
    public void secondCallDoesNotRepeatFirst() {
        CipherStates.assertSecondCallDiffers(CipherRound::new);
    }

    @Test
    public void byteArraysAreIgnored() {
        CipherStates.assertBytesIgnored(CipherRound::new);
    }

    /** Values the comments give for fields that are not written again before the call returns. */
    @Test
    public void finalValuesMatchComments() {
        CipherState s = CipherStates.random(6);
        new CipherRound(s).transform(null, null);
        // bj and ba both hold c & ~bT once c is final.
        assertEquals(s.c & ~s.bT, s.bj);
        assertEquals(s.bj, s.ba);
        // bC starts as a copy of aA and is XORed with E, leaving aA unchanged.
        assertEquals(s.aA ^ s.E, s.bC);
        assertEquals(s.J ^ s.t, s.bd);
        assertEquals(s.af | s.bV, s.bA);
    }
}

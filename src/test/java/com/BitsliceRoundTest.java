package com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Checks BitsliceRound against the properties its javadoc and comments state. */
public class BitsliceRoundTest {
    @Test
    public void lanesAreIndependent() {
        CipherStates.assertLanesIndependent(BitsliceRound::new);
    }

    @Test
    public void secondCallDoesNotRepeatFirst() {
        CipherStates.assertSecondCallDiffers(BitsliceRound::new);
    }

    @Test
    public void byteArraysAreIgnored() {
        CipherStates.assertBytesIgnored(BitsliceRound::new);
    }

    @Test
    public void neverWritesTheFieldsItOnlyReads() {
        CipherState s = CipherStates.random(5);
        int[] before = readOnly(s);
        new BitsliceRound(s).transform(null, null);
        assertArrayEquals(before, readOnly(s));
    }

    /** Values the comments give for fields that are not written again before the call returns. */
    @Test
    public void finalValuesMatchComments() {
        CipherState s = CipherStates.random(6);
        new BitsliceRound(s).transform(null, null);
        assertEquals(s.x45 & ~s.x53, s.x157);
        assertEquals(s.x53 & ~s.x45, s.x89);
        assertEquals(s.x61 & s.x39, s.x128);
        // x61 ^ (x39 | x61) equals x39 & ~x61, here masked further with x31.
        assertEquals(s.x39 & ~s.x61 & s.x31, s.x76);
        assertEquals(s.x76, s.x68);
        assertEquals(s.x5 | s.x21, s.x120);
        assertEquals(s.x3 & s.x35, s.x162);
        assertEquals(s.x162, s.x116);
        // Several fields receive the same x33 & x41.
        int x33AndX41 = s.x33 & s.x41;
        assertArrayEquals(new int[] {x33AndX41, x33AndX41, x33AndX41, x33AndX41, x33AndX41},
                new int[] {s.x144, s.x147, s.x154, s.x119, s.x66});
    }

    /** The fields the javadoc says the method only reads. */
    private static int[] readOnly(CipherState s) {
        return new int[] {s.x0, s.x1, s.x14, s.x24, s.x25, s.x28, s.x32, s.x36, s.x38, s.x42,
            s.x44, s.x50, s.x54, s.x59, s.x86, s.x105};
    }
}

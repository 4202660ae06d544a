package com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

/** Checks SerpentSbox against the properties its comments state. */
public class SerpentSboxTest {
    @Test
    public void lanesAreIndependent() {
        CipherStates.assertLanesIndependent(SerpentSbox::new);
    }

    @Test
    public void secondCallDoesNotRepeatFirst() {
        CipherStates.assertSecondCallDiffers(SerpentSbox::new);
    }

    @Test
    public void byteArraysAreIgnored() {
        CipherStates.assertBytesIgnored(SerpentSbox::new);
    }

    /** The first step discards the incoming w1, while w144 is XORed into, so it matters. */
    @Test
    public void incomingW1IsDiscardedButW144IsNot() {
        CipherState base = CipherStates.random(5);
        CipherState otherW1 = CipherStates.random(5);
        CipherState otherW144 = CipherStates.random(5);
        otherW1.w1 = ~base.w1;
        otherW144.w144 = ~base.w144;
        new SerpentSbox(base).transform(null, null);
        new SerpentSbox(otherW1).transform(null, null);
        new SerpentSbox(otherW144).transform(null, null);
        assertArrayEquals(CipherStates.values(base), CipherStates.values(otherW1));
        assertFalse(Arrays.equals(CipherStates.values(base), CipherStates.values(otherW144)));
    }

    /** Values the comments give for fields that are not written again before the call returns. */
    @Test
    public void finalValuesMatchComments() {
        CipherState s = CipherStates.random(6);
        new SerpentSbox(s).transform(null, null);
        // Complements of the final w44, w122, w124, w64 and w86.
        assertEquals(~s.w44, s.w160);
        assertEquals(~s.w122, s.w167);
        assertEquals(~s.w124, s.w174);
        assertEquals(~s.w64, s.w82);
        assertEquals(~s.w86, s.w178);
        // w99 held w93 | w132 and is left as w93 & ~w132: 0101 and 0011 give 0100.
        assertEquals(s.w93 & ~s.w132, s.w99);
    }
}

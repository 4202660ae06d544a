package com;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Checks BitslicedTransform against the properties its comments state. */
public class BitslicedTransformTest {
    @Test
    public void lanesAreIndependent() {
        CipherStates.assertLanesIndependent(BitslicedTransform::new);
    }

    @Test
    public void secondCallDoesNotRepeatFirst() {
        CipherStates.assertSecondCallDiffers(BitslicedTransform::new);
    }

    @Test
    public void byteArraysAreIgnored() {
        CipherStates.assertBytesIgnored(BitslicedTransform::new);
    }

    /** Values the comments give for fields that are not written again before the call returns. */
    @Test
    public void finalValuesMatchComments() {
        CipherState s = CipherStates.random(6);
        new BitslicedTransform(s).transform(null, null);
        // Every two-input mix of a = slice4 and b = slice20.
        int a = s.slice4;
        int b = s.slice20;
        assertEquals(a & b, s.slice98);
        assertEquals(b & ~a, s.slice112);
        assertEquals(a & ~b, s.slice104);
        assertEquals(b & ~a, s.slice70);
        assertEquals(a ^ b, s.slice146);
        assertEquals(a | b, s.slice129);
        assertEquals(a & ~b, s.slice101);
        // slice157 = slice5 & slice27, then slice142, slice76 and slice161.
        assertEquals(s.slice5 & s.slice27, s.slice157);
        assertEquals(s.slice27 | s.slice5, s.slice142);
        assertEquals(s.slice5 ^ s.slice27, s.slice76);
        assertEquals(s.slice5 & ~s.slice27, s.slice161);
        // With a = slice57 and b = slice41.
        assertEquals(s.slice57 & ~s.slice41, s.slice72);
        assertEquals(s.slice72, s.slice79);
        assertEquals(s.slice57 & s.slice41, s.slice131);
        assertEquals(s.slice131, s.slice150);
        assertEquals(s.slice131, s.slice128);
        assertEquals(s.slice3 & (s.slice41 ^ s.slice57), s.slice127);
        // The split of slice39 against slice31 at the end.
        assertEquals(s.slice39 & ~s.slice31, s.slice123);
        assertEquals(s.slice123, s.slice125);
        assertEquals(s.slice39 & s.slice31, s.slice118);
        assertEquals(s.slice118, s.slice48);
        assertEquals(s.slice39 ^ s.slice31, s.slice91);
        // slice114 = slice135 & ~slice26, slice97 = slice135 ^ slice26, and slice67 built on both.
        assertEquals(s.slice135 & ~s.slice26, s.slice114);
        assertEquals(s.slice135 ^ s.slice26, s.slice97);
        assertEquals(s.slice97 ^ (s.slice2 | s.slice114), s.slice67);
    }
}

package com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.function.Function;

/**
 * Test helpers for the bitsliced circuits: reads and writes every int field of a CipherState by
 * reflection, and checks the properties all five circuits share.
 */
final class CipherStates {
    private static final Field[] FIELDS = CipherState.class.getDeclaredFields();

    private CipherStates() {
    }

    /** A state whose fields hold random values from the given seed. */
    static CipherState random(long seed) {
        Random random = new Random(seed);
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = random.nextInt();
        }
        return of(values);
    }

    /** A state holding the given values, in declaration order. */
    static CipherState of(int[] values) {
        CipherState state = new CipherState();
        try {
            for (int i = 0; i < FIELDS.length; i++) {
                FIELDS[i].setInt(state, values[i]);
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return state;
    }

    /** All fields of the state, in declaration order. */
    static int[] values(CipherState state) {
        int[] values = new int[FIELDS.length];
        try {
            for (int i = 0; i < FIELDS.length; i++) {
                values[i] = FIELDS[i].getInt(state);
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return values;
    }

    /** Bit k of every value copied into all 32 bits, so each becomes 0 or -1. */
    static int[] lane(int[] values, int k) {
        int[] lane = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            lane[i] = -((values[i] >>> k) & 1);
        }
        return lane;
    }

    /**
     * Bit k of a run on random fields must equal a run on bit k alone, for every k: no bit moves
     * to another position and no lane affects another.
     */
    static void assertLanesIndependent(Function<CipherState, BlockTransform> circuit) {
        CipherState state = random(1);
        int[] in = values(state);
        circuit.apply(state).transform(null, null);
        int[] out = values(state);
        for (int k = 0; k < 32; k++) {
            CipherState single = of(lane(in, k));
            circuit.apply(single).transform(null, null);
            assertArrayEquals("lane " + k, lane(out, k), values(single));
        }
    }

    /** Two calls on one state end elsewhere than one call does. */
    static void assertSecondCallDiffers(Function<CipherState, BlockTransform> circuit) {
        CipherState state = random(2);
        BlockTransform transform = circuit.apply(state);
        transform.transform(null, null);
        int[] once = values(state);
        transform.transform(null, null);
        assertFalse(Arrays.equals(once, values(state)));
    }

    /** The byte arrays stay unchanged, and the state ends as it does when both are null. */
    static void assertBytesIgnored(Function<CipherState, BlockTransform> circuit) {
        Random random = new Random(3);
        byte[] in = new byte[16];
        byte[] out = new byte[16];
        random.nextBytes(in);
        random.nextBytes(out);
        byte[] inCopy = in.clone();
        byte[] outCopy = out.clone();
        CipherState withBytes = random(4);
        CipherState withNulls = random(4);
        circuit.apply(withBytes).transform(in, out);
        circuit.apply(withNulls).transform(null, null);
        assertArrayEquals(inCopy, in);
        assertArrayEquals(outCopy, out);
        assertArrayEquals(values(withNulls), values(withBytes));
    }
}

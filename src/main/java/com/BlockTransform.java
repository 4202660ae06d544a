package com;

/**
 * One step of a block cipher that works on a shared {@link CipherState}. Implementations keep the
 * state they were built with and update its fields in place on every call.
 */
interface BlockTransform {
    /**
     * Runs the step once on the shared state.
     *
     * @param in the input block, which an implementation may ignore
     * @param out the output block, which an implementation may ignore
     */
    void transform(byte[] in, byte[] out);
}

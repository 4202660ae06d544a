/*
 * Runs a fixed straight-line Boolean circuit over the numbered word fields of a shared
 * CipherState, using only AND, OR, XOR, AND-NOT and NOT, so each bit position is computed
 * independently of the others. The constructor keeps a reference to the caller's state object, and
 * transform reads and overwrites that object's fields in place without touching either byte array.
 * Many fields act as temporaries that are overwritten and read again within the same call, so
 * statement order carries the meaning: moving a line changes which value a later read sees.
 * Results are merged mostly through the form x = y ^ x, which XORs a newly built term into a
 * field's existing contents, and a few results are also stored in complemented form in a second
 * field. Because every input is a field's current content, the outcome of each call depends on
 * what the state held beforehand.
 */
package com;

/**
 * Keeps no data beyond the state reference, so all of its behaviour lives in transform, and two
 * instances built on the same CipherState act on the same words.
 */
final class SerpentSbox implements BlockTransform {
    /**
     * Holds the caller's object itself, so every write in transform lands in that shared
     * instance.
     */
    private CipherState state;

    /**
     * Only stores the reference; no field of the state is read, checked or copied until transform
     * runs.
     */
    SerpentSbox( CipherState inst ) {
	// There is no null check here. A null inst only fails, with a NullPointerException, at the
	// first field access in transform.
	state = inst;
    }
	
    // Boolean circuit over the shared state words; the byte arrays are not used here.
    @Override
    public final void transform( byte[] in, byte[] out ) {
        // w1 becomes ((w139 ^ (w26 & w66)) | w42) & ~w124, using the values these fields hold on
        // entry, because w139 and w124 are overwritten only further down. Per bit, w26=1, w66=1,
        // w139=0, w42=0 and w124=0 give 1, while w124=1 forces 0.
        state.w1 = state.w26 & state.w66;

        state.w1 = state.w139 ^ state.w1;
        state.w1 = state.w1 | state.w42;
        state.w1 = state.w1 & ~state.w124;

        // w177 = w50 ^ (w26 & ~w4); the next two statements fold it into w144 and then fold the
        // updated w144 into w1.
        state.w177 = state.w26 & ~state.w4;
        state.w177 = state.w50 ^ state.w177;

        // The form x = y ^ x keeps a field's earlier contents, so w144 ends as its entry value XOR
        // w177, and w1 then carries that whole sum on top of the masked term built above.
        state.w144 = state.w177 ^ state.w144;
        state.w1 = state.w144 ^ state.w1;
        // The entry w181 is read inside the AND-NOT before being replaced, giving w184 ^ (w26 &
        // ~old w181); this result goes into w138 and then, through the updated w138, into w174.
        state.w181 = state.w26 & ~state.w181;
        state.w181 = state.w184 ^ state.w181;

        state.w138 = state.w181 ^ state.w138;
        state.w174 = state.w138 ^ state.w174;
        // w138 has already been consumed by w174, so it is reused here as w66 ^ (w26 & ~w4), a
        // term that differs from w177 above only in its XOR operand.
        state.w138 = state.w26 & ~state.w4;
        state.w138 = state.w66 ^ state.w138;

        // w100 absorbs the temporary and w148 absorbs the new w100, so the same term reaches both
        // fields before w100 is overwritten.
        state.w100 = state.w138 ^ state.w100;
        state.w148 = state.w100 ^ state.w148;
        // w100 is reused for w26 & ~w50, folded into w44, and the updated w44 is then folded into
        // w64.
        state.w100 = state.w26 & ~state.w50;
        state.w44 = state.w100 ^ state.w44;

        state.w64 = state.w44 ^ state.w64;
        // w139 first becomes w180 ^ (w26 & entry w139) and is folded into w168; the next step
        // narrows that same value by w42 and adds w71, so the two updates cannot swap places.
        state.w139 = state.w26 & state.w139;
        state.w139 = state.w180 ^ state.w139;
        state.w168 = state.w139 ^ state.w168;

        state.w139 = state.w42 & state.w139;
        state.w139 = state.w71 ^ state.w139;
        // w186 mixes its own entry value with w26, is masked by w42, offset by w127, widened by
        // w124 and finally XORed with w168, so w168 must already hold the w139 term.
        state.w186 = state.w186 ^ state.w26;
        state.w186 = state.w42 & ~state.w186;

        state.w186 = state.w127 ^ state.w186;
        state.w186 = state.w124 | state.w186;
        state.w186 = state.w168 ^ state.w186;
        // XOR chain in which each field absorbs the one before it after that one was updated, so
        // w5 ends as the XOR of the entry values of w5, w82, w101, w128 and w122. Per bit, if only
        // entry w122 is 1, all of w128, w101, w82 and w5 become 1.
        state.w128 = state.w122 ^ state.w128;

        state.w101 = state.w128 ^ state.w101;
        state.w82 = state.w101 ^ state.w82;
        state.w5 = state.w82 ^ state.w5;
        // w82 starts as w21 | w5, so w82 & ~w21 reduces to w5 & ~w21. w101 and w128 must read this
        // OR value before w82 is rewritten to w5 ^ (w82 & ~w37).
        state.w82 = state.w21 | state.w5;

        state.w101 = state.w37 | state.w82;
        state.w128 = state.w82 & ~state.w21;
        state.w82 = state.w82 & ~state.w37;
        state.w82 = state.w5 ^ state.w82;

        // w122 = w5 & w21 feeds w168 = w128 ^ (w37 | w122), which is folded into w165.
        state.w122 = state.w5 & state.w21;
        state.w168 = state.w37 | state.w122;
        state.w168 = state.w128 ^ state.w168;
        state.w165 = state.w168 ^ state.w165;

        // (w37 | w122) ^ w122 keeps only the w37 bits outside w122, so w128 becomes w37 & ~w122:
        // w37=1, w122=1 gives 1 ^ 1 = 0, while w37=1, w122=0 gives 1.
        state.w128 = state.w37 | state.w122;
        state.w128 = state.w122 ^ state.w128;
        // w127 and the first w180 are both w122 & ~w37, and w71 becomes w29 & (w37 | w122).
        state.w127 = state.w122 & ~state.w37;
        state.w71 = state.w37 | state.w122;

        state.w71 = state.w29 & state.w71;
        // w122 ^ (w122 & ~w37) leaves w122 & w37, so w180 ends as w29 & ~(w5 & w21 & w37); this
        // must run before w122 is reused below.
        state.w180 = state.w122 & ~state.w37;
        state.w180 = state.w122 ^ state.w180;
        state.w180 = state.w29 & ~state.w180;

        // w122 is now reused as w154 & ~w5, and every later read in this stretch sees that value
        // instead of w5 & w21.
        state.w122 = state.w154 & ~state.w5;
        // w49 = w121 | (w49 ^ w122), so a set w121 bit makes this term 1 before w100 is folded in.
        state.w49 = state.w122 ^ state.w49;
        state.w49 = state.w121 | state.w49;
        // (w33 & ~w122) ^ w122 equals w33 | w122, so w44 becomes (w33 | w122) & ~w121; w33=0,
        // w122=1, w121=0 gives 0 ^ 1 = 1.
        state.w44 = state.w33 & ~state.w122;

        state.w44 = state.w122 ^ state.w44;
        state.w44 = state.w44 & ~state.w121;
        // w100 = w5 ^ (w33 & ~w122) is folded into w49, after which w100 is reset to the bare w33
        // & ~w122 that later steps read.
        state.w100 = state.w33 & ~state.w122;
        state.w100 = state.w5 ^ state.w100;

        state.w49 = state.w100 ^ state.w49;
        state.w100 = state.w33 & ~state.w122;
        // With w122 = w154 & ~w5, w5 | w122 equals w5 | w154; w66 replaces its entry value with
        // this masked by ~w121, and w28 absorbs it.
        state.w138 = state.w5 | state.w122;
        state.w66 = state.w138 & ~state.w121;

        state.w28 = state.w138 ^ state.w28;
        // w181 must read w138 before w138 is narrowed to w122 ^ (w33 & w138); w184 then takes that
        // narrowed value masked by ~w121.
        state.w181 = state.w138 ^ state.w33;
        state.w138 = state.w33 & state.w138;
        state.w138 = state.w122 ^ state.w138;

        state.w184 = state.w138 & ~state.w121;
        // w144 = w33 & ~w5, and w177 is replaced by w51 | (w181 ^ (w121 | w144)); its previous
        // value already went into w144 above.
        state.w144 = state.w33 & ~state.w5;
        state.w177 = state.w121 | state.w144;
        state.w177 = state.w181 ^ state.w177;

        state.w177 = state.w51 | state.w177;
        // w181 is reused as w5 ^ w21, and w52 becomes w5 ^ (w181 & ~w37).
        state.w181 = state.w5 ^ state.w21;
        state.w52 = state.w181 & ~state.w37;
        state.w52 = state.w5 ^ state.w52;

        // w166 = w84 & ~(w82 ^ (w29 & ~w181)), with w82 still holding w5 ^ (w82 & ~w37).
        state.w166 = state.w29 & ~state.w181;
        state.w166 = state.w82 ^ state.w166;
        state.w166 = state.w84 & ~state.w166;
        // w101, still the w37 OR value, becomes w52 ^ (w29 & ~(w181 ^ w101)); this is the only
        // read of that w52 before it is rebuilt with w21 in place of w5.
        state.w101 = state.w181 ^ state.w101;

        state.w101 = state.w29 & ~state.w101;
        state.w101 = state.w52 ^ state.w101;
        state.w52 = state.w181 & ~state.w37;
        state.w52 = state.w21 ^ state.w52;

        // w82 = w165 ^ (w84 & (w5 ^ (w29 & ~w52))); since w165 absorbed w168 above, w82 carries
        // that term too.
        state.w82 = state.w29 & ~state.w52;
        state.w82 = state.w5 ^ state.w82;
        state.w82 = state.w84 & state.w82;
        state.w82 = state.w165 ^ state.w82;

        // w52 = w84 & ~(w128 ^ (w29 & ~w52)), where w128 is still w37 & ~w122 from above.
        state.w52 = state.w29 & ~state.w52;
        state.w52 = state.w128 ^ state.w52;
        state.w52 = state.w84 & ~state.w52;
        // w128 = w101 ^ (w84 & (w168 ^ (w29 & ~w181))).
        state.w128 = state.w29 & ~state.w181;

        state.w128 = state.w168 ^ state.w128;
        state.w128 = state.w84 & state.w128;
        state.w128 = state.w101 ^ state.w128;
        // w101 must read the full w128 before the next line narrows w128 to w128 & w121.
        state.w101 = state.w121 | state.w128;

        state.w128 = state.w128 & state.w121;
        // Three folds in a row: w127 absorbs w181, w180 absorbs the new w127, and w166 absorbs the
        // new w180.
        state.w127 = state.w181 ^ state.w127;
        state.w180 = state.w127 ^ state.w180;
        state.w166 = state.w180 ^ state.w166;

        // Both w180 here and w166 below read the same w166 and w82, and w121 chooses the result
        // per bit. With w121=1, w180 is ~w82 and w166 is w82 ^ w166; with w121=0, w180 is w82 ^
        // w166 and w166 is just w82.
        state.w180 = state.w121 | state.w166;
        state.w180 = state.w82 ^ state.w180;
        // w108 absorbs w180, and w180 is then reused as w93 ^ the new w108.
        state.w108 = state.w180 ^ state.w108;
        state.w180 = state.w93 ^ state.w108;

        state.w166 = state.w121 & state.w166;
        state.w166 = state.w82 ^ state.w166;
        state.w164 = state.w166 ^ state.w164;
        // The freshly updated w164 masks w119, w6, w58 and w83 against their entry values; the
        // masked terms go into w41, w84 and w31, or into w83 with the entry w154 added. w119,
        // w131, w6, w173 and w58 are each overwritten with w164/w38 combinations only after their
        // entry value has been read.
        state.w119 = state.w164 & state.w119;

        state.w119 = state.w131 ^ state.w119;
        state.w41 = state.w119 ^ state.w41;
        state.w119 = state.w164 ^ state.w38;
        state.w131 = state.w38 & state.w164;

        state.w6 = state.w164 & ~state.w6;
        state.w6 = state.w173 ^ state.w6;
        state.w84 = state.w6 ^ state.w84;
        state.w6 = state.w38 & ~state.w164;

        state.w173 = state.w38 & ~state.w164;
        state.w58 = state.w164 & ~state.w58;
        state.w58 = state.w172 ^ state.w58;
        state.w31 = state.w58 ^ state.w31;

        state.w58 = state.w38 & state.w164;
        state.w83 = state.w83 & ~state.w164;
        state.w83 = state.w172 ^ state.w83;
        state.w83 = state.w83 ^ state.w154;

        // Second XOR chain: w34 ends as its entry value XOR the prior w101, w52 and w71 and the
        // current w127, since each field absorbs the updated one before it.
        state.w71 = state.w127 ^ state.w71;
        state.w52 = state.w71 ^ state.w52;
        state.w101 = state.w52 ^ state.w101;
        state.w34 = state.w101 ^ state.w34;

        // The new w34 gates three fields, by AND for w148 and w174 and by AND-NOT for w64; each is
        // offset by another field and folded into w161, w7 and w47 respectively.
        state.w148 = state.w34 & state.w148;
        state.w148 = state.w68 ^ state.w148;
        state.w161 = state.w148 ^ state.w161;
        state.w174 = state.w34 & state.w174;

        state.w174 = state.w186 ^ state.w174;
        state.w7 = state.w174 ^ state.w7;
        state.w64 = state.w34 & ~state.w64;
        state.w64 = state.w74 ^ state.w64;

        state.w47 = state.w64 ^ state.w47;
        // Four fields receive the same value w47 & w31; later steps XOR different terms into each,
        // so they start equal and then diverge.
        state.w64 = state.w47 & state.w31;
        state.w74 = state.w47 & state.w31;
        state.w174 = state.w47 & state.w31;

        state.w186 = state.w47 & state.w31;
        // w139 = w1 ^ (w34 & ~w139) is folded into w21, and w139 is then rebuilt from the updated
        // w21 and w84.
        state.w139 = state.w34 & ~state.w139;
        state.w139 = state.w1 ^ state.w139;
        state.w21 = state.w139 ^ state.w21;

        state.w139 = state.w84 | state.w21;
        // w149 absorbs w52 ^ w128 and becomes the selector for the next stretch, meeting the entry
        // values of many fields through AND or AND-NOT, with w2 applied afterwards as a mask or an
        // OR.
        state.w128 = state.w52 ^ state.w128;
        state.w149 = state.w128 ^ state.w149;
        // w114 = w171 ^ (w149 & w114), and w60 = w114 ^ ((w97 ^ (w149 & w60)) & ~w2); per bit with
        // w2=1 the second term drops out and w60 equals w114.
        state.w114 = state.w114 & state.w149;

        state.w114 = state.w171 ^ state.w114;
        state.w60 = state.w60 & state.w149;
        state.w60 = state.w97 ^ state.w60;
        state.w60 = state.w60 & ~state.w2;

        state.w60 = state.w114 ^ state.w60;
        // w114 and w175 are ORed with w2, so a set w2 bit makes them 1 before later XORs, while
        // w94 is ANDed with w2, so a clear w2 bit zeroes it.
        state.w114 = state.w149 & ~state.w81;
        state.w114 = state.w175 ^ state.w114;
        state.w114 = state.w114 | state.w2;

        state.w175 = state.w149 & ~state.w142;
        state.w175 = state.w19 ^ state.w175;
        state.w175 = state.w175 | state.w2;
        state.w94 = state.w149 & ~state.w94;

        state.w94 = state.w142 ^ state.w94;
        state.w94 = state.w2 & state.w94;
        // w56 = w40 ^ (w56 & w149), which is consumed below in w167 before w56 is reset.
        state.w56 = state.w56 & state.w149;
        state.w56 = state.w40 ^ state.w56;

        // w171 reads its entry value in w81 ^ (w149 | w171), and the result is folded into both
        // w114 and w94, so the two carry the same term.
        state.w171 = state.w149 | state.w171;
        state.w171 = state.w81 ^ state.w171;
        state.w114 = state.w171 ^ state.w114;
        state.w94 = state.w171 ^ state.w94;

        // w102 absorbs w149 and is then folded into w175.
        state.w102 = state.w102 ^ state.w149;
        state.w175 = state.w102 ^ state.w175;
        // w167 = w56 ^ ((w97 ^ (w149 & w167)) | w2); w97 is still its entry value here, as in the
        // w60 step, since it is overwritten only below.
        state.w167 = state.w149 & state.w167;
        state.w167 = state.w97 ^ state.w167;

        state.w167 = state.w167 | state.w2;
        state.w167 = state.w56 ^ state.w167;
        // w56 is reset to w2 | (w19 & ~w149) with the entry w19, and then absorbs w97 = w95 ^
        // (w149 & ~w97).
        state.w56 = state.w19 & ~state.w149;
        state.w56 = state.w2 | state.w56;

        state.w97 = state.w149 & ~state.w97;
        state.w97 = state.w95 ^ state.w97;
        state.w56 = state.w97 ^ state.w56;
        // w97 is reused as (w72 ^ (w149 & ~w24)) & ~w2, and w19 is updated in place to w19 ^ w149
        // before being folded into w97.
        state.w97 = state.w149 & ~state.w24;

        state.w97 = state.w72 ^ state.w97;
        state.w97 = state.w97 & ~state.w2;
        state.w19 = state.w19 ^ state.w149;
        state.w97 = state.w19 ^ state.w97;

        // w136 = w2 | (w158 ^ (w149 & ~w136)) and w183 = w185 ^ (w149 & w183) combine; w185 is
        // read as its entry value before the next lines replace it.
        state.w136 = state.w149 & ~state.w136;
        state.w136 = state.w158 ^ state.w136;
        state.w136 = state.w2 | state.w136;
        state.w183 = state.w149 & state.w183;

        state.w183 = state.w185 ^ state.w183;
        state.w136 = state.w183 ^ state.w136;
        // w183 and w185 both start as w33 & ~w5; w122 ^ that equals (w154 ^ w33) & ~w5, so w5=0,
        // w154=1, w33=0, w121=0 leaves w185 at 1.
        state.w183 = state.w33 & ~state.w5;
        state.w185 = state.w33 & ~state.w5;

        state.w185 = state.w122 ^ state.w185;
        state.w185 = state.w185 & ~state.w121;
        // w158 = w154 | w5; w19, w72 and w122 all start from w33 & ~w158. w122 ^ (w33 & ~w158)
        // equals w158 | w33, so w122 now means w154 | w5 | w33 for later reads.
        state.w158 = state.w154 | state.w5;
        state.w19 = state.w33 & ~state.w158;

        state.w72 = state.w33 & ~state.w158;
        state.w72 = state.w122 ^ state.w72;
        state.w122 = state.w33 & ~state.w158;
        state.w122 = state.w158 ^ state.w122;

        // w158 is reused as w154 & w5 and w95 = w5 & ~w154; w185 = w49 ^ (w51 | (w95 ^ w185)), so
        // a set w51 bit makes it ~w49.
        state.w158 = state.w154 & state.w5;
        state.w95 = state.w5 & ~state.w154;
        state.w185 = state.w95 ^ state.w185;
        state.w185 = state.w51 | state.w185;

        state.w185 = state.w49 ^ state.w185;
        // w95 ^ (w33 & ~w95) equals w95 | w33, so w49 = w51 | (w144 ^ (w121 & ~(w95 | w33))), with
        // w144 still w33 & ~w5.
        state.w49 = state.w33 & ~state.w95;
        state.w49 = state.w95 ^ state.w49;
        state.w49 = state.w121 & ~state.w49;

        state.w49 = state.w144 ^ state.w49;
        state.w49 = state.w51 | state.w49;
        // w5 & ~(w5 & ~w154) leaves w5 & w154, so w144 now equals w158.
        state.w144 = state.w5 & ~state.w95;
        state.w102 = state.w121 | state.w144;

        // w91 absorbs w144 and w177 absorbs the new w91 on top of its w51 term; w91 is then reset
        // to w95 ^ (w33 & w95), that is w95 & ~w33.
        state.w91 = state.w144 ^ state.w91;
        state.w177 = state.w91 ^ state.w177;
        state.w91 = state.w33 & state.w95;
        state.w91 = state.w95 ^ state.w91;

        // w171 = w51 | (w144 ^ (w91 & w121)), w66 = w51 | (w91 ^ w66) and w144 = w138 ^ (w121 |
        // w91); w171 then absorbs the new w144, so a set w51 bit makes w171 ~w144.
        state.w171 = state.w91 & state.w121;
        state.w171 = state.w144 ^ state.w171;
        state.w171 = state.w51 | state.w171;
        state.w66 = state.w91 ^ state.w66;

        state.w66 = state.w51 | state.w66;
        state.w144 = state.w121 | state.w91;
        state.w144 = state.w138 ^ state.w144;
        state.w171 = state.w144 ^ state.w171;

        // w102 = (w91 ^ w102) & ~w51 must read w91 before it is reset to w154 ^ w5; w100 then
        // takes that new w91 before its w121 mask and the w122 XOR.
        state.w102 = state.w91 ^ state.w102;
        state.w102 = state.w102 & ~state.w51;
        state.w91 = state.w154 ^ state.w5;
        state.w100 = state.w91 ^ state.w100;

        state.w100 = state.w100 & ~state.w121;
        state.w100 = state.w122 ^ state.w100;
        // w102 = w171 ^ (w123 & ~(w100 ^ w102)) is folded into w135, which with w10, w26, w34 and
        // w105 drives the next stretch.
        state.w102 = state.w100 ^ state.w102;
        state.w102 = state.w123 & ~state.w102;

        state.w102 = state.w171 ^ state.w102;
        state.w135 = state.w102 ^ state.w135;
        // Several terms from here are ORed with w105 (w102, w81, w148), so a set w105 bit forces
        // them to 1 before they are combined; w102 is w105 | (w26 & w135 & ~w34).
        state.w102 = state.w26 & state.w135;
        state.w102 = state.w102 & ~state.w34;

        state.w102 = state.w105 | state.w102;
        // w171 = w10 ^ w135, w100 = w26 & w171 and w122 = w10 ^ w135 ^ w26.
        state.w171 = state.w10 ^ state.w135;
        state.w100 = state.w26 & state.w171;
        state.w122 = state.w171 ^ state.w26;

        // w144 = w10 & ~w135 feeds w138 = w10 ^ (w26 & w144) and w81; w10=1, w135=0, w26=1 gives
        // w138 = 1 ^ 1 = 0, and with w34=0, w105=0, w81 is 1.
        state.w144 = state.w10 & ~state.w135;
        state.w138 = state.w26 & state.w144;
        state.w138 = state.w10 ^ state.w138;
        state.w81 = state.w138 | state.w34;

        state.w81 = state.w10 ^ state.w81;
        state.w81 = state.w105 | state.w81;
        // w142 = w26 & w144 is read by w128 and w52 before its rewrite, which uses both the new
        // w52 and the old w142 in one expression.
        state.w142 = state.w26 & state.w144;
        state.w128 = state.w34 & ~state.w142;

        state.w128 = state.w10 ^ state.w128;
        state.w52 = state.w34 & ~state.w142;
        state.w52 = state.w171 ^ state.w52;
        state.w142 = state.w34 & state.w142;

        state.w142 = state.w26 ^ state.w142;
        state.w142 = state.w142 & ~state.w105;
        state.w142 = state.w52 ^ state.w142;
        // w52 = w135 ^ (w26 & ~w144), and w135 ^ (w26 & ~w135) equals w135 | w26; w135=0, w26=1,
        // w34=0, w105=0 gives w1 = 1 and w148 = 1 ^ 1 = 0.
        state.w52 = state.w26 & ~state.w144;

        state.w52 = state.w135 ^ state.w52;
        state.w1 = state.w26 & ~state.w135;
        state.w1 = state.w135 ^ state.w1;
        state.w148 = state.w1 & ~state.w34;

        state.w148 = state.w26 ^ state.w148;
        state.w148 = state.w105 | state.w148;
        state.w1 = state.w1 & ~state.w34;
        // w175 = w94 ^ (w135 & ~w175) is folded into w37, and the new w37 and w7 fill a set of
        // temporaries: w175 = w7 ^ w37, w94 = w7 & w37, w68 and w101 = w37 & ~w7, w71 = w7 | w37,
        // w127 and w172 = w7 & ~w37. w7=1, w37=0 gives w175 1, w94 0, w68 0, w71 1, w127 1.
        state.w175 = state.w135 & ~state.w175;

        state.w175 = state.w94 ^ state.w175;
        state.w37 = state.w175 ^ state.w37;
        state.w175 = state.w7 ^ state.w37;
        state.w94 = state.w7 & state.w37;

        state.w68 = state.w37 & ~state.w94;
        state.w101 = state.w37 & ~state.w7;
        state.w71 = state.w7 | state.w37;
        state.w127 = state.w71 & ~state.w37;

        state.w172 = state.w7 & ~state.w37;
        // w167 = w114 ^ (w135 & ~w167) is folded into w89.
        state.w167 = state.w135 & ~state.w167;
        state.w167 = state.w114 ^ state.w167;
        state.w89 = state.w167 ^ state.w89;

        // w144 is still w10 & ~w135, which does not overlap w26 & w135 & w10, so the XOR acts as
        // an OR and w167 = w34 & w10 & (~w135 | w26).
        state.w167 = state.w135 & state.w10;
        state.w167 = state.w26 & state.w167;
        state.w167 = state.w144 ^ state.w167;
        state.w167 = state.w34 & state.w167;

        // w114 = w10 | w135; w166 = (w144 ^ (w26 & ~w114)) & ~w34, and then w144 = w114 ^ w26 goes
        // into w167, and w167 into w81.
        state.w114 = state.w10 | state.w135;
        state.w166 = state.w26 & ~state.w114;
        state.w166 = state.w144 ^ state.w166;
        state.w166 = state.w166 & ~state.w34;

        state.w144 = state.w114 ^ state.w26;
        state.w167 = state.w144 ^ state.w167;
        state.w81 = state.w167 ^ state.w81;
        // w100, still w26 & (w10 ^ w135), becomes w138 ^ ((w114 ^ w100) | w34).
        state.w100 = state.w114 ^ state.w100;

        state.w100 = state.w100 | state.w34;
        state.w100 = state.w138 ^ state.w100;
        // w60 = w136 ^ (w135 & ~w60) is folded into w67, then w60 is reused as w34 & ~(w26 &
        // ~w135).
        state.w60 = state.w135 & ~state.w60;
        state.w60 = state.w136 ^ state.w60;

        state.w67 = state.w60 ^ state.w67;
        state.w60 = state.w26 & ~state.w135;
        state.w60 = state.w34 & ~state.w60;
        // w136 is built in seven steps and folded into w134; where w2 is 0 the AND-NOT zeroes the
        // inner term, so the folded value is just w81.
        state.w136 = state.w26 & state.w135;

        state.w136 = state.w171 ^ state.w136;
        state.w136 = state.w136 | state.w34;
        state.w136 = state.w10 ^ state.w136;
        state.w136 = state.w136 & ~state.w105;

        state.w136 = state.w100 ^ state.w136;
        state.w136 = state.w2 & ~state.w136;
        state.w136 = state.w81 ^ state.w136;
        state.w134 = state.w136 ^ state.w134;

        // w97 = w56 ^ (w135 & ~w97) is folded into w15, then w97 is reused as w135 & ~w10.
        state.w97 = state.w135 & ~state.w97;
        state.w97 = state.w56 ^ state.w97;
        state.w15 = state.w97 ^ state.w15;
        state.w97 = state.w135 & ~state.w10;

        // w135 & ~w97 reduces to w135 & w10, so w56 = w2 & ~(w128 ^ (w105 | (w34 & ~(w135 &
        // w10)))).
        state.w56 = state.w135 & ~state.w97;
        state.w56 = state.w34 & ~state.w56;
        state.w56 = state.w105 | state.w56;
        state.w56 = state.w128 ^ state.w56;

        state.w56 = state.w2 & ~state.w56;
        // w1 = w142 ^ (w2 & (w166 ^ (w105 | (w97 ^ w1)))) is folded into w39; w39, w31, w47, w89,
        // w7 and w15 drive the next stretch.
        state.w1 = state.w97 ^ state.w1;
        state.w1 = state.w105 | state.w1;
        state.w1 = state.w166 ^ state.w1;

        state.w1 = state.w2 & state.w1;
        state.w1 = state.w142 ^ state.w1;
        state.w39 = state.w1 ^ state.w39;
        // w1 is reused as w39 & w31, giving w142 = w89 & ~(w39 ^ (w47 & w1)) and w166 = w47 & w39
        // & w31.
        state.w1 = state.w39 & state.w31;

        state.w142 = state.w47 & state.w1;
        state.w142 = state.w39 ^ state.w142;
        state.w142 = state.w89 & ~state.w142;
        state.w166 = state.w47 & state.w1;

        // w128 = (w31 ^ (w47 & ~w39)) | w89, so a set w89 bit makes it 1.
        state.w128 = state.w47 & ~state.w39;
        state.w128 = state.w31 ^ state.w128;
        state.w128 = state.w128 | state.w89;
        // w81 = w7 & ~(w39 & w7) reduces to w7 & ~w39; w186, still w47 & w31, absorbs w39.
        state.w136 = state.w39 & state.w7;

        state.w81 = state.w7 & ~state.w136;
        state.w186 = state.w39 ^ state.w186;
        state.w100 = state.w47 & ~state.w39;
        state.w171 = state.w39 & ~state.w7;

        // w167 = w31 ^ w39; with w31=1, w39=0, w47=1, w89=1, w47 & ~w167 is 0, w31 ^ 0 is 1, and
        // w144 ends as 1 ^ w39 = 1.
        state.w167 = state.w31 ^ state.w39;
        state.w144 = state.w47 & ~state.w167;
        state.w144 = state.w31 ^ state.w144;
        state.w144 = state.w89 & state.w144;

        state.w144 = state.w39 ^ state.w144;
        // w82 = (w1 ^ (w47 & ~w167)) & ~w89, with w1 still w39 & w31.
        state.w82 = state.w47 & ~state.w167;
        state.w82 = state.w1 ^ state.w82;
        state.w82 = state.w82 & ~state.w89;

        // w181 and w168 both get w47 & w167; w74, still w47 & w31, absorbs w167 and is masked by
        // ~w89; w165 = w47 & ~w167.
        state.w181 = state.w47 & state.w167;
        state.w168 = state.w47 & state.w167;
        state.w74 = state.w167 ^ state.w74;
        state.w74 = state.w74 & ~state.w89;

        state.w165 = state.w47 & ~state.w167;
        // w182 = w31 | w39, and w100 (w47 & ~w39) absorbs it.
        state.w176 = state.w39 & state.w15;
        state.w182 = state.w31 | state.w39;
        state.w100 = state.w182 ^ state.w100;

        // w111 = w168 ^ (w100 | w89), and w142, already gated by w89, absorbs w100.
        state.w111 = state.w100 | state.w89;
        state.w111 = state.w168 ^ state.w111;
        state.w142 = state.w100 ^ state.w142;
        // w182 = w1 ^ (w47 & ~w182) is folded into w74 before being narrowed to w89 & w182, so w74
        // sees the unmasked value.
        state.w182 = state.w47 & ~state.w182;

        state.w182 = state.w1 ^ state.w182;
        state.w74 = state.w182 ^ state.w74;
        state.w182 = state.w89 & state.w182;
        // w1 is reused as w7 & ~w39; w100 = w31 & ~w39 goes into w181 and then into w128 before
        // w181 is reset to w100 | w89.
        state.w1 = state.w7 & ~state.w39;

        state.w100 = state.w31 & ~state.w39;
        state.w181 = state.w100 ^ state.w181;
        state.w128 = state.w181 ^ state.w128;
        state.w181 = state.w100 | state.w89;

        // w99 must read w174 ^ w100 before the next step rewrites w174 to w31 ^ (w174 & ~w89).
        state.w178 = state.w47 & ~state.w100;
        state.w174 = state.w100 ^ state.w174;
        state.w99 = state.w174 & ~state.w89;
        state.w99 = state.w186 ^ state.w99;

        state.w174 = state.w174 & ~state.w89;
        state.w174 = state.w31 ^ state.w174;
        // With w100 = w31 & ~w39, w100 | w39 equals w31 | w39, the same value w182 took earlier,
        // so w163 = w47 & (w31 | w39) & ~w89.
        state.w100 = state.w100 | state.w39;
        state.w163 = state.w47 & state.w100;

        state.w163 = state.w163 & ~state.w89;
        // w165 = w168 ^ (w89 & (w100 ^ w165)), with w168 still w47 & (w31 ^ w39).
        state.w165 = state.w100 ^ state.w165;
        state.w165 = state.w89 & state.w165;
        state.w165 = state.w168 ^ state.w165;

        // w100 ^ (w47 & w100) leaves w100 & ~w47, so w168 = w186 ^ ((w31 | w39) & ~w47 & ~w89).
        state.w168 = state.w47 & state.w100;
        state.w168 = state.w100 ^ state.w168;
        state.w168 = state.w168 & ~state.w89;
        state.w168 = state.w186 ^ state.w168;

        // w100 = (w39 | w7) & ~w7 reduces to w39 & ~w7; w113 = w15 | w100 and w155 = w39 & ~w31.
        state.w186 = state.w39 | state.w7;
        state.w100 = state.w186 & ~state.w7;
        state.w113 = state.w15 | state.w100;
        state.w155 = state.w39 & ~state.w31;

        // w182 absorbs the unmasked w166 ^ w155 before w166 is rewritten to w39 ^ (w166 & ~w89).
        state.w166 = state.w155 ^ state.w166;
        state.w182 = state.w166 ^ state.w182;
        state.w166 = state.w166 & ~state.w89;
        state.w166 = state.w39 ^ state.w166;

        // w178 absorbs w155 and goes into w181, then is reset to w167 ^ (w47 & w155) and folded
        // into w163.
        state.w178 = state.w155 ^ state.w178;
        state.w181 = state.w178 ^ state.w181;
        state.w178 = state.w47 & state.w155;
        state.w178 = state.w167 ^ state.w178;

        state.w163 = state.w178 ^ state.w163;
        // w47=1, w31=1, w39=0, w89=0 gives w155 0, so w64 stays 1, w178 = 0 ^ 1 = 1, and w64 ends
        // as 1 ^ 1 = 0.
        state.w64 = state.w155 ^ state.w64;
        state.w178 = state.w64 & ~state.w89;
        state.w178 = state.w155 ^ state.w178;

        state.w64 = state.w64 & ~state.w89;
        state.w64 = state.w47 ^ state.w64;
        state.w155 = state.w39 ^ state.w7;
        // w97 is still w135 & ~w10, giving w60 = (w122 ^ (w34 & ~w97)) ^ (((w26 & w97) ^ w60) &
        // ~w105); w56 then absorbs w60 and w33.
        state.w167 = state.w26 & state.w97;

        state.w60 = state.w167 ^ state.w60;
        state.w60 = state.w60 & ~state.w105;
        state.w167 = state.w34 & ~state.w97;
        state.w167 = state.w122 ^ state.w167;

        state.w60 = state.w167 ^ state.w60;
        state.w56 = state.w60 ^ state.w56;
        state.w56 = state.w56 ^ state.w33;

        // w97 = w114 ^ (w26 & ~w97), with w114 still w10 | w135; w114 is then reused for the w148
        // term before the w2 mask.
        state.w97 = state.w26 & ~state.w97;
        state.w97 = state.w114 ^ state.w97;

        state.w114 = state.w34 & ~state.w97;
        state.w114 = state.w52 ^ state.w114;
        state.w148 = state.w114 ^ state.w148;
        state.w148 = state.w2 & ~state.w148;

        // w97 = w138 ^ (w34 & w97) passes through w102 and w148 into w45; w148 and w102 are then
        // both reset to w7 & w45, and w127 becomes w45 & ~(w7 & ~w37).
        state.w97 = state.w34 & state.w97;
        state.w97 = state.w138 ^ state.w97;
        state.w102 = state.w97 ^ state.w102;
        state.w148 = state.w102 ^ state.w148;

        state.w45 = state.w148 ^ state.w45;
        state.w148 = state.w7 & state.w45;
        state.w102 = state.w7 & state.w45;
        state.w127 = state.w45 & ~state.w127;

        // w91, still w154 ^ w5, is folded into both w19 and w183; those go into w184 and w44, and
        // w44 then into w49.
        state.w19 = state.w91 ^ state.w19;
        state.w184 = state.w19 ^ state.w184;
        state.w183 = state.w91 ^ state.w183;
        state.w44 = state.w183 ^ state.w44;

        state.w49 = state.w44 ^ state.w49;
        // w44 = w49 ^ (w123 & ~(w72 ^ ((w154 ^ (w33 & ~w91)) & ~w51))) is folded into w20, which
        // with w4, w36, w140 and w12 drives the next stretch.
        state.w44 = state.w33 & ~state.w91;
        state.w44 = state.w154 ^ state.w44;
        state.w44 = state.w44 & ~state.w51;

        state.w44 = state.w72 ^ state.w44;
        state.w44 = state.w123 & ~state.w44;
        state.w44 = state.w49 ^ state.w44;
        state.w20 = state.w44 ^ state.w20;

        // (w4 | w20) & ~w4 leaves w20 & ~w4: w4=0, w20=1 gives 1, and w4=1 gives 0 whatever w20
        // is. w72, w154 and w183 then all start as w36 | w44.
        state.w44 = state.w4 | state.w20;
        state.w44 = state.w44 & ~state.w4;
        state.w49 = state.w36 | state.w44;
        state.w49 = state.w4 ^ state.w49;

        state.w72 = state.w36 | state.w44;
        state.w154 = state.w36 | state.w44;
        state.w183 = state.w36 | state.w44;
        // w19 = w140 & ~(w44 ^ (w4 & ~w20 & ~w36)).
        state.w19 = state.w4 & ~state.w20;

        state.w19 = state.w19 & ~state.w36;
        state.w19 = state.w44 ^ state.w19;
        state.w19 = state.w140 & ~state.w19;
        // w97 = w4 & ~(w20 & w4) reduces to w4 & ~w20, then w44 is reused as w20 & ~w4.
        state.w44 = state.w20 & state.w4;

        state.w97 = state.w4 & ~state.w44;
        state.w138 = state.w36 | state.w97;
        state.w138 = state.w44 ^ state.w138;
        state.w44 = state.w20 & ~state.w4;

        // w72 and w114 are both gated by w140 and then both absorb the same w44 = w97 ^ (w44 &
        // ~w36).
        state.w72 = state.w44 ^ state.w72;
        state.w72 = state.w140 & ~state.w72;
        state.w114 = state.w44 & ~state.w36;
        state.w114 = state.w140 & ~state.w114;

        state.w44 = state.w44 & ~state.w36;
        state.w44 = state.w97 ^ state.w44;
        state.w72 = state.w44 ^ state.w72;
        state.w114 = state.w44 ^ state.w114;

        // w97 is reused as w20 ^ w4; w154 absorbs it and w44 becomes (w140 & w20) ^ w154.
        state.w44 = state.w140 & state.w20;
        state.w97 = state.w20 ^ state.w4;
        state.w154 = state.w97 ^ state.w154;
        state.w44 = state.w154 ^ state.w44;

        // w154 = w12 & (w49 ^ (w140 & w97)); w49 = w20 ^ (w36 | w97) is folded into w19, and w19
        // into w154.
        state.w154 = state.w140 & state.w97;
        state.w154 = state.w49 ^ state.w154;
        state.w154 = state.w154 & state.w12;
        state.w49 = state.w36 | state.w97;

        state.w49 = state.w20 ^ state.w49;
        state.w19 = state.w49 ^ state.w19;
        state.w154 = state.w19 ^ state.w154;
        // The entry w124 splits w154 by bit: w19 keeps bits where w124 is 1 and w154 is 0, while
        // w154 keeps only bits where w124 is 0. w124=1, w154=0 gives w19 1, w154 0; w124=0, w154=1
        // gives w19 0, w154 1.
        state.w19 = state.w124 & ~state.w154;

        state.w154 = state.w154 & ~state.w124;
        // w52 = w72 ^ (w12 & (w183 ^ (w140 & ~w49))) is folded into w19, and w19 into w63.
        state.w49 = state.w36 | state.w97;
        state.w49 = state.w4 ^ state.w49;
        state.w52 = state.w140 & ~state.w49;

        state.w52 = state.w183 ^ state.w52;
        state.w52 = state.w12 & state.w52;
        state.w52 = state.w72 ^ state.w52;
        state.w19 = state.w52 ^ state.w19;

        state.w63 = state.w19 ^ state.w63;
        // w63 gates eight fields prepared in the w39/w31/w47/w89 stretch, each becoming z ^ (w63 &
        // y) or z ^ (w63 & ~y) with y its own value and z another prepared field; where w63 is 0
        // the AND form gives just z.
        state.w178 = state.w63 & state.w178;
        state.w178 = state.w166 ^ state.w178;
        state.w142 = state.w63 & state.w142;

        state.w142 = state.w181 ^ state.w142;
        state.w99 = state.w63 & ~state.w99;
        state.w99 = state.w168 ^ state.w99;
        state.w174 = state.w63 & ~state.w174;

        state.w174 = state.w163 ^ state.w174;
        state.w82 = state.w63 & ~state.w82;
        state.w82 = state.w74 ^ state.w82;
        state.w111 = state.w63 & state.w111;

        state.w111 = state.w165 ^ state.w111;
        state.w182 = state.w63 & ~state.w182;
        state.w182 = state.w128 ^ state.w182;
        state.w64 = state.w63 & state.w64;

        state.w64 = state.w144 ^ state.w64;
        // w154 absorbs w52 and is folded into w53.
        state.w154 = state.w52 ^ state.w154;
        state.w53 = state.w154 ^ state.w53;
        // w49 and w97 are each gated by w12 as a last step before their XOR: w49 = w44 ^ (w12 &
        // ~(w4 ^ (w140 & ~w49))), w97 = w114 ^ (w12 & (w138 ^ (w140 & w97))).
        state.w49 = state.w140 & ~state.w49;

        state.w49 = state.w4 ^ state.w49;
        state.w49 = state.w12 & ~state.w49;
        state.w49 = state.w44 ^ state.w49;
        state.w97 = state.w140 & state.w97;

        state.w97 = state.w138 ^ state.w97;
        state.w97 = state.w12 & state.w97;
        state.w97 = state.w114 ^ state.w97;
        // w11 receives w49 ^ (w124 & ~w97), and w97 later becomes (w97 & ~w124) ^ w49 ^ w123. Per
        // bit with w124=1, w11 gets w49 ^ ~w97 and w97 becomes w49 ^ w123; with w124=0, w11 gets
        // w49.
        state.w114 = state.w124 & ~state.w97;

        state.w114 = state.w49 ^ state.w114;
        state.w11 = state.w114 ^ state.w11;
        // w41 ^ (w11 & ~w41) is w11 | w41, and w41 ^ (w11 & w41) is w41 & ~w11; w11=1, w41=0 gives
        // w114 1, w138 0, w44 0.
        state.w114 = state.w11 & ~state.w41;
        state.w114 = state.w41 ^ state.w114;

        state.w138 = state.w11 & state.w41;
        state.w44 = state.w11 & state.w41;
        state.w44 = state.w41 ^ state.w44;
        state.w154 = state.w44 & ~state.w134;

        state.w154 = state.w138 ^ state.w154;
        state.w44 = state.w44 & ~state.w134;
        state.w138 = state.w11 & ~state.w41;
        state.w97 = state.w97 & ~state.w124;

        state.w97 = state.w49 ^ state.w97;
        state.w97 = state.w97 ^ state.w123;
        // Table of w97/w83 combinations: w52 and w144 both equal w97 | w83, and w181 = w83 & ~(w83
        // & ~w97) equals w83 & w97. w97=1, w83=0 gives w49 1, w52 1, w74 1, w163 0, w168 0, w181
        // 0.
        state.w49 = state.w97 & ~state.w83;
        state.w52 = state.w49 | state.w83;

        state.w144 = state.w97 | state.w83;
        state.w128 = state.w67 | state.w144;
        state.w165 = state.w67 | state.w144;
        state.w74 = state.w97 ^ state.w83;

        state.w163 = state.w83 & state.w97;
        state.w168 = state.w83 & ~state.w97;
        state.w165 = state.w168 ^ state.w165;
        state.w181 = state.w83 & ~state.w168;

        // w166 = w158 ^ (w33 & w91) feeds w125 = w185 ^ (w123 & (w184 ^ ((w125 ^ w166) & ~w51))),
        // which is folded into w132.
        state.w166 = state.w33 & state.w91;
        state.w166 = state.w158 ^ state.w166;
        state.w125 = state.w166 ^ state.w125;
        state.w125 = state.w125 & ~state.w51;

        state.w125 = state.w184 ^ state.w125;
        state.w125 = state.w123 & state.w125;
        state.w125 = state.w185 ^ state.w125;
        state.w132 = state.w125 ^ state.w132;

        // The new w132 drives this stretch; w184, w166, w156 and w141 are each ORed with w30, so a
        // set w30 bit makes each of those terms 1.
        state.w125 = state.w0 ^ state.w132;
        state.w185 = state.w36 | state.w132;
        state.w184 = state.w132 & ~state.w48;
        state.w184 = state.w141 ^ state.w184;

        state.w184 = state.w30 | state.w184;
        state.w166 = state.w104 & ~state.w132;
        state.w166 = state.w187 ^ state.w166;
        state.w166 = state.w30 | state.w166;

        // w156 = w3 ^ (w132 & ~w156) is folded into w184 before w156 is rebuilt as w125 ^ (w30 |
        // (w18 ^ (w132 & w14))).
        state.w156 = state.w132 & ~state.w156;
        state.w156 = state.w3 ^ state.w156;
        state.w184 = state.w156 ^ state.w184;
        state.w156 = state.w132 & state.w14;

        state.w156 = state.w18 ^ state.w156;
        state.w156 = state.w30 | state.w156;
        state.w156 = state.w125 ^ state.w156;
        state.w141 = state.w132 & ~state.w141;

        state.w141 = state.w48 ^ state.w141;
        state.w141 = state.w30 | state.w141;
        // w104 ^ (w132 & w104) leaves w104 & ~w132, and w48 ^ (w48 & ~w30) keeps w48 & w30, so
        // w125 = (w104 & ~w132 & w30) | w38.
        state.w48 = state.w132 & state.w104;
        state.w48 = state.w104 ^ state.w48;

        state.w125 = state.w48 & ~state.w30;
        state.w125 = state.w48 ^ state.w125;
        state.w125 = state.w125 | state.w38;
        // w48 is reused as w132 & ~w93, feeding w18 = w108 & w48, w3 = (w48 ^ w108) & w36 & ~w187
        // and w158 = w48 & w36.
        state.w48 = state.w132 & ~state.w93;

        state.w18 = state.w108 & state.w48;
        state.w3 = state.w48 ^ state.w108;
        state.w3 = state.w3 & state.w36;
        state.w3 = state.w3 & ~state.w187;

        state.w158 = state.w48 & state.w36;
        // w162 = w137 ^ (w132 & ~w162) goes into w17, w17 into w125, and w125 into w112.
        state.w162 = state.w132 & ~state.w162;
        state.w162 = state.w137 ^ state.w162;
        state.w17 = state.w162 ^ state.w17;

        state.w125 = state.w17 ^ state.w125;
        state.w112 = state.w125 ^ state.w112;
        // w125 is reused as w41 ^ w112; w125 ^ (w11 & ~w125) equals w125 | w11, so w137 = w125 |
        // w11 | w134.
        state.w125 = state.w41 ^ state.w112;
        state.w17 = state.w125 ^ state.w11;

        state.w17 = state.w17 | state.w134;
        state.w162 = state.w11 & ~state.w125;
        state.w137 = state.w11 & ~state.w125;
        state.w137 = state.w125 ^ state.w137;

        state.w137 = state.w137 | state.w134;
        // w19 = w112 & ~w41, and w138 = w114 ^ (w134 & (w19 ^ w138)) with w114 = w11 | w41 and
        // w138 = w11 & ~w41.
        state.w19 = state.w112 & ~state.w41;
        state.w138 = state.w19 ^ state.w138;
        state.w138 = state.w134 & state.w138;

        state.w138 = state.w114 ^ state.w138;
        // w112 & ~w19 reduces to w112 & w41, so w72 = (w19 ^ (w11 & ~(w112 & w41))) | w134.
        state.w72 = state.w112 & ~state.w19;
        state.w72 = state.w11 & ~state.w72;
        state.w72 = state.w19 ^ state.w72;

        state.w72 = state.w72 | state.w134;
        state.w183 = state.w11 & state.w19;
        state.w183 = state.w183 & ~state.w134;
        state.w60 = state.w19 & ~state.w134;

        state.w60 = state.w11 ^ state.w60;
        // w125 must be read into w114 before being rewritten to w114 | w134, after which w114
        // itself absorbs w134.
        state.w167 = state.w19 ^ state.w11;
        state.w122 = state.w167 | state.w134;
        state.w122 = state.w114 ^ state.w122;

        state.w114 = state.w11 & ~state.w19;
        state.w114 = state.w125 ^ state.w114;
        state.w125 = state.w114 | state.w134;
        state.w114 = state.w114 ^ state.w134;

        // w8 = w41 & ~w112 goes into w162 and then into w44; w162 is then reused as w112 | w8,
        // which equals w112 | w41.
        state.w8 = state.w41 & ~state.w112;
        state.w162 = state.w8 ^ state.w162;
        state.w44 = state.w162 ^ state.w44;
        state.w162 = state.w112 | state.w8;

        // w179 must read w167 = w19 ^ w11 before w167 is rewritten to w19 ^ (w11 & w162) ^ w134.
        state.w85 = state.w11 & state.w162;
        state.w85 = state.w8 ^ state.w85;
        state.w179 = state.w134 & state.w162;
        state.w179 = state.w167 ^ state.w179;

        state.w167 = state.w11 & state.w162;
        state.w167 = state.w19 ^ state.w167;
        state.w167 = state.w167 ^ state.w134;
        state.w160 = state.w11 & state.w162;

        state.w160 = state.w112 ^ state.w160;
        state.w160 = state.w160 | state.w134;
        // w8 = w19 ^ (w11 & w8) goes into w160; then w8 = w11 & w112 goes into w72, and w19 ^ w8
        // equals w112 & (w41 ^ w11) before being folded into w137.
        state.w8 = state.w11 & state.w8;
        state.w8 = state.w19 ^ state.w8;

        state.w160 = state.w8 ^ state.w160;
        state.w8 = state.w11 & state.w112;
        state.w72 = state.w8 ^ state.w72;
        state.w8 = state.w11 & state.w112;

        state.w19 = state.w41 & state.w112;
        state.w8 = state.w19 ^ state.w8;
        state.w137 = state.w8 ^ state.w137;
        state.w19 = state.w19 ^ state.w11;
        state.w125 = state.w19 ^ state.w125;

        // w11 & ~(w112 | w41) does not overlap w162 = w112 | w41, so the XOR acts as an OR and w19
        // = w85 ^ ((w11 | w41 | w112) & ~w134).
        state.w19 = state.w112 | state.w41;
        state.w19 = state.w11 & ~state.w19;
        state.w19 = state.w162 ^ state.w19;
        state.w19 = state.w19 & ~state.w134;

        state.w19 = state.w85 ^ state.w19;
        // w96 = (w98 ^ (w132 & ~w96)) & ~w30 reads the entry w98 before it is reused as w93 ^
        // w132; w85 becomes w36 | (w132 & (w93 ^ w108)).
        state.w96 = state.w132 & ~state.w96;
        state.w96 = state.w98 ^ state.w96;
        state.w96 = state.w96 & ~state.w30;

        state.w98 = state.w93 ^ state.w132;
        state.w158 = state.w98 ^ state.w158;
        state.w158 = state.w187 | state.w158;
        state.w85 = state.w108 & state.w132;

        state.w162 = state.w93 & state.w132;
        state.w85 = state.w162 ^ state.w85;
        state.w85 = state.w36 | state.w85;
        // (w108 & ~w162) ^ w162 equals w108 | w162, so w8 = (w108 | (w93 & w132)) & ~w187.
        state.w8 = state.w108 & ~state.w162;

        state.w8 = state.w162 ^ state.w8;
        state.w8 = state.w8 & ~state.w187;
        // w153 and w133 both use w108 & ~w162; w3, still (w48 ^ w108) & w36 & ~w187, absorbs their
        // sum and is ORed with w140.
        state.w153 = state.w108 & ~state.w162;
        state.w153 = state.w48 ^ state.w153;

        state.w153 = state.w153 & ~state.w36;
        state.w133 = state.w108 & ~state.w162;
        state.w133 = state.w132 ^ state.w133;
        state.w153 = state.w133 ^ state.w153;

        state.w3 = state.w153 ^ state.w3;
        state.w3 = state.w140 | state.w3;
        // w132 & ~w162 equals w132 & ~w93, so w133 = w108 & ~(w132 & ~w93); w150 then passes
        // through w8 and w3 into w117.
        state.w153 = state.w108 & state.w162;
        state.w153 = state.w48 ^ state.w153;

        state.w153 = state.w153 & ~state.w36;
        state.w133 = state.w132 & ~state.w162;
        state.w133 = state.w108 & ~state.w133;
        state.w150 = state.w108 & state.w162;

        state.w150 = state.w36 | state.w150;
        state.w150 = state.w98 ^ state.w150;
        state.w8 = state.w150 ^ state.w8;
        state.w3 = state.w8 ^ state.w3;

        state.w117 = state.w3 ^ state.w117;
        // w117 now selects, by AND or AND-NOT, values from the w97/w83 table and the w11/w41/w112
        // stretch, often followed by an OR with w67 or an AND with w161.
        state.w52 = state.w117 & state.w52;
        state.w52 = state.w168 ^ state.w52;
        state.w52 = state.w67 | state.w52;

        // w168 ^ (w117 & ~w168) equals w117 | w168; w117=0, w168=1 gives w3 1 and w150 0.
        state.w3 = state.w117 & ~state.w168;
        state.w3 = state.w168 ^ state.w3;
        state.w8 = state.w67 | state.w3;
        state.w150 = state.w117 & ~state.w168;

        state.w98 = state.w117 & state.w168;
        state.w98 = state.w83 ^ state.w98;
        // w72 = w125 ^ (w117 & w72), then w125 is reused as w74 ^ (w117 & w97), and w146 and w126
        // both start as w67 | w125.
        state.w72 = state.w117 & state.w72;
        state.w72 = state.w125 ^ state.w72;

        state.w125 = state.w117 & state.w97;
        state.w125 = state.w74 ^ state.w125;
        state.w146 = state.w67 | state.w125;
        state.w126 = state.w67 | state.w125;

        // w65 = w117 & w74 is folded into w128 before w65 is reset to w117 & w49.
        state.w65 = state.w117 & state.w74;
        state.w128 = state.w65 ^ state.w128;
        state.w65 = state.w117 & state.w49;
        state.w143 = state.w117 & state.w97;

        state.w143 = state.w143 & ~state.w67;
        state.w143 = state.w98 ^ state.w143;
        // w17 = w161 & (w60 ^ (w117 & ~w17)), and w49 = w3 ^ (w67 | (w49 ^ w117)).
        state.w17 = state.w117 & ~state.w17;
        state.w17 = state.w60 ^ state.w17;

        state.w17 = state.w161 & state.w17;
        state.w49 = state.w49 ^ state.w117;
        state.w49 = state.w67 | state.w49;
        state.w49 = state.w3 ^ state.w49;

        // w3 must read w168 before w168 is rewritten; w168 ^ (w117 & w168) leaves w168 & ~w117, so
        // w3 = w168 & ~w117 & ~w67.
        state.w3 = state.w117 & state.w168;
        state.w3 = state.w168 ^ state.w3;
        state.w3 = state.w3 & ~state.w67;
        state.w60 = state.w67 & ~state.w117;

        state.w168 = state.w117 & state.w168;
        state.w168 = state.w97 ^ state.w168;
        state.w168 = state.w67 | state.w168;
        // w98 = w83 ^ (w117 & ~w97) feeds w90 = w125 ^ (w98 & w67) and is folded into w126.
        state.w98 = state.w117 & ~state.w97;

        state.w98 = state.w83 ^ state.w98;
        state.w90 = state.w98 & state.w67;
        state.w90 = state.w125 ^ state.w90;
        state.w126 = state.w98 ^ state.w126;

        // w163, still w83 & w97, becomes w144 ^ (w117 & w163) and goes into w146, then is reset to
        // w97 ^ (w117 & ~w83) and goes into w168.
        state.w163 = state.w117 & state.w163;
        state.w163 = state.w144 ^ state.w163;
        state.w146 = state.w163 ^ state.w146;
        state.w163 = state.w117 & ~state.w83;

        state.w163 = state.w97 ^ state.w163;
        state.w168 = state.w163 ^ state.w168;
        state.w160 = state.w117 & ~state.w160;
        state.w160 = state.w19 ^ state.w160;

        // w183 = w114 ^ (w117 & ~w183) goes into w17, and w17 into w14.
        state.w163 = state.w117 & ~state.w97;
        state.w163 = state.w144 ^ state.w163;
        state.w183 = state.w117 & ~state.w183;
        state.w183 = state.w114 ^ state.w183;

        state.w17 = state.w183 ^ state.w17;
        state.w14 = state.w17 ^ state.w14;
        // w17 is reused as w163 ^ (w67 | (w181 ^ (w117 & ~w74))); then w97 ^ (w117 & w97) leaves
        // w97 & ~w117, which goes into w8.
        state.w17 = state.w117 & ~state.w74;
        state.w17 = state.w181 ^ state.w17;

        state.w17 = state.w67 | state.w17;
        state.w17 = state.w163 ^ state.w17;
        state.w163 = state.w117 & state.w97;
        state.w163 = state.w97 ^ state.w163;

        state.w8 = state.w163 ^ state.w8;
        // w137 = w72 ^ (w161 & (w138 ^ (w117 & ~w137))) is folded into w105.
        state.w167 = state.w167 | state.w117;
        state.w167 = state.w19 ^ state.w167;
        state.w137 = state.w117 & ~state.w137;

        state.w137 = state.w138 ^ state.w137;
        state.w137 = state.w137 & state.w161;
        state.w137 = state.w72 ^ state.w137;
        state.w105 = state.w137 ^ state.w105;

        // w44 = (w160 ^ (w161 & ~(w154 ^ (w117 & w44)))) ^ w76, and w160 takes ~w44; neither is
        // written again, so on return every bit of w160 is the opposite of w44.
        state.w44 = state.w117 & state.w44;
        state.w44 = state.w154 ^ state.w44;
        state.w44 = state.w161 & ~state.w44;
        state.w44 = state.w160 ^ state.w44;

        state.w44 = state.w44 ^ state.w76;
        state.w160 = ~state.w44;
        // Same pattern with w36: w122 ends XORed with the entry w36, since w36 is first rewritten
        // further down, and w167 holds its complement.
        state.w122 = state.w117 & ~state.w122;
        state.w122 = state.w179 ^ state.w122;

        state.w122 = state.w161 & ~state.w122;
        state.w122 = state.w167 ^ state.w122;
        state.w122 = state.w122 ^ state.w36;
        state.w167 = ~state.w122;

        // w74, still w97 ^ w83, absorbs w117 and is folded into w52.
        state.w74 = state.w74 ^ state.w117;
        state.w52 = state.w74 ^ state.w52;
        // w147 = w187 ^ (w132 & w147), and w141 = w38 | (w147 ^ w141).
        state.w147 = state.w132 & state.w147;
        state.w147 = state.w187 ^ state.w147;

        state.w141 = state.w147 ^ state.w141;
        state.w141 = state.w38 | state.w141;
        // w132 ^ (w108 & w132) leaves w132 & ~w108, so w147 = w187 | (w93 ^ (w132 & ~w108 &
        // ~w36)); w74 is reused as w108 & ~w132 & ~w36.
        state.w147 = state.w108 & state.w132;
        state.w147 = state.w132 ^ state.w147;

        state.w147 = state.w147 & ~state.w36;
        state.w147 = state.w93 ^ state.w147;
        state.w147 = state.w187 | state.w147;
        state.w74 = state.w108 & ~state.w132;

        state.w74 = state.w74 & ~state.w36;
        // w0 = w27 ^ (w132 & ~w0) passes through w166 and w141 into w51; w141 and w166 then both
        // restart as w51 & ~w56.
        state.w0 = state.w132 & ~state.w0;
        state.w0 = state.w27 ^ state.w0;
        state.w166 = state.w0 ^ state.w166;

        state.w141 = state.w166 ^ state.w141;
        state.w51 = state.w141 ^ state.w51;
        state.w141 = state.w51 & ~state.w56;
        state.w166 = state.w51 & ~state.w56;

        // w73 = (w104 ^ (w132 & ~w73)) & ~w30 uses the entry w104; w130 and w96 combine under ~w38
        // and the result goes into w55.
        state.w73 = state.w132 & ~state.w73;
        state.w73 = state.w104 ^ state.w73;
        state.w73 = state.w73 & ~state.w30;
        state.w130 = state.w132 & ~state.w130;

        state.w130 = state.w57 ^ state.w130;
        state.w96 = state.w130 ^ state.w96;
        state.w96 = state.w96 & ~state.w38;

        state.w96 = state.w184 ^ state.w96;
        state.w55 = state.w96 ^ state.w55;
        // w55 gates fields from the w63 stretch: w174 goes into w124 and w178 into w86, each with
        // its complement stored back, w64 takes w187 with ~w64 in w82, and w99 goes into w10. If
        // w124 ends with a bit 1, w174 has 0 there.
        state.w174 = state.w55 & ~state.w174;
        state.w174 = state.w182 ^ state.w174;

        state.w124 = state.w174 ^ state.w124;
        state.w174 = ~state.w124;
        state.w64 = state.w55 & state.w64;
        state.w64 = state.w82 ^ state.w64;

        state.w64 = state.w64 ^ state.w187;
        state.w82 = ~state.w64;
        state.w178 = state.w55 & ~state.w178;
        state.w178 = state.w111 ^ state.w178;

        state.w86 = state.w178 ^ state.w86;
        state.w178 = ~state.w86;
        state.w99 = state.w55 & state.w99;
        state.w99 = state.w142 ^ state.w99;

        state.w10 = state.w99 ^ state.w10;
        // w99 = w132 ^ w108 goes into w85, then w99 is reused as w93 | w132, and w142 = w162 ^
        // (w108 & ~w99) with w162 = w93 & w132.
        state.w99 = state.w132 ^ state.w108;
        state.w85 = state.w99 ^ state.w85;
        state.w99 = state.w93 | state.w132;

        state.w142 = state.w108 & ~state.w99;
        state.w142 = state.w162 ^ state.w142;
        // w99 ^ (w108 & w99) leaves w99 & ~w108, so w162 = w142 ^ (w36 | ((w93 | w132) & ~w108)).
        state.w162 = state.w108 & state.w99;
        state.w162 = state.w99 ^ state.w162;

        state.w162 = state.w36 | state.w162;
        state.w162 = state.w142 ^ state.w162;
        state.w18 = state.w99 ^ state.w18;
        state.w18 = state.w18 & ~state.w187;

        state.w18 = state.w162 ^ state.w18;
        // w108 & ~w99 equals w108 & ~w93 & ~w132 and is formed twice; the first use gives w180 ^
        // ((w93 ^ it) & ~w36), folded into w158.
        state.w162 = state.w108 & ~state.w99;
        state.w162 = state.w93 ^ state.w162;
        state.w162 = state.w162 & ~state.w36;

        state.w162 = state.w180 ^ state.w162;
        state.w158 = state.w162 ^ state.w158;
        // w147 = w18 ^ ((w162 ^ w147) | w140), so where w140 is 1 it is ~w18; w5 then absorbs it,
        // and from here every read of w5 sees this new value.
        state.w162 = state.w108 & ~state.w99;
        state.w162 = state.w48 ^ state.w162;

        state.w162 = state.w162 & state.w36;
        state.w162 = state.w93 ^ state.w162;
        state.w147 = state.w162 ^ state.w147;
        state.w147 = state.w147 | state.w140;

        state.w147 = state.w18 ^ state.w147;
        state.w5 = state.w147 ^ state.w5;
        // w5 & ~w18 with w18 = w5 & ~w56 reduces to w5 & w56, so w162 = w51 & ~(w5 & w56).
        state.w147 = state.w5 & ~state.w84;
        state.w18 = state.w5 & ~state.w56;

        state.w162 = state.w5 & ~state.w18;
        state.w162 = state.w51 & ~state.w162;
        state.w166 = state.w18 ^ state.w166;
        state.w48 = state.w18 ^ state.w51;

        state.w180 = state.w51 & state.w18;
        state.w142 = state.w51 & state.w18;
        // w184 and w57 both start as w84 | (w5 ^ w21), and w130 and w104 both as (w5 ^ w21) &
        // ~w84.
        state.w111 = state.w5 & ~state.w84;
        state.w111 = state.w21 ^ state.w111;

        state.w182 = state.w5 & ~state.w21;
        state.w96 = state.w5 ^ state.w21;
        state.w184 = state.w84 | state.w96;
        state.w130 = state.w96 & ~state.w84;

        state.w57 = state.w84 | state.w96;
        state.w104 = state.w96 & ~state.w84;
        state.w0 = state.w51 & state.w5;
        state.w179 = state.w51 & ~state.w5;

        // w5=1, w21=0, w84=0 gives w96 1, and w154 = 1 ^ (0 | 1) = 0.
        state.w154 = state.w84 | state.w5;
        state.w154 = state.w96 ^ state.w154;
        // (w21 | w5) & ~w21 leaves w5 & ~w21; w137 must read the OR form before w96 is narrowed,
        // then absorbs the narrowed form.
        state.w96 = state.w21 | state.w5;
        state.w137 = state.w84 | state.w96;

        state.w96 = state.w96 & ~state.w21;
        state.w72 = state.w84 | state.w96;
        state.w137 = state.w96 ^ state.w137;
        state.w96 = state.w51 & state.w5;

        // w19 = w56 | w5 feeds w163, w181 and w183; w141, still w51 & ~w56, becomes w97 & ~(w19 ^
        // w141).
        state.w138 = state.w51 & ~state.w5;
        state.w19 = state.w56 | state.w5;
        state.w163 = state.w19 ^ state.w51;
        state.w181 = state.w51 & ~state.w19;

        state.w181 = state.w56 ^ state.w181;
        state.w183 = state.w51 & ~state.w19;
        state.w141 = state.w19 ^ state.w141;
        state.w141 = state.w97 & ~state.w141;

        // w144 = w21 & ~(w5 & w21) reduces to w21 & ~w5, and w144 ^ (w84 | w144) leaves w84 &
        // ~w144.
        state.w19 = state.w51 & ~state.w5;
        state.w19 = state.w18 ^ state.w19;
        state.w114 = state.w5 & state.w21;
        state.w144 = state.w21 & ~state.w114;

        state.w184 = state.w144 ^ state.w184;
        state.w104 = state.w144 ^ state.w104;
        state.w98 = state.w84 | state.w144;
        state.w98 = state.w144 ^ state.w98;

        // w139, still w84 | w21, absorbs w5 & w21 before w114 is reused as w56 & ~w5; w114 | w5
        // equals w56 | w5.
        state.w139 = state.w114 ^ state.w139;
        state.w114 = state.w56 & ~state.w5;
        state.w144 = state.w51 & ~state.w114;
        state.w162 = state.w114 ^ state.w162;

        state.w96 = state.w114 ^ state.w96;
        state.w142 = state.w114 ^ state.w142;
        state.w125 = state.w114 | state.w5;
        state.w180 = state.w125 ^ state.w180;

        state.w144 = state.w125 ^ state.w144;
        state.w144 = state.w97 & state.w144;
        // w114 ^ (w51 & ~w114) equals w114 | w51; w18 = w5 & ~w56 and w114 = w56 & ~w5 never share
        // a set bit.
        state.w125 = state.w51 & ~state.w114;
        state.w125 = state.w114 ^ state.w125;

        state.w70 = state.w51 & state.w114;
        state.w70 = state.w18 ^ state.w70;
        state.w138 = state.w114 ^ state.w138;
        state.w157 = state.w114 ^ state.w51;

        // w87 = w56 ^ w5 feeds w43, w92 and w179 before it is reused as w21 & ~w5 and folded into
        // w147.
        state.w88 = state.w51 & state.w5;
        state.w88 = state.w56 ^ state.w88;
        state.w87 = state.w56 ^ state.w5;
        state.w43 = state.w51 & state.w87;

        state.w43 = state.w56 ^ state.w43;
        state.w92 = state.w87 ^ state.w51;
        state.w179 = state.w87 ^ state.w179;
        state.w87 = state.w21 & ~state.w5;

        state.w147 = state.w87 ^ state.w147;
        state.w69 = state.w5 ^ state.w84;
        // w99 & ~w132 with w99 = w93 | w132 leaves w93 & ~w132; w36 is read here as its entry
        // value for the last time.
        state.w99 = state.w99 & ~state.w132;
        state.w36 = state.w36 | state.w99;

        state.w36 = state.w133 ^ state.w36;
        state.w36 = state.w36 & ~state.w187;
        // w132 ^ (w108 & ~w132) equals w132 | w108; w36 = w158 ^ ((w153 ^ w36) & ~w140) is folded
        // into w115.
        state.w133 = state.w108 & ~state.w132;
        state.w133 = state.w132 ^ state.w133;

        state.w153 = state.w133 ^ state.w153;
        state.w36 = state.w153 ^ state.w36;
        state.w36 = state.w36 & ~state.w140;
        state.w36 = state.w158 ^ state.w36;

        state.w115 = state.w36 ^ state.w115;
        // w89 ^ (w89 & ~w115) equals w89 & w115, so w35 = w134 & ~(w89 & w115 & w112): all four at
        // 1 gives 0, while w134=1, w112=0 gives 1.
        state.w36 = state.w89 & ~state.w115;
        state.w158 = state.w89 ^ state.w115;
        state.w153 = state.w115 | state.w89;

        state.w133 = state.w89 & ~state.w115;
        state.w118 = state.w115 | state.w89;
        state.w109 = state.w89 & ~state.w115;
        state.w35 = state.w89 & ~state.w115;

        state.w35 = state.w89 ^ state.w35;
        state.w35 = state.w35 & state.w112;
        state.w35 = state.w134 & ~state.w35;
        // w78 = w27 ^ (w132 & ~w78) uses the entry w27; w73 = w156 ^ ((w78 ^ w73) | w38) is folded
        // into w29.
        state.w78 = state.w132 & ~state.w78;

        state.w78 = state.w27 ^ state.w78;
        state.w73 = state.w78 ^ state.w73;
        state.w73 = state.w73 | state.w38;
        state.w73 = state.w156 ^ state.w73;

        state.w29 = state.w73 ^ state.w29;
        // w29 now combines with w7, w37, w45, w53 and the w7/w37 temporaries kept since the w37
        // update.
        state.w73 = state.w71 & ~state.w29;
        state.w73 = state.w37 ^ state.w73;
        state.w73 = state.w45 | state.w73;

        // w172 ^ (w172 & ~w29) leaves w172 & w29, that is w7 & ~w37 & w29.
        state.w156 = state.w172 & ~state.w29;
        state.w156 = state.w172 ^ state.w156;
        state.w78 = state.w156 & ~state.w45;
        // w182 = w37 & (w98 ^ (w182 & w29)), and w27 = w45 & ~(w7 ^ (w29 | w71)).
        state.w182 = state.w182 & state.w29;

        state.w182 = state.w98 ^ state.w182;
        state.w182 = state.w37 & state.w182;
        state.w27 = state.w29 | state.w71;
        state.w27 = state.w7 ^ state.w27;

        state.w27 = state.w45 & ~state.w27;
        // w37 ^ (w29 | w37) equals w29 & ~w37, which w151 takes and w78 absorbs.
        state.w130 = state.w29 & ~state.w130;
        state.w130 = state.w137 ^ state.w130;
        state.w137 = state.w101 & ~state.w29;

        state.w151 = state.w29 | state.w37;
        state.w151 = state.w37 ^ state.w151;
        state.w78 = state.w151 ^ state.w78;
        // w148, still w7 & w45, becomes w78 ^ (w53 & ~(w151 ^ w148)) before w151 is masked by
        // ~w45.
        state.w148 = state.w151 ^ state.w148;

        state.w148 = state.w53 & ~state.w148;
        state.w148 = state.w78 ^ state.w148;
        state.w151 = state.w151 & ~state.w45;
        // w78 = w29 | w7 is read by three w45 & ~w78 terms, and the third overwrites w78, so it
        // must come last.
        state.w78 = state.w29 | state.w7;

        state.w110 = state.w45 & ~state.w78;
        state.w110 = state.w101 ^ state.w110;
        state.w110 = state.w53 & state.w110;
        state.w13 = state.w45 & ~state.w78;

        state.w13 = state.w137 ^ state.w13;
        state.w110 = state.w13 ^ state.w110;
        state.w78 = state.w45 & ~state.w78;
        state.w78 = state.w37 ^ state.w78;

        state.w78 = state.w53 & ~state.w78;
        // w68 = w71 ^ (w29 | w68) goes into w127 and then into w78; w127 is then reused as w7 ^
        // w37 ^ w29.
        state.w68 = state.w29 | state.w68;
        state.w68 = state.w71 ^ state.w68;
        state.w127 = state.w68 ^ state.w127;

        state.w78 = state.w127 ^ state.w78;
        state.w127 = state.w175 ^ state.w29;
        state.w151 = state.w127 ^ state.w151;
        // w184 = w37 & ~(w98 ^ (w184 & ~w29)); w98 is then reused as w172 ^ (w94 & ~w29).
        state.w184 = state.w184 & ~state.w29;

        state.w184 = state.w98 ^ state.w184;
        state.w184 = state.w37 & ~state.w184;
        state.w98 = state.w94 & ~state.w29;
        state.w98 = state.w172 ^ state.w98;

        state.w102 = state.w98 ^ state.w102;
        state.w102 = state.w53 & state.w102;
        state.w73 = state.w98 ^ state.w73;
        // w111 = w69 ^ (w29 & w111) must read w69 = w5 ^ w84 before w69 is reused as w45 | w29.
        state.w94 = state.w94 & ~state.w29;

        state.w94 = state.w45 & ~state.w94;
        state.w94 = state.w127 ^ state.w94;
        state.w111 = state.w29 & state.w111;
        state.w111 = state.w69 ^ state.w111;

        state.w69 = state.w45 | state.w29;
        state.w102 = state.w69 ^ state.w102;
        // w57 must read w87 = w21 & ~w5 before the next line rewrites w87 using the current w130.
        state.w57 = state.w29 | state.w57;
        state.w57 = state.w87 ^ state.w57;

        state.w57 = state.w37 & state.w57;
        state.w57 = state.w111 ^ state.w57;
        state.w87 = state.w29 & state.w87;
        state.w87 = state.w72 ^ state.w87;

        state.w87 = state.w37 & ~state.w87;
        state.w87 = state.w130 ^ state.w87;
        // w130 is rebuilt only after its previous value went into w87, giving w53 & ~(w156 ^
        // ((w175 ^ (w172 & ~w29)) & ~w45)).
        state.w130 = state.w172 & ~state.w29;
        state.w130 = state.w175 ^ state.w130;

        state.w130 = state.w130 & ~state.w45;
        state.w130 = state.w156 ^ state.w130;
        state.w130 = state.w53 & ~state.w130;
        // w147 goes into w184 and w104 into w182, then w104 is rebuilt and folded into w130.
        state.w147 = state.w29 & state.w147;

        state.w147 = state.w154 ^ state.w147;
        state.w184 = state.w147 ^ state.w184;
        state.w104 = state.w29 & ~state.w104;
        state.w104 = state.w139 ^ state.w104;

        state.w182 = state.w104 ^ state.w182;
        state.w104 = state.w71 & ~state.w29;
        state.w104 = state.w101 ^ state.w104;
        state.w104 = state.w104 & ~state.w45;

        state.w104 = state.w127 ^ state.w104;
        state.w130 = state.w104 ^ state.w130;
        // w175 = w71 ^ (w29 | w175), and w27 = w151 ^ (w53 & ~(w175 ^ w27)).
        state.w175 = state.w29 | state.w175;
        state.w175 = state.w71 ^ state.w175;

        state.w27 = state.w175 ^ state.w27;
        state.w27 = state.w53 & ~state.w27;
        state.w27 = state.w151 ^ state.w27;
        // w7 ^ (w7 & ~w29) leaves w7 & w29; w29=1, w7=1, w45=0, w53=1 gives 1 ^ 1 = 0, so w151
        // ends as w73.
        state.w151 = state.w7 & ~state.w29;

        state.w151 = state.w7 ^ state.w151;
        state.w151 = state.w151 & ~state.w45;
        state.w151 = state.w29 ^ state.w151;
        state.w151 = state.w53 & state.w151;

        state.w151 = state.w73 ^ state.w151;
        // w172 = w94 ^ (w53 & ~(w7 & ~w37 & ~w29 & w45)).
        state.w172 = state.w172 & ~state.w29;
        state.w172 = state.w172 & state.w45;
        state.w172 = state.w53 & ~state.w172;

        state.w172 = state.w94 ^ state.w172;
        // w94 = w108 & w93 & ~w132 goes into w185 (w36 | w132 from the entry w36), then w185 =
        // (w99 ^ (w187 | w185)) & ~w140.
        state.w94 = state.w93 & ~state.w132;
        state.w94 = state.w108 & state.w94;
        state.w185 = state.w94 ^ state.w185;

        state.w185 = state.w187 | state.w185;
        state.w185 = state.w99 ^ state.w185;
        state.w185 = state.w185 & ~state.w140;
        // w74 = w85 ^ (w187 | (w94 ^ w74)) is combined with w185 and folded into w23.
        state.w74 = state.w94 ^ state.w74;

        state.w74 = state.w187 | state.w74;
        state.w74 = state.w85 ^ state.w74;
        state.w185 = state.w74 ^ state.w185;
        state.w23 = state.w185 ^ state.w23;

        // w91 still holds the w154 ^ w5 formed before w5 was updated, so w91 becomes w33 & ~(that
        // XOR).
        state.w91 = state.w33 & ~state.w91;
	
    }
}

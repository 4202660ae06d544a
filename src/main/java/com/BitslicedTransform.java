/*
 * Advances a fixed set of numbered bit-slice fields in a shared CipherState through one long,
 * straight-line network of bitwise AND, OR, XOR and AND-NOT steps, with no loops or branches.
 * Every operator works bit by bit, so each bit position of the slices is computed on its own,
 * independently of its neighbours. The constructor stores the state, and transform rewrites that
 * state's fields in place, reusing many of them as scratch between uses. Several fields written
 * near the end of transform are read before being written at the start of the next call. Results
 * therefore depend on the history of calls, and calls on one state must run one at a time and in
 * order.
 */
package com;

/**
 * Final class BitslicedTransform performs one step of a bitsliced transform on the slices held in a
 * {@link com.CipherState}.  It has a public transform method in interface {@link com.BlockTransform} herein.
 */
final class BitslicedTransform implements BlockTransform
{
    /**
     * Held by reference, so transform changes the caller's CipherState directly and every holder
     * of that object sees each change at once. Nothing here resets fields between calls.
     */
    private CipherState state;

    /**
     * Constructor for BitslicedTransform.
     * @param state holds all bit state for the transform
     */
    BitslicedTransform(CipherState state)
    {
        // Only the reference is kept, with no check or copy; if null is passed in, transform
        // throws NullPointerException on its first field access. Fields such as slice72, slice82,
        // slice143 and slice144 are read before they are written, so the values they hold at the
        // first call feed its results.
        this.state = state;
    }
    /**
     * The transform method advances the bit slices of the state.
     * The byte arrays are neither read nor written by this step.
     *
     * @param input The input block of the transform.
     * @param output The output block of the transform.
     */
    @Override
    public final void transform(final byte[] input, final byte[] output)
    {
        // The opening steps read slice29, slice45, slice53 and slice103, none of which has been
        // written yet in this call, so they see their incoming values. slice118 is scratch here:
        // AND-NOT keeps a bit only where slice29 is 1 and slice45 is 0 (1 and 0 give 1; 1 and 1
        // give 0). The next step folds it into slice149 before slice118 is overwritten.
        state.slice118 = state.slice29 & (~state.slice45);
        state.slice149 = (state.slice118) ^ (state.slice149);
        state.slice118 = state.slice53 | state.slice45;
        state.slice118 = state.slice103 ^ (state.slice118);
        // slice88 is slice45 XOR slice29, and slice141 becomes the three-way XOR with slice53.
        // Example: slice45=1, slice29=0 and slice53=1 give slice88=1 and slice141=0. Once slice37
        // is updated, slice141 is XORed with it as well.
        state.slice88 = state.slice45 ^ (state.slice29);
        state.slice141 = state.slice88 ^ (state.slice53);
        state.slice77 = state.slice88 & (~state.slice53);
        state.slice139 = state.slice45 & (state.slice29);
        // These two steps give slice139 AND slice53, because a XOR (a AND NOT b) equals a AND b.
        // Trace with slice45, slice29 and slice53 all 1: slice139 is 1, the AND-NOT gives 0 and
        // the XOR gives 1. With slice53 at 0 the AND-NOT gives 1 and the XOR gives 0.
        state.slice140 = state.slice139 & (~state.slice53);
        state.slice140 = (state.slice139) ^ (state.slice140);
        state.slice159 = state.slice53 | state.slice139;
        state.slice159 = state.slice103 ^ (state.slice159);
        state.slice112 = state.slice53 | (state.slice139);
        state.slice104 = state.slice29 & (~state.slice139);
        state.slice67 = state.slice53 | state.slice104;
        state.slice67 = state.slice103 ^ (state.slice67);
        state.slice164 = state.slice139 & (~state.slice53);
        state.slice164 = state.slice45 ^ (state.slice164);
        state.slice129 = state.slice139 & (~state.slice53);
        state.slice129 = state.slice29 ^ (state.slice129);
        // slice82 is read before any write in this call, so it holds the slice117 XOR slice33
        // value left by the previous call, or its initial value. Its bits survive only where
        // slice34 is 0, and then the still-incoming slice99 is XORed in.
        state.slice82 = state.slice82 & (~state.slice34);
        state.slice82 = state.slice99 ^ (state.slice82);
        // slice72 enters holding slice57 AND NOT slice41, stored at the end of the previous call.
        // Here it is ORed with slice34, XORed with the incoming slice100, used as an inverted mask
        // on slice50 and XORed with the new slice82, and the result then flips slice7.
        state.slice72 = state.slice34 | (state.slice72);
        state.slice72 = state.slice100 ^ (state.slice72);
        state.slice72 = state.slice50 & (~state.slice72);
        state.slice72 = state.slice82 ^ (state.slice72);
        // slice7 is flipped where the computed value is 1 rather than replaced, so applying the
        // same value twice would restore it. Every later read of slice7 sees this flipped value
        // until its second flip near the end, so this step has to stay ahead of those reads.
        state.slice7 = state.slice72 ^ (state.slice7);
        state.slice72 = state.slice26 & (state.slice34);
        state.slice72 = state.slice2 ^ (state.slice72);
        // These are in-place XORs in a chain, and each step reads the field the step before it has
        // just updated. With incoming values a, b, c and e in slice133, slice73, slice85 and
        // slice25, and t in slice72: slice133 becomes t^a, slice73 becomes t^a^b, slice85 becomes
        // t^a^b^c, and slice25 becomes t^a^b^c^e. Reordering the chain would change all four
        // results.
        state.slice133 = state.slice72 ^ (state.slice133);
        state.slice73 = state.slice133 ^ (state.slice73);
        state.slice85 = state.slice73 ^ (state.slice85);
        state.slice25 = state.slice85 ^ (state.slice25);
        // Right after the chain, slice85, slice73 and slice133 are overwritten as scratch, so the
        // chain's values reach later steps only through slice25.
        state.slice85 = state.slice17 & (~state.slice25);
        state.slice73 = state.slice25 | (state.slice17);
        state.slice133 = state.slice25 | state.slice17;
        // (slice25 OR slice17) XOR slice17 reduces to slice25 AND NOT slice17. With slice25=1 and
        // slice17=0 the OR is 1 and the XOR is 1; with slice17=1 the XOR is 0. The result is then
        // kept only where slice33 is 1 and slice9 is 0.
        state.slice133 = state.slice17 ^ (state.slice133);
        state.slice133 = state.slice33 & (~state.slice133);
        state.slice133 = state.slice133 & (~state.slice9);
        // slice106 still holds what the previous call left in it. It gains the bits of the new
        // slice25 by OR and is later XORed with a slice155 intermediate before it feeds slice124.
        state.slice106 = state.slice25 | (state.slice106);
        state.slice117 = state.slice117 & (~state.slice34);
        state.slice117 = state.slice155 ^ (state.slice117);
        state.slice132 = state.slice117 ^ (state.slice132);
        state.slice57 = state.slice132 ^ (state.slice57);
        // slice132 = slice57 AND slice41 is read several times below. Two steps later slice117 is
        // slice132 AND NOT slice33, since x AND y followed by XOR with y leaves y AND NOT x. After
        // that, slice117 becomes slice41 AND NOT slice132, which equals slice41 AND NOT slice57.
        state.slice132 = state.slice57 & state.slice41;
        state.slice147 = state.slice132 ^ (state.slice147);
        state.slice147 = state.slice147 | (state.slice3);
        state.slice147 = state.slice57 ^ (state.slice147);
        state.slice117 = state.slice33 & (state.slice132);
        state.slice117 = state.slice132 ^ (state.slice117);
        state.slice102 = state.slice117 ^ (state.slice102);
        state.slice102 = state.slice25 | state.slice102;
        state.slice117 = state.slice41 & (~state.slice132);
        state.slice155 = state.slice33 & (~state.slice117);
        state.slice72 = state.slice33 & (~state.slice117);
        state.slice72 = state.slice3 & (~state.slice72);
        state.slice82 = (state.slice117) ^ (state.slice33);
        // slice100 becomes slice33 AND slice41 AND NOT slice57, so it is 1 only where slice41=1,
        // slice57=0 and slice33=1. slice99 then keeps slice3 only where slice100 is 0.
        state.slice100 = state.slice41 & (~state.slice57);
        state.slice100 = state.slice33 & state.slice100;
        state.slice99 = state.slice3 & (~state.slice100);
        // slice74 becomes (slice119 OR slice3 OR slice25) XOR slice119, which is (slice3 OR
        // slice25) AND NOT slice119, and is then ORed with slice49. slice119 is reused right
        // afterwards, so its flipped value lives on only in slice74.
        state.slice119 = state.slice57 ^ (state.slice119);
        state.slice74 = state.slice119 | (state.slice3);
        state.slice74 = state.slice25 | state.slice74;
        state.slice74 = (state.slice119) ^ (state.slice74);
        state.slice74 = state.slice49 | (state.slice74);
        state.slice119 = state.slice33 & (state.slice57);
        state.slice56 = state.slice119 & (~state.slice3);
        state.slice124 = state.slice57 & (~state.slice41);
        state.slice154 = state.slice124 ^ (state.slice154);
        state.slice124 = state.slice3 & (state.slice154);
        state.slice124 = state.slice25 | state.slice124;
        state.slice138 = state.slice57 | (state.slice41);
        state.slice66 = state.slice138 ^ (state.slice66);
        // slice66 holds slice138 XORed into the slice57 XOR slice41 value left by the previous
        // call. slice72 absorbs it here, before slice66 is reassigned to the current slice57 XOR
        // slice41 two steps later, so this step must come first.
        state.slice72 = state.slice66 ^ (state.slice72);
        state.slice102 = state.slice72 ^ (state.slice102);
        state.slice99 = state.slice138 ^ (state.slice99);
        state.slice99 = state.slice99 & (~state.slice25);
        state.slice72 = state.slice3 & (~state.slice57);
        state.slice66 = state.slice57 ^ (state.slice41);
        // slice81 is rebuilt from its own previous value at each of the next steps, mixing in
        // slice117, slice3, slice119, slice25, slice56, slice49 and slice102 in a fixed order. It
        // is used only to flip slice105, which later serves as a mask.
        state.slice81 = state.slice33 & (state.slice66);
        state.slice81 = (state.slice117) ^ (state.slice81);
        state.slice81 = state.slice3 & (~state.slice81);
        state.slice81 = (state.slice119) ^ (state.slice81);
        state.slice81 = state.slice81 & (~state.slice25);
        state.slice81 = state.slice56 ^ (state.slice81);
        state.slice81 = state.slice49 | (state.slice81);
        state.slice81 = state.slice102 ^ (state.slice81);
        state.slice105 = state.slice81 ^ (state.slice105);
        // slice143 is assigned nowhere else in the method, so it accumulates across calls: each
        // call flips it by slice66 and then by slice3. Both flips must come before slice124 reads
        // it further down.
        state.slice143 = state.slice66 ^ (state.slice143);
        state.slice143 = state.slice143 ^ (state.slice3);
        // slice155 is rebuilt three times, and each value is consumed before the next rebuild:
        // first by slice106, then by slice99, then by slice124. The groups therefore cannot be
        // interleaved.
        state.slice155 = state.slice66 ^ (state.slice155);
        state.slice155 = state.slice155 & (~state.slice3);
        state.slice155 = state.slice82 ^ (state.slice155);
        state.slice106 = state.slice155 ^ (state.slice106);
        state.slice155 = state.slice3 & (state.slice66);
        state.slice155 = state.slice82 ^ (state.slice155);
        state.slice99 = state.slice155 ^ (state.slice99);
        state.slice155 = state.slice33 & (state.slice66);
        state.slice155 = (state.slice132) ^ (state.slice155);
        state.slice155 = state.slice155 | (state.slice3);
        state.slice155 = state.slice154 ^ (state.slice155);
        state.slice124 = state.slice155 ^ (state.slice124);
        state.slice124 = state.slice124 & (~state.slice49);
        state.slice124 = state.slice106 ^ (state.slice124);
        // slice0 is flipped by the finished slice124. All later steps that pair slice0 with
        // slice62, slice32, slice54 or slice24 read this flipped value.
        state.slice0 = state.slice124 ^ (state.slice0);
        state.slice124 = state.slice33 & (~state.slice66);
        state.slice124 = state.slice138 ^ (state.slice124);
        state.slice124 = state.slice124 | (state.slice3);
        state.slice124 = state.slice100 ^ (state.slice124);
        state.slice124 = state.slice124 & (~state.slice25);
        state.slice124 = state.slice143 ^ (state.slice124);
        state.slice74 = state.slice124 ^ (state.slice74);
        state.slice14 = state.slice74 ^ (state.slice14);
        // slice144 is assigned only here, by XOR with slice66, so it accumulates across calls. It
        // seeds a chain in slice72 that ends by flipping slice36.
        state.slice144 = state.slice66 ^ (state.slice144);
        state.slice72 = state.slice144 ^ (state.slice72);
        state.slice72 = state.slice25 | state.slice72;
        state.slice72 = state.slice147 ^ (state.slice72);
        state.slice72 = state.slice72 | (state.slice49);
        state.slice72 = state.slice99 ^ (state.slice72);
        state.slice36 = state.slice72 ^ (state.slice36);
        // No step writes or reads slice72 again until it is XORed with a slice59 intermediate in
        // the slice44 block. That later step therefore receives slice6 OR the just-flipped
        // slice36.
        state.slice72 = state.slice6 | state.slice36;
        // slice59 enters holding the slice60 AND slice22 value from the previous call. It is ORed
        // with slice130, XORed with slice18, and then flips slice48, which many steps read before
        // slice48 is reassigned in the slice1 block.
        state.slice59 = state.slice130 | (state.slice59);
        state.slice59 = (state.slice18) ^ (state.slice59);
        state.slice48 = state.slice59 ^ (state.slice48);
        // The new slice48 masks fields that still hold previous-call values: slice70 by AND, and
        // slice150, slice131 and slice93 as slice48 AND NOT the old bits. slice150 and slice131
        // were both stored as slice57 AND slice41 at the end of the previous call, so they arrive
        // equal but are XORed with different slices here.
        state.slice70 = state.slice70 & (state.slice48);
        state.slice70 = state.slice123 ^ (state.slice70);
        state.slice150 = state.slice48 & (~state.slice150);
        state.slice150 = state.slice122 ^ (state.slice150);
        // slice86 has not been written yet in this call, so both this mask and the OR into slice93
        // use its incoming value.
        state.slice150 = state.slice150 & (~state.slice86);
        state.slice131 = state.slice48 & (~state.slice131);
        state.slice131 = state.slice153 ^ (state.slice131);
        state.slice93 = state.slice48 & (~state.slice93);
        state.slice93 = state.slice114 ^ (state.slice93);
        state.slice93 = state.slice86 | (state.slice93);
        state.slice93 = state.slice70 ^ (state.slice93);
        // slice37 is flipped here, and the masks below read this value until slice37 is flipped
        // again after slice40 changes. No step can be moved across that second flip.
        state.slice37 = state.slice93 ^ (state.slice37);
        state.slice93 = state.slice37 | (state.slice103);
        state.slice93 = state.slice157 ^ (state.slice93);
        state.slice93 = state.slice7 & (~state.slice93);
        // slice141 now equals slice45 XOR slice29 XOR slice53 XOR slice37.
        state.slice141 = state.slice141 ^ (state.slice37);
        state.slice157 = state.slice37 & (~state.slice146);
        state.slice157 = state.slice140 ^ (state.slice157);
        // (slice157 AND slice7) XOR slice157 is slice157 AND NOT slice7. slice61 then keeps a bit
        // only where that term is 0. Example: slice157=1, slice7=0 and slice61=1 give 0, then 1,
        // then 0.
        state.slice70 = state.slice157 & (state.slice7);
        state.slice70 = (state.slice157) ^ (state.slice70);
        state.slice70 = state.slice61 & (~state.slice70);
        state.slice112 = state.slice37 | state.slice112;
        state.slice112 = (state.slice77) ^ (state.slice112);
        state.slice112 = state.slice7 & state.slice112;
        state.slice159 = state.slice159 & (~state.slice37);
        state.slice159 = state.slice89 ^ (state.slice159);
        state.slice159 = state.slice7 & (~state.slice159);
        // slice118 still holds slice103 XOR (slice53 OR slice45) from the opening steps. slice37
        // is kept where that value is 0, the result is XORed with slice146, and it then flips
        // slice159.
        state.slice118 = state.slice37 & (~state.slice118);
        state.slice118 = state.slice146 ^ (state.slice118);
        state.slice159 = state.slice118 ^ (state.slice159);
        state.slice158 = state.slice158 & (~state.slice37);
        state.slice158 = state.slice53 ^ (state.slice158);
        state.slice93 = state.slice158 ^ (state.slice93);
        state.slice93 = state.slice61 & (state.slice93);
        state.slice140 = state.slice140 & (~state.slice37);
        state.slice140 = (state.slice139) ^ (state.slice140);
        state.slice140 = state.slice7 & (~state.slice140);
        state.slice140 = state.slice141 ^ (state.slice140);
        state.slice93 = state.slice140 ^ (state.slice93);
        // slice2 is flipped by the slice93 result built from the slice7- and slice61-masked terms.
        // All later reads of slice2 see this flipped value.
        state.slice2 = state.slice93 ^ (state.slice2);
        // slice93, slice140 and slice158 all start as slice135 OR slice2. slice118 becomes (slice2
        // OR slice135) XOR slice135, which is slice2 AND NOT slice135. With slice135=0 and
        // slice2=1 all four are 1; with slice135=1 the first three are 1 and slice118 is 0. Each
        // copy is changed differently later.
        state.slice93 = state.slice135 | state.slice2;
        state.slice140 = state.slice135 | state.slice2;
        state.slice141 = state.slice135 & (~state.slice2);
        state.slice158 = state.slice135 | state.slice2;
        state.slice118 = state.slice2 | (state.slice135);
        state.slice118 = (state.slice135) ^ (state.slice118);
        // This is the first write to slice103, so every earlier read got its incoming value. It
        // becomes (slice37 OR that value) XOR the slice149 formed in the opening steps.
        state.slice103 = state.slice37 | state.slice103;
        state.slice103 = state.slice149 ^ (state.slice103);
        state.slice67 = state.slice37 | state.slice67;
        state.slice67 = state.slice146 ^ (state.slice67);
        state.slice112 = state.slice67 ^ (state.slice112);
        state.slice67 = state.slice21 & (~state.slice37);
        state.slice146 = state.slice146 & (~state.slice37);
        state.slice146 = state.slice164 ^ (state.slice146);
        // slice149 ends as slice29 AND NOT ((slice37 AND NOT slice5) XOR (slice21 AND (slice37 OR
        // slice5))). Example: slice37=1, slice5=0, slice21=1 and slice29=1 make both inner terms
        // 1, their XOR 0, and slice149 1.
        state.slice164 = state.slice37 | state.slice5;
        state.slice149 = state.slice21 & (state.slice164);
        state.slice89 = state.slice21 & (state.slice164);
        state.slice164 = state.slice164 & (~state.slice5);
        state.slice149 = state.slice164 ^ (state.slice149);
        state.slice149 = state.slice29 & (~state.slice149);
        state.slice164 = state.slice21 & (~state.slice37);
        state.slice157 = state.slice21 & state.slice37;
        state.slice114 = state.slice5 & (~state.slice37);
        state.slice89 = state.slice114 ^ (state.slice89);
        state.slice101 = state.slice89 ^ (state.slice101);
        state.slice101 = state.slice84 & state.slice101;
        state.slice114 = state.slice21 & (state.slice114);
        state.slice114 = (state.slice5) ^ (state.slice114);
        state.slice89 = state.slice37 & (state.slice5);
        state.slice157 = state.slice89 ^ (state.slice157);
        state.slice157 = state.slice29 & (~state.slice157);
        state.slice157 = state.slice114 ^ (state.slice157);
        state.slice153 = state.slice21 & (state.slice89);
        state.slice153 = state.slice29 & (~state.slice153);
        state.slice153 = (state.slice120) ^ (state.slice153);
        state.slice101 = state.slice153 ^ (state.slice101);
        // Both steps read the same slice101, so the OR into slice153 must run before slice101 is
        // overwritten. With slice101=1 and slice121=0, slice153 gets 1 and slice101 becomes 0.
        // Swapped, slice153 would get 0.
        state.slice153 = state.slice101 | (state.slice121);
        state.slice101 = state.slice121 & state.slice101;
        state.slice120 = state.slice21 & (~state.slice89);
        state.slice120 = state.slice29 & (~state.slice120);
        state.slice122 = state.slice21 & (~state.slice89);
        state.slice122 = state.slice37 ^ (state.slice122);
        state.slice96 = state.slice122 ^ (state.slice96);
        state.slice96 = state.slice84 & (~state.slice96);
        state.slice164 = (state.slice89) ^ (state.slice164);
        state.slice122 = state.slice29 & state.slice164;
        state.slice122 = (state.slice114) ^ (state.slice122);
        state.slice122 = state.slice84 & (~state.slice122);
        state.slice164 = state.slice29 & (state.slice164);
        // slice5 AND NOT (slice37 AND slice5) reduces to slice5 AND NOT slice37. This value flips
        // slice67 before slice89 is replaced by slice37 XOR (slice21 AND NOT it).
        state.slice89 = state.slice5 & (~state.slice89);
        state.slice67 = state.slice89 ^ (state.slice67);
        state.slice164 = state.slice67 ^ (state.slice164);
        state.slice164 = state.slice84 & (~state.slice164);
        state.slice164 = (state.slice157) ^ (state.slice164);
        state.slice89 = state.slice21 & (~state.slice89);
        state.slice89 = (state.slice37) ^ (state.slice89);
        state.slice149 = state.slice89 ^ (state.slice149);
        state.slice96 = state.slice149 ^ (state.slice96);
        // As with slice101, slice149 reads slice96 OR slice121 before slice96 is overwritten with
        // slice121 AND slice96. The new slice149 takes XORs with slice164 and slice48 and then
        // masks slice158.
        state.slice149 = state.slice96 | state.slice121;
        state.slice149 = (state.slice164) ^ (state.slice149);
        state.slice149 = state.slice149 ^ (state.slice48);
        state.slice158 = (state.slice149) & (~state.slice158);
        state.slice96 = state.slice121 & state.slice96;
        state.slice96 = state.slice164 ^ (state.slice96);
        // slice34 was read with its incoming value in the opening slice82, slice72, slice26 and
        // slice117 steps. From this flip onward, every read of slice34 gets the new value.
        state.slice34 = state.slice96 ^ (state.slice34);
        state.slice96 = state.slice118 & (~state.slice34);
        state.slice120 = state.slice89 ^ (state.slice120);
        state.slice122 = state.slice120 ^ (state.slice122);
        state.slice101 = state.slice122 ^ (state.slice101);
        // slice52 and slice62 are flipped by two results that both contain slice122: slice101 XOR
        // slice122 and slice153 XOR slice122.
        state.slice52 = state.slice101 ^ (state.slice52);
        state.slice153 = state.slice122 ^ (state.slice153);
        state.slice62 = state.slice153 ^ (state.slice62);
        // a XOR (b AND NOT a) equals a OR b, so slice153 ends as slice0 OR slice62. With slice0=0
        // the result is slice62; with slice0=1 it is 1.
        state.slice153 = state.slice62 & (~state.slice0);
        state.slice153 = (state.slice0) ^ (state.slice153);
        state.slice122 = state.slice62 & (state.slice0);
        state.slice88 = state.slice37 | state.slice88;
        state.slice88 = state.slice129 ^ (state.slice88);
        state.slice88 = state.slice7 & (~state.slice88);
        state.slice88 = (state.slice146) ^ (state.slice88);
        state.slice70 = state.slice88 ^ (state.slice70);
        // slice22 flips by a chain that mixes slice88 and slice129 from the opening steps with
        // slice146 formed after slice37's flip. Those fields are then reused for slice4 and
        // slice20 terms.
        state.slice22 = state.slice70 ^ (state.slice22);
        state.slice98 = state.slice37 | state.slice98;
        state.slice98 = state.slice77 ^ (state.slice98);
        state.slice98 = state.slice7 & (~state.slice98);
        state.slice98 = state.slice104 ^ (state.slice98);
        state.slice98 = state.slice61 & (~state.slice98);
        state.slice98 = state.slice112 ^ (state.slice98);
        state.slice4 = state.slice98 ^ (state.slice4);
        // slice4 has just been flipped. With slice4=1 and slice20=0: slice98=0, slice112=0,
        // slice104=1, slice70=0, slice146=1, slice129=1 and slice101=1. With both at 1: slice98=1,
        // slice104=0, slice146=0 and slice101=0. In general slice112 reduces to slice20 AND NOT
        // slice4, and slice101 to slice4 AND NOT slice20.
        state.slice98 = state.slice4 & state.slice20;
        state.slice112 = state.slice20 & (~state.slice98);
        state.slice104 = state.slice4 & (~state.slice20);
        state.slice77 = state.slice104 & (~state.slice36);
        state.slice70 = state.slice20 & (~state.slice4);
        state.slice88 = state.slice36 & (state.slice70);
        state.slice146 = (state.slice4) ^ (state.slice20);
        state.slice129 = state.slice20 | state.slice4;
        state.slice101 = state.slice129 & (~state.slice20);
        // slice139 still holds slice45 AND slice29 here. The chain masks it by slice7 and slice61,
        // XORs in the new slice103 and slice159, and flips slice16.
        state.slice139 = state.slice37 | state.slice139;
        state.slice139 = state.slice113 ^ (state.slice139);
        state.slice139 = state.slice139 & (state.slice7);
        state.slice139 = state.slice103 ^ (state.slice139);
        state.slice139 = state.slice139 & (state.slice61);
        state.slice139 = state.slice159 ^ (state.slice139);
        state.slice16 = state.slice139 ^ (state.slice16);
        state.slice107 = state.slice48 & (~state.slice107);
        state.slice107 = (state.slice13) ^ (state.slice107);
        state.slice107 = state.slice86 | (state.slice107);
        state.slice111 = state.slice48 & (state.slice111);
        state.slice111 = state.slice110 ^ (state.slice111);
        state.slice150 = state.slice111 ^ (state.slice150);
        state.slice15 = state.slice150 ^ (state.slice15);
        // slice39 has not been written yet in this call, so it holds the slice123 XOR slice39
        // value from the end of the previous call. The result is ANDed with slice31, XORed with
        // the incoming slice151, and flips slice71.
        state.slice150 = state.slice15 ^ (state.slice39);
        state.slice111 = state.slice150 & (state.slice31);
        state.slice111 = state.slice151 ^ (state.slice111);
        state.slice71 = state.slice111 ^ (state.slice71);
        // slice110 becomes (slice111 XOR (slice111 AND NOT slice39)) AND slice31, which is
        // slice111 AND slice39 AND slice31. Example: slice15=1, slice61=0, slice39=1 and slice31=1
        // give slice111=1, an AND-NOT of 0, an XOR of 1, and slice110=1.
        state.slice111 = state.slice15 & (~state.slice61);
        state.slice151 = state.slice61 | state.slice111;
        state.slice151 = state.slice151 & (~state.slice39);
        state.slice110 = state.slice111 & (~state.slice39);
        state.slice110 = state.slice111 ^ (state.slice110);
        state.slice110 = state.slice110 & (state.slice31);
        state.slice13 = state.slice111 ^ (state.slice39);
        state.slice13 = state.slice31 & state.slice13;
        state.slice111 = state.slice39 | (state.slice111);
        state.slice139 = state.slice15 ^ (state.slice61);
        state.slice136 = state.slice139 ^ (state.slice136);
        state.slice159 = state.slice15 & (~state.slice39);
        state.slice68 = state.slice159 ^ (state.slice68);
        state.slice68 = state.slice68 & (~state.slice23);
        state.slice159 = state.slice15 & (~state.slice39);
        state.slice159 = state.slice139 ^ (state.slice159);
        state.slice159 = state.slice159 & (state.slice31);
        state.slice159 = state.slice151 ^ (state.slice159);
        state.slice159 = state.slice23 | (state.slice159);
        state.slice151 = state.slice15 | state.slice61;
        // The slice103 term, slice31 AND NOT (slice15 OR slice61) XOR slice150, flips slice79. At
        // this point slice79 still holds slice57 AND NOT slice41 from the end of the previous
        // call.
        state.slice103 = state.slice31 & (~state.slice151);
        state.slice103 = state.slice150 ^ (state.slice103);
        state.slice79 = state.slice103 ^ (state.slice79);
        state.slice151 = state.slice39 | (state.slice151);
        state.slice151 = state.slice15 ^ (state.slice151);
        state.slice103 = state.slice61 & (~state.slice15);
        state.slice150 = state.slice61 & (~state.slice103);
        state.slice150 = state.slice39 | state.slice150;
        state.slice150 = state.slice103 ^ (state.slice150);
        state.slice150 = state.slice31 & state.slice150;
        state.slice150 = state.slice139 ^ (state.slice150);
        state.slice160 = state.slice150 ^ (state.slice160);
        state.slice76 = state.slice103 ^ (state.slice76);
        state.slice76 = state.slice76 & (~state.slice23);
        state.slice76 = state.slice110 ^ (state.slice76);
        state.slice76 = state.slice7 & (~state.slice76);
        state.slice76 = state.slice79 ^ (state.slice76);
        // slice32 has just been flipped. For slice32=1, slice16=0 and slice0=0: slice76=1,
        // slice79=0, slice110=1, slice150=0, slice139=0, slice113=1, slice120=0, slice89=1,
        // slice164=1 and slice157=1. In general slice79 reduces to slice32 AND slice16, and
        // slice89 to slice16 OR slice32.
        state.slice32 = state.slice76 ^ (state.slice32);
        state.slice76 = state.slice32 & (~state.slice16);
        state.slice79 = state.slice32 & (~state.slice76);
        state.slice110 = state.slice0 | (state.slice32);
        state.slice150 = state.slice32 & state.slice16;
        state.slice139 = state.slice150 & (state.slice0);
        state.slice113 = state.slice16 | state.slice32;
        state.slice120 = state.slice16 & (~state.slice32);
        state.slice89 = state.slice120 | (state.slice32);
        state.slice164 = state.slice16 ^ (state.slice32);
        state.slice157 = state.slice0 | state.slice164;
        state.slice103 = state.slice39 | (state.slice103);
        state.slice13 = state.slice103 ^ (state.slice13);
        state.slice142 = state.slice13 ^ (state.slice142);
        state.slice142 = state.slice7 & (state.slice142);
        state.slice142 = state.slice160 ^ (state.slice142);
        state.slice50 = state.slice142 ^ (state.slice50);
        state.slice142 = state.slice15 & state.slice61;
        state.slice111 = state.slice142 ^ (state.slice111);
        state.slice111 = state.slice31 | state.slice111;
        state.slice111 = state.slice128 ^ (state.slice111);
        state.slice94 = state.slice111 ^ (state.slice94);
        state.slice94 = state.slice94 & (state.slice7);
        state.slice94 = state.slice71 ^ (state.slice94);
        state.slice28 = state.slice94 ^ (state.slice28);
        // slice28 has just been flipped. slice94 ends as slice36 AND NOT (slice28 OR slice6);
        // slice128 and slice160 both become slice6 AND NOT slice28 AND NOT slice36. Example:
        // slice28=0, slice6=1 and slice36=0 give slice94=0, slice71=0, slice111=1, slice128=1,
        // slice160=1 and slice13=1.
        state.slice94 = state.slice28 | state.slice6;
        state.slice94 = state.slice36 & (~state.slice94);
        state.slice71 = state.slice28 | state.slice36;
        state.slice111 = state.slice28 | state.slice6;
        state.slice128 = state.slice6 & (~state.slice28);
        state.slice160 = state.slice128 & (~state.slice36);
        state.slice128 = state.slice128 & (~state.slice36);
        state.slice13 = state.slice6 & (~state.slice28);
        state.slice142 = state.slice142 & (~state.slice39);
        state.slice103 = state.slice142 & (state.slice31);
        state.slice103 = (state.slice136) ^ (state.slice103);
        state.slice68 = state.slice103 ^ (state.slice68);
        state.slice68 = state.slice7 & (~state.slice68);
        state.slice142 = state.slice31 & (~state.slice142);
        state.slice142 = (state.slice151) ^ (state.slice142);
        state.slice159 = state.slice142 ^ (state.slice159);
        state.slice68 = state.slice159 ^ (state.slice68);
        state.slice54 = state.slice68 ^ (state.slice54);
        // slice54 AND NOT slice0 is not read again in this call. The next call reads it when it
        // XORs slice68 with slice15 AND NOT slice39.
        state.slice68 = state.slice54 & (~state.slice0);
        state.slice115 = state.slice48 & (~state.slice115);
        state.slice115 = state.slice95 ^ (state.slice115);
        state.slice107 = state.slice115 ^ (state.slice107);
        state.slice19 = state.slice107 ^ (state.slice19);
        // From the new slice19, with slice11, slice3, slice35, slice91, slice92, slice116,
        // slice125 and slice134, the block builds terms gated by slice57 and slice27. slice91,
        // slice116, slice125 and slice134 keep their previous-call values until each is rewritten
        // below.
        state.slice107 = state.slice3 & (~state.slice19);
        state.slice107 = (state.slice134) ^ (state.slice107);
        state.slice107 = state.slice107 & (~state.slice11);
        // slice162 enters holding slice44 AND slice6 from the previous call. It is ORed with
        // slice19 and XORed with slice91 and slice11, and later feeds slice75.
        state.slice162 = state.slice19 | state.slice162;
        state.slice162 = state.slice91 ^ (state.slice162);
        state.slice162 = (state.slice162) ^ (state.slice11);
        state.slice115 = state.slice92 & (~state.slice19);
        state.slice115 = state.slice116 ^ (state.slice115);
        state.slice95 = state.slice19 | state.slice91;
        state.slice95 = state.slice3 ^ (state.slice95);
        state.slice108 = state.slice95 ^ (state.slice108);
        state.slice95 = state.slice35 & (~state.slice19);
        state.slice95 = state.slice92 ^ (state.slice95);
        state.slice95 = state.slice95 & (state.slice11);
        state.slice159 = state.slice19 | state.slice35;
        state.slice159 = state.slice91 ^ (state.slice159);
        state.slice159 = state.slice11 | (state.slice159);
        state.slice142 = state.slice19 | state.slice35;
        state.slice151 = state.slice116 ^ (state.slice19);
        state.slice151 = state.slice11 & (~state.slice151);
        state.slice151 = state.slice142 ^ (state.slice151);
        state.slice151 = state.slice57 | (state.slice151);
        state.slice142 = state.slice3 & (~state.slice19);
        state.slice142 = (state.slice11) | state.slice142;
        // slice134 XOR (slice134 AND NOT slice19) is slice134 AND slice19. slice126, slice107,
        // slice95 and slice161 all read it before slice103 is reset to slice11 OR slice19.
        state.slice103 = state.slice134 & (~state.slice19);
        state.slice103 = (state.slice134) ^ (state.slice103);
        state.slice126 = state.slice103 ^ (state.slice126);
        state.slice126 = state.slice57 | (state.slice126);
        state.slice107 = (state.slice103) ^ (state.slice107);
        state.slice107 = state.slice57 | (state.slice107);
        state.slice95 = state.slice103 ^ (state.slice95);
        state.slice95 = state.slice95 & (~state.slice57);
        state.slice95 = state.slice19 ^ (state.slice95);
        state.slice95 = state.slice27 & (~state.slice95);
        state.slice161 = state.slice103 ^ (state.slice161);
        state.slice103 = state.slice11 | (state.slice19);
        state.slice151 = state.slice103 ^ (state.slice151);
        state.slice151 = state.slice27 & (~state.slice151);
        state.slice103 = state.slice116 & (~state.slice19);
        state.slice103 = state.slice35 ^ (state.slice103);
        state.slice103 = state.slice103 & (state.slice11);
        state.slice103 = state.slice35 ^ (state.slice103);
        state.slice103 = state.slice57 | (state.slice103);
        state.slice136 = state.slice19 | state.slice91;
        state.slice134 = state.slice134 & (~state.slice19);
        state.slice134 = (state.slice92) ^ (state.slice134);
        state.slice75 = state.slice134 ^ (state.slice75);
        state.slice75 = state.slice75 & (~state.slice57);
        state.slice75 = state.slice162 ^ (state.slice75);
        state.slice162 = state.slice125 & (~state.slice19);
        state.slice162 = (state.slice3) ^ (state.slice162);
        state.slice162 = state.slice162 & (state.slice11);
        state.slice162 = state.slice136 ^ (state.slice162);
        state.slice126 = (state.slice162) ^ (state.slice126);
        state.slice116 = state.slice116 & (~state.slice19);
        state.slice116 = state.slice91 ^ (state.slice116);
        state.slice91 = state.slice11 & (~state.slice116);
        state.slice91 = state.slice115 ^ (state.slice91);
        state.slice103 = state.slice91 ^ (state.slice103);
        state.slice151 = state.slice103 ^ (state.slice151);
        // slice42, slice38 and slice24 are flipped by the block's gated results. slice24 is read
        // right away, and slice42 and slice38 later with slice58 and slice60, so this block must
        // finish first.
        state.slice42 = state.slice151 ^ (state.slice42);
        state.slice142 = (state.slice116) ^ (state.slice142);
        state.slice107 = state.slice142 ^ (state.slice107);
        state.slice95 = state.slice107 ^ (state.slice95);
        state.slice38 = state.slice95 ^ (state.slice38);
        state.slice163 = state.slice19 | state.slice163;
        state.slice163 = (state.slice125) ^ (state.slice163);
        state.slice159 = state.slice163 ^ (state.slice159);
        state.slice159 = state.slice159 & (~state.slice57);
        state.slice159 = state.slice161 ^ (state.slice159);
        state.slice159 = state.slice27 & (~state.slice159);
        state.slice159 = state.slice126 ^ (state.slice159);
        state.slice24 = state.slice159 ^ (state.slice24);
        state.slice159 = state.slice2 | state.slice24;
        state.slice93 = state.slice159 ^ (state.slice93);
        state.slice158 = state.slice93 ^ (state.slice158);
        state.slice158 = state.slice32 & (~state.slice158);
        state.slice159 = state.slice135 | state.slice159;
        state.slice159 = state.slice149 | state.slice159;
        state.slice89 = state.slice24 & (state.slice89);
        state.slice89 = state.slice32 ^ (state.slice89);
        state.slice126 = state.slice135 | state.slice24;
        state.slice161 = state.slice24 & (state.slice120);
        // Example with slice2=1, slice24=0 and slice135=0: slice125=1, slice95=1, slice107 = 1 XOR
        // 1 = 0, slice142=1 and slice116=1.
        state.slice125 = state.slice2 ^ (state.slice24);
        state.slice95 = state.slice149 | state.slice125;
        state.slice107 = state.slice125 & (~state.slice135);
        state.slice107 = state.slice2 ^ (state.slice107);
        state.slice142 = state.slice125 ^ (state.slice135);
        state.slice116 = state.slice125 & (~state.slice135);
        state.slice151 = state.slice24 & (state.slice32);
        state.slice151 = state.slice0 | state.slice151;
        state.slice151 = state.slice89 ^ (state.slice151);
        state.slice89 = state.slice2 & (~state.slice24);
        state.slice103 = state.slice89 & (~state.slice135);
        state.slice103 = state.slice103 & (~state.slice149);
        state.slice159 = state.slice89 ^ (state.slice159);
        state.slice159 = state.slice32 & (~state.slice159);
        state.slice91 = state.slice89 | state.slice24;
        state.slice115 = state.slice91 ^ (state.slice135);
        state.slice103 = state.slice115 ^ (state.slice103);
        state.slice89 = state.slice89 & (~state.slice149);
        state.slice89 = state.slice93 ^ (state.slice89);
        state.slice89 = state.slice32 & (state.slice89);
        state.slice89 = state.slice103 ^ (state.slice89);
        state.slice103 = state.slice24 & (state.slice2);
        state.slice93 = state.slice103 & (~state.slice149);
        state.slice93 = state.slice107 ^ (state.slice93);
        state.slice93 = state.slice32 & (~state.slice93);
        state.slice115 = state.slice103 & (~state.slice135);
        state.slice115 = state.slice103 ^ (state.slice115);
        state.slice95 = state.slice115 ^ (state.slice95);
        state.slice95 = state.slice32 & (~state.slice95);
        state.slice115 = state.slice115 & (~state.slice149);
        state.slice115 = state.slice126 ^ (state.slice115);
        state.slice93 = state.slice115 ^ (state.slice93);
        state.slice103 = state.slice149 | state.slice103;
        state.slice103 = state.slice142 ^ (state.slice103);
        state.slice159 = state.slice103 ^ (state.slice159);
        state.slice103 = state.slice164 ^ (state.slice24);
        state.slice142 = state.slice24 & (~state.slice120);
        state.slice142 = state.slice150 ^ (state.slice142);
        state.slice115 = state.slice24 & (state.slice150);
        state.slice157 = state.slice115 ^ (state.slice157);
        state.slice115 = state.slice24 & (~state.slice135);
        state.slice140 = (state.slice24) ^ (state.slice140);
        state.slice126 = state.slice149 & (~state.slice140);
        state.slice126 = state.slice107 ^ (state.slice126);
        state.slice95 = state.slice126 ^ (state.slice95);
        state.slice126 = state.slice24 & (~state.slice164);
        state.slice126 = (state.slice164) ^ (state.slice126);
        state.slice113 = state.slice24 & (~state.slice113);
        state.slice113 = state.slice120 ^ (state.slice113);
        // slice107 = slice24 AND NOT slice2, and slice162 = slice24 AND NOT slice107, which is
        // slice24 AND slice2. With both at 1: slice107=0 and slice162=1.
        state.slice107 = state.slice24 & (~state.slice2);
        state.slice162 = state.slice24 & (~state.slice107);
        state.slice136 = state.slice135 | state.slice162;
        state.slice136 = (state.slice125) ^ (state.slice136);
        state.slice136 = state.slice136 & (~state.slice149);
        state.slice136 = state.slice140 ^ (state.slice136);
        state.slice158 = state.slice136 ^ (state.slice158);
        state.slice116 = state.slice162 ^ (state.slice116);
        state.slice115 = state.slice162 ^ (state.slice115);
        state.slice162 = state.slice107 & (~state.slice135);
        state.slice162 = state.slice107 ^ (state.slice162);
        state.slice136 = state.slice32 & (~state.slice162);
        state.slice140 = state.slice135 | state.slice107;
        state.slice140 = state.slice107 ^ (state.slice140);
        state.slice140 = state.slice149 & (~state.slice140);
        state.slice140 = (state.slice125) ^ (state.slice140);
        state.slice136 = state.slice140 ^ (state.slice136);
        state.slice140 = state.slice149 | state.slice107;
        state.slice140 = state.slice115 ^ (state.slice140);
        state.slice140 = state.slice32 & (state.slice140);
        state.slice140 = state.slice162 ^ (state.slice140);
        // slice89, slice93, slice95, slice107, slice136, slice140, slice158 and slice159 from this
        // block stay unchanged until slice40 is flipped, where each is gated by slice40. Any write
        // to them in between would change those results.
        state.slice107 = state.slice135 | state.slice107;
        state.slice107 = state.slice91 ^ (state.slice107);
        state.slice107 = state.slice149 | state.slice107;
        state.slice107 = state.slice116 ^ (state.slice107);
        state.slice107 = (state.slice107) ^ (state.slice32);
        // The next steps build slice116, slice91, slice113, slice79, slice164, slice161, slice76,
        // slice142, slice120 and slice150 from slice24, slice32, slice16 and slice0. They stay
        // unchanged until slice8 is flipped and gates them.
        state.slice116 = state.slice24 & (~state.slice76);
        state.slice116 = state.slice79 ^ (state.slice116);
        state.slice91 = state.slice0 | state.slice116;
        state.slice91 = state.slice113 ^ (state.slice91);
        state.slice116 = state.slice0 | (state.slice116);
        state.slice116 = state.slice76 ^ (state.slice116);
        state.slice113 = state.slice24 & (~state.slice32);
        state.slice113 = (state.slice120) ^ (state.slice113);
        state.slice113 = state.slice0 | (state.slice113);
        state.slice113 = state.slice142 ^ (state.slice113);
        state.slice79 = state.slice24 & (~state.slice79);
        state.slice79 = state.slice164 ^ (state.slice79);
        state.slice79 = state.slice0 | state.slice79;
        state.slice79 = state.slice161 ^ (state.slice79);
        state.slice161 = state.slice24 & (~state.slice32);
        state.slice161 = (state.slice32) ^ (state.slice161);
        state.slice164 = state.slice161 & (~state.slice0);
        state.slice164 = state.slice24 ^ (state.slice164);
        state.slice161 = state.slice0 | (state.slice161);
        state.slice76 = state.slice24 & (state.slice76);
        state.slice76 = state.slice32 ^ (state.slice76);
        state.slice161 = state.slice76 ^ (state.slice161);
        state.slice142 = state.slice0 | state.slice76;
        state.slice142 = state.slice103 ^ (state.slice142);
        state.slice120 = state.slice24 & (~state.slice32);
        state.slice120 = state.slice0 | state.slice120;
        state.slice120 = state.slice126 ^ (state.slice120);
        state.slice150 = state.slice24 & (state.slice150);
        state.slice150 = state.slice16 ^ (state.slice150);
        state.slice150 = state.slice0 & (state.slice150);
        state.slice150 = state.slice103 ^ (state.slice150);
        // slice87 enters holding slice67 AND NOT slice6 from the previous call. It is XORed with
        // slice163, ORed with slice57, XORed with slice108, ANDed with slice27 and XORed with
        // slice75, and then flips slice44.
        state.slice87 = state.slice163 ^ (state.slice87);
        state.slice87 = state.slice57 | state.slice87;
        state.slice87 = state.slice108 ^ (state.slice87);
        state.slice87 = state.slice87 & (state.slice27);
        state.slice87 = state.slice75 ^ (state.slice87);
        state.slice44 = state.slice87 ^ (state.slice44);
        // Example with slice44=1 and slice6, slice28, slice36 all 0: slice87=1, slice108=0,
        // slice75 ends 1, slice163=1, slice103=1, slice126=1, slice162=0 and slice115=0. slice108
        // reduces to slice75 AND slice28 AND NOT slice36.
        state.slice87 = state.slice44 & (~state.slice6);
        state.slice75 = state.slice6 & (~state.slice44);
        state.slice108 = state.slice75 & (~state.slice28);
        state.slice108 = state.slice75 ^ (state.slice108);
        state.slice108 = state.slice108 & (~state.slice36);
        state.slice75 = state.slice75 & (~state.slice28);
        state.slice75 = state.slice87 ^ (state.slice75);
        state.slice163 = state.slice75 & (~state.slice36);
        state.slice75 = state.slice75 & (~state.slice36);
        state.slice103 = state.slice44 ^ (state.slice6);
        state.slice126 = state.slice103 & (~state.slice28);
        state.slice162 = state.slice44 & (state.slice6);
        state.slice115 = state.slice6 & (~state.slice162);
        state.slice71 = state.slice115 ^ (state.slice71);
        state.slice125 = state.slice28 | state.slice115;
        state.slice125 = state.slice87 ^ (state.slice125);
        state.slice125 = state.slice125 ^ (state.slice36);
        state.slice111 = state.slice115 ^ (state.slice111);
        state.slice134 = state.slice111 & (~state.slice36);
        state.slice75 = state.slice111 ^ (state.slice75);
        state.slice13 = state.slice162 ^ (state.slice13);
        state.slice160 = state.slice13 ^ (state.slice160);
        state.slice92 = state.slice162 & (~state.slice28);
        state.slice92 = state.slice92 & (~state.slice36);
        state.slice92 = state.slice115 ^ (state.slice92);
        state.slice115 = state.slice28 | state.slice162;
        state.slice67 = state.slice6 | (state.slice44);
        state.slice114 = state.slice67 & (~state.slice28);
        state.slice123 = state.slice28 | state.slice67;
        state.slice123 = state.slice67 ^ (state.slice123);
        state.slice123 = state.slice123 ^ (state.slice36);
        state.slice59 = state.slice28 | state.slice67;
        state.slice59 = state.slice87 ^ (state.slice59);
        state.slice72 = state.slice59 ^ (state.slice72);
        state.slice59 = state.slice67 & (~state.slice28);
        state.slice59 = state.slice162 ^ (state.slice59);
        state.slice59 = state.slice59 & (~state.slice36);
        state.slice87 = state.slice67 & (~state.slice6);
        state.slice163 = state.slice87 ^ (state.slice163);
        state.slice126 = state.slice87 ^ (state.slice126);
        state.slice128 = state.slice126 ^ (state.slice128);
        state.slice126 = state.slice36 & (~state.slice126);
        state.slice126 = state.slice111 ^ (state.slice126);
        state.slice111 = state.slice28 | state.slice87;
        state.slice111 = state.slice162 ^ (state.slice111);
        state.slice134 = state.slice111 ^ (state.slice134);
        state.slice114 = state.slice87 ^ (state.slice114);
        state.slice114 = state.slice36 | state.slice114;
        state.slice114 = state.slice13 ^ (state.slice114);
        state.slice67 = state.slice28 | state.slice67;
        state.slice67 = state.slice103 ^ (state.slice67);
        state.slice59 = state.slice67 ^ (state.slice59);
        // slice78 and slice69 are rewritten only after this point, so here slice48 is built from
        // their previous-call values. The result, ORed with the incoming slice86 and XORed with
        // slice131, flips slice1.
        state.slice48 = state.slice78 & state.slice48;
        state.slice48 = state.slice69 ^ (state.slice48);
        state.slice86 = state.slice48 | state.slice86;
        state.slice86 = state.slice131 ^ (state.slice86);
        state.slice1 = state.slice86 ^ (state.slice1);
        state.slice86 = state.slice17 & (state.slice1);
        state.slice131 = state.slice17 & (~state.slice86);
        state.slice131 = state.slice25 | state.slice131;
        state.slice131 = state.slice33 & (state.slice131);
        state.slice73 = state.slice86 ^ (state.slice73);
        state.slice73 = state.slice33 & (~state.slice73);
        state.slice133 = state.slice73 ^ (state.slice133);
        state.slice133 = state.slice63 | state.slice133;
        state.slice73 = state.slice86 & (~state.slice25);
        state.slice73 = state.slice86 ^ (state.slice73);
        // slice86 reads slice73 one step before slice73 becomes slice33 AND NOT slice73, so both
        // come from the same slice73. Swapping them would feed the masked value into slice86.
        state.slice86 = state.slice33 & state.slice73;
        state.slice73 = state.slice33 & (~state.slice73);
        // slice48 is now slice1 XOR slice17. slice78 becomes slice33 AND NOT (slice25 AND NOT
        // slice48). Example: slice25=1, slice48=0 and slice33=1 give an OR of 1, an XOR of 1, and
        // slice78=0.
        state.slice48 = state.slice1 ^ (state.slice17);
        state.slice69 = state.slice25 | state.slice48;
        state.slice78 = state.slice25 | state.slice48;
        state.slice78 = state.slice48 ^ (state.slice78);
        state.slice78 = state.slice33 & (~state.slice78);
        state.slice67 = state.slice48 & (~state.slice25);
        state.slice67 = state.slice48 ^ (state.slice67);
        state.slice86 = state.slice67 ^ (state.slice86);
        state.slice131 = state.slice67 ^ (state.slice131);
        state.slice85 = state.slice48 ^ (state.slice85);
        state.slice78 = state.slice85 ^ (state.slice78);
        state.slice78 = state.slice9 | state.slice78;
        state.slice78 = state.slice131 ^ (state.slice78);
        state.slice78 = state.slice63 | state.slice78;
        state.slice131 = state.slice33 & (state.slice85);
        state.slice85 = state.slice85 & (~state.slice33);
        state.slice48 = state.slice25 | (state.slice48);
        state.slice48 = state.slice1 ^ (state.slice48);
        state.slice67 = state.slice1 & (~state.slice17);
        state.slice67 = state.slice67 ^ (state.slice25);
        state.slice85 = state.slice67 ^ (state.slice85);
        state.slice103 = state.slice25 | (state.slice1);
        state.slice103 = state.slice33 & (~state.slice103);
        state.slice103 = state.slice48 ^ (state.slice103);
        state.slice103 = state.slice103 & (~state.slice9);
        state.slice48 = state.slice1 | (state.slice17);
        state.slice13 = state.slice33 & state.slice48;
        state.slice13 = state.slice67 ^ (state.slice13);
        state.slice103 = state.slice13 ^ (state.slice103);
        state.slice48 = state.slice48 & (~state.slice17);
        state.slice131 = state.slice48 ^ (state.slice131);
        state.slice131 = state.slice9 | state.slice131;
        state.slice131 = state.slice86 ^ (state.slice131);
        state.slice131 = state.slice63 & (state.slice131);
        // slice65 enters holding slice38 OR slice60 from the previous call. It gains slice1 by OR
        // and slice97 by XOR and flips slice60; only after that is slice65 rebuilt from the new
        // slice60.
        state.slice65 = state.slice1 | (state.slice65);
        state.slice65 = state.slice97 ^ (state.slice65);
        state.slice60 = state.slice65 ^ (state.slice60);
        state.slice65 = state.slice38 | state.slice60;
        // The new slice60 gates terms held since the slice44 and slice28 blocks. This produces
        // flips of slice3, slice23 and slice5, and the slice115 XOR slice17 value.
        state.slice128 = state.slice60 & (~state.slice128);
        state.slice128 = (state.slice75) ^ (state.slice128);
        state.slice71 = state.slice60 & state.slice71;
        state.slice71 = state.slice108 ^ (state.slice71);
        state.slice71 = state.slice71 | state.slice52;
        state.slice108 = state.slice60 & (~state.slice22);
        state.slice75 = state.slice22 | state.slice108;
        state.slice94 = state.slice60 & (~state.slice94);
        state.slice94 = state.slice134 ^ (state.slice94);
        state.slice115 = state.slice60 & (~state.slice115);
        state.slice115 = state.slice163 ^ (state.slice115);
        state.slice115 = state.slice52 | state.slice115;
        state.slice163 = state.slice22 | state.slice60;
        state.slice92 = state.slice60 & (state.slice92);
        state.slice92 = state.slice125 ^ (state.slice92);
        state.slice71 = state.slice92 ^ (state.slice71);
        // Many earlier steps read slice3's incoming value. From this flip on, every read,
        // including the final slice57 and slice41 terms, sees the new one.
        state.slice3 = state.slice71 ^ (state.slice3);
        state.slice59 = state.slice60 & (~state.slice59);
        state.slice59 = state.slice126 ^ (state.slice59);
        state.slice115 = state.slice59 ^ (state.slice115);
        state.slice115 = state.slice115 ^ (state.slice17);
        state.slice59 = state.slice60 & (state.slice22);
        state.slice126 = state.slice22 & (~state.slice60);
        state.slice71 = state.slice38 & (~state.slice126);
        state.slice92 = state.slice22 & (~state.slice126);
        state.slice72 = state.slice60 & state.slice72;
        state.slice72 = state.slice123 ^ (state.slice72);
        state.slice72 = state.slice52 | state.slice72;
        state.slice72 = state.slice94 ^ (state.slice72);
        state.slice23 = (state.slice72) ^ (state.slice23);
        state.slice160 = state.slice60 & state.slice160;
        state.slice160 = state.slice114 ^ (state.slice160);
        state.slice160 = state.slice160 & (~state.slice52);
        state.slice160 = state.slice128 ^ (state.slice160);
        state.slice5 = (state.slice160) ^ (state.slice5);
        // slice60 XOR slice22 is not read again in this call. The next call XORs it with a
        // slice150 result before flipping slice50.
        state.slice160 = state.slice60 ^ (state.slice22);
        // slice127 enters holding slice3 AND (slice41 XOR slice57) from the previous call. ORed
        // with slice1 and XORed with the incoming slice80, it flips slice10. Only after that is
        // slice127 reused.
        state.slice127 = state.slice1 | state.slice127;
        state.slice127 = state.slice80 ^ (state.slice127);
        state.slice10 = state.slice127 ^ (state.slice10);
        state.slice127 = state.slice1 & (~state.slice25);
        state.slice127 = state.slice17 ^ (state.slice127);
        state.slice73 = state.slice127 ^ (state.slice73);
        state.slice127 = state.slice25 | state.slice1;
        state.slice127 = state.slice1 ^ (state.slice127);
        state.slice80 = state.slice33 & (~state.slice127);
        state.slice80 = state.slice69 ^ (state.slice80);
        state.slice80 = state.slice9 | (state.slice80);
        // slice137 also enters with its previous-call value. It is ORed with slice1 and XORed with
        // slice152, and it flips slice8, which gates the terms prepared in the slice24 and slice32
        // block.
        state.slice137 = state.slice1 | state.slice137;
        state.slice137 = state.slice152 ^ (state.slice137);
        state.slice8 = state.slice137 ^ (state.slice8);
        // Each held term is ANDed with slice8, XORed with a second held term, and masked by
        // slice62. These pairs flip slice41, slice27, slice31 and slice84. Example: slice8=1,
        // slice151=1, slice116=0 and slice62=1 give 1, then 1, then 1.
        state.slice151 = (state.slice8) & (state.slice151);
        state.slice151 = (state.slice116) ^ (state.slice151);
        state.slice151 = state.slice151 & (state.slice62);
        state.slice157 = (state.slice8) & (state.slice157);
        state.slice157 = state.slice79 ^ (state.slice157);
        state.slice157 = state.slice157 | (state.slice62);
        state.slice76 = state.slice8 & (state.slice76);
        state.slice76 = state.slice139 ^ (state.slice76);
        state.slice76 = state.slice62 | state.slice76;
        state.slice120 = state.slice8 & (state.slice120);
        state.slice120 = state.slice91 ^ (state.slice120);
        state.slice120 = state.slice120 & (~state.slice62);
        state.slice161 = (state.slice8) & (state.slice161);
        state.slice161 = state.slice113 ^ (state.slice161);
        state.slice76 = (state.slice161) ^ (state.slice76);
        state.slice41 = state.slice76 ^ (state.slice41);
        state.slice164 = state.slice8 & (~state.slice164);
        state.slice164 = (state.slice142) ^ (state.slice164);
        // slice164 is read into both slice157 and slice151 before it is reused as slice58 OR
        // slice151.
        state.slice157 = state.slice164 ^ state.slice157;
        state.slice27 = state.slice157 ^ (state.slice27);
        // With slice5=1 and slice27=0: slice157 = 1 XOR 1 = 0, slice142=1, slice76=1 and
        // slice161=1. With both at 1, slice157 = 1 XOR 0 = 1, so slice157 is slice5 AND slice27.
        state.slice157 = state.slice5 & (~state.slice27);
        state.slice157 = (state.slice5) ^ (state.slice157);
        state.slice142 = state.slice27 | (state.slice5);
        state.slice76 = (state.slice5) ^ (state.slice27);
        state.slice161 = state.slice5 & (~state.slice27);
        state.slice151 = state.slice164 ^ (state.slice151);
        state.slice31 = state.slice151 ^ (state.slice31);
        state.slice110 = state.slice8 & (state.slice110);
        state.slice110 = (state.slice150) ^ (state.slice110);
        state.slice120 = (state.slice110) ^ (state.slice120);
        state.slice84 = state.slice120 ^ (state.slice84);
        state.slice120 = state.slice5 | state.slice84;
        state.slice110 = state.slice5 & (~state.slice84);
        // slice64 holds its previous-call value, and slice145 is still incoming. The chain masks
        // slice64 by NOT slice1, XORs it with slice145, and flips slice58.
        state.slice64 = state.slice64 & (~state.slice1);
        state.slice64 = state.slice145 ^ (state.slice64);
        state.slice58 = state.slice64 ^ (state.slice58);
        // With slice34=1 and slice58=0: slice145=1, slice151=1, slice164=1, slice113=1, slice91=0,
        // slice139=0, and slice79 equals slice50. slice164 reduces to slice58 OR slice34, and
        // slice139 to slice58 AND slice34.
        state.slice64 = state.slice42 & (state.slice58);
        state.slice145 = (state.slice34) ^ (state.slice58);
        state.slice150 = state.slice42 & (state.slice145);
        state.slice151 = (state.slice34) & (~state.slice58);
        state.slice164 = (state.slice58) | (state.slice151);
        state.slice113 = state.slice34 | (state.slice58);
        state.slice91 = (state.slice58) & (~state.slice34);
        state.slice139 = state.slice58 & (~state.slice91);
        state.slice79 = (state.slice50) & (~state.slice91);
        state.slice116 = state.slice1 & (~state.slice25);
        state.slice137 = (state.slice116) & (~state.slice33);
        state.slice137 = state.slice9 | state.slice137;
        state.slice137 = (state.slice85) ^ (state.slice137);
        state.slice133 = (state.slice137) ^ (state.slice133);
        state.slice40 = (state.slice133) ^ (state.slice40);
        // The flipped slice40 now gates the held terms, and the results flip slice15, slice37 and
        // slice19 and give slice89 XOR slice1. Example: slice40=1, held slice140=0 and slice136=1
        // give 1 after the AND-NOT and 0 after the XOR.
        state.slice140 = (state.slice40) & (~state.slice140);
        state.slice140 = state.slice136 ^ state.slice140;
        state.slice15 = state.slice140 ^ (state.slice15);
        state.slice140 = (state.slice15) & (~state.slice23);
        state.slice136 = (state.slice31) | (state.slice15);
        state.slice133 = (state.slice15) & (state.slice23);
        state.slice89 = (state.slice40) & (~state.slice89);
        state.slice89 = state.slice158 ^ state.slice89;
        state.slice89 = (state.slice89) ^ (state.slice1);
        state.slice158 = state.slice89 & (state.slice115);
        state.slice95 = (state.slice40) & (~state.slice95);
        state.slice95 = state.slice107 ^ state.slice95;
        // This is slice37's second flip. slice95, slice107 and the slice21 block read this new
        // value, while the earlier masks used the first one.
        state.slice37 = (state.slice95) ^ (state.slice37);
        state.slice95 = (state.slice37) & (~state.slice5);
        state.slice107 = (state.slice5) | (state.slice37);
        state.slice93 = (state.slice40) & (state.slice93);
        state.slice93 = state.slice159 ^ state.slice93;
        state.slice19 = (state.slice93) ^ (state.slice19);
        state.slice93 = state.slice19 & (~state.slice27);
        state.slice159 = (state.slice27) | (state.slice19);
        state.slice116 = state.slice33 & state.slice116;
        state.slice116 = (state.slice127) ^ (state.slice116);
        state.slice116 = state.slice9 | state.slice116;
        state.slice116 = (state.slice73) ^ state.slice116;
        state.slice131 = (state.slice116) ^ state.slice131;
        state.slice26 = (state.slice131) ^ (state.slice26);
        state.slice131 = state.slice26 & (~state.slice113);
        state.slice131 = (state.slice42) & (state.slice131);
        state.slice73 = state.slice26 & (~state.slice58);
        state.slice73 = state.slice42 | (state.slice73);
        state.slice113 = (state.slice113) ^ (state.slice26);
        state.slice131 = (state.slice113) ^ (state.slice131);
        state.slice127 = (state.slice26) & (state.slice34);
        state.slice127 = (state.slice58) ^ (state.slice127);
        state.slice127 = state.slice42 & (state.slice127);
        state.slice137 = (state.slice26) & (~state.slice91);
        state.slice137 = state.slice151 ^ state.slice137;
        state.slice85 = (state.slice42) & (state.slice137);
        state.slice85 = (state.slice139) ^ (state.slice85);
        state.slice152 = (state.slice26) & (state.slice164);
        state.slice152 = (state.slice34) ^ state.slice152;
        state.slice64 = state.slice152 ^ state.slice64;
        state.slice64 = (state.slice50) & state.slice64;
        // slice26 XOR (slice2 OR slice135 OR slice26) reduces to (slice135 OR slice2) AND NOT
        // slice26. Example: slice135=1, slice26=1 and slice2=0 give slice69=1 and slice152=0.
        state.slice152 = state.slice135 | state.slice26;
        state.slice69 = (state.slice2) | (state.slice152);
        state.slice152 = (state.slice2) | state.slice152;
        state.slice152 = state.slice26 ^ (state.slice152);
        state.slice128 = state.slice26 & (~state.slice34);
        state.slice128 = state.slice145 ^ (state.slice128);
        state.slice114 = (state.slice42) & (state.slice128);
        state.slice128 = state.slice128 & (~state.slice42);
        state.slice72 = state.slice26 & (~state.slice139);
        state.slice72 = state.slice58 ^ (state.slice72);
        state.slice94 = state.slice26 & state.slice135;
        state.slice123 = state.slice94 & (~state.slice34);
        state.slice123 = state.slice118 ^ (state.slice123);
        state.slice123 = (state.slice123) & (~state.slice105);
        state.slice125 = (state.slice94) & (~state.slice2);
        state.slice134 = (state.slice94) ^ (state.slice2);
        state.slice134 = state.slice134 | state.slice34;
        state.slice134 = (state.slice94) ^ (state.slice134);
        state.slice134 = state.slice105 | state.slice134;
        state.slice97 = (state.slice26) & (~state.slice91);
        state.slice97 = state.slice91 ^ state.slice97;
        state.slice97 = state.slice97 & (~state.slice42);
        state.slice97 = (state.slice137) ^ (state.slice97);
        state.slice79 = (state.slice97) ^ (state.slice79);
        // slice97 = slice135 XOR slice26 flips slice69. slice137 takes slice34 AND that value,
        // ORed with slice105, before slice69 becomes slice34 AND NOT it.
        state.slice97 = state.slice135 ^ state.slice26;
        state.slice69 = (state.slice97) ^ (state.slice69);
        state.slice137 = (state.slice34) & state.slice69;
        state.slice137 = state.slice105 | state.slice137;
        state.slice69 = state.slice34 & (~state.slice69);
        state.slice86 = (state.slice2) | state.slice97;
        state.slice48 = state.slice86 | state.slice34;
        state.slice48 = (state.slice152) ^ (state.slice48);
        state.slice134 = (state.slice48) ^ (state.slice134);
        state.slice134 = (state.slice10) & (state.slice134);
        state.slice86 = state.slice86 & (~state.slice34);
        state.slice48 = (state.slice26) & (~state.slice135);
        state.slice96 = (state.slice48) ^ (state.slice96);
        state.slice96 = (state.slice96) & (~state.slice105);
        state.slice152 = (state.slice48) ^ (state.slice2);
        state.slice48 = (state.slice26) & (~state.slice48);
        state.slice48 = state.slice2 | state.slice48;
        state.slice48 = state.slice94 ^ state.slice48;
        state.slice48 = (state.slice34) & (~state.slice48);
        state.slice48 = (state.slice97) ^ (state.slice48);
        state.slice13 = state.slice26 & state.slice91;
        state.slice13 = state.slice91 ^ (state.slice13);
        state.slice13 = state.slice42 & (~state.slice13);
        state.slice13 = state.slice113 ^ (state.slice13);
        state.slice64 = state.slice13 ^ (state.slice64);
        state.slice13 = state.slice26 & (~state.slice34);
        state.slice13 = state.slice58 ^ (state.slice13);
        state.slice128 = state.slice13 ^ (state.slice128);
        state.slice128 = state.slice50 & (~state.slice128);
        state.slice113 = state.slice42 & (~state.slice13);
        state.slice113 = state.slice72 ^ state.slice113;
        state.slice113 = state.slice50 & (state.slice113);
        state.slice72 = state.slice26 & (~state.slice145);
        state.slice72 = (state.slice145) ^ (state.slice72);
        state.slice150 = (state.slice72) ^ (state.slice150);
        state.slice150 = state.slice50 & (~state.slice150);
        state.slice150 = (state.slice85) ^ (state.slice150);
        state.slice150 = state.slice4 | state.slice150;
        state.slice72 = state.slice42 & (~state.slice72);
        state.slice85 = state.slice26 & (~state.slice151);
        state.slice85 = (state.slice145) ^ (state.slice85);
        state.slice85 = state.slice42 | (state.slice85);
        state.slice85 = state.slice13 ^ (state.slice85);
        state.slice113 = state.slice85 ^ state.slice113;
        state.slice150 = (state.slice113) ^ (state.slice150);
        // This is slice7's second flip. slice136 (slice31 OR slice15) is then masked by the new
        // slice7, and the next call's slice136 flip starts from the result.
        state.slice7 = state.slice150 ^ (state.slice7);
        state.slice136 = (state.slice7) & (state.slice136);
        state.slice150 = (state.slice26) & (~state.slice34);
        state.slice150 = state.slice139 ^ (state.slice150);
        state.slice139 = state.slice42 & (~state.slice150);
        state.slice139 = state.slice150 ^ (state.slice139);
        state.slice150 = state.slice26 & (state.slice58);
        state.slice150 = state.slice145 ^ (state.slice150);
        state.slice145 = state.slice42 & (state.slice150);
        state.slice145 = (state.slice34) ^ (state.slice145);
        state.slice145 = state.slice50 & (state.slice145);
        state.slice145 = state.slice127 ^ (state.slice145);
        state.slice145 = state.slice4 | state.slice145;
        state.slice73 = state.slice150 ^ (state.slice73);
        state.slice128 = state.slice73 ^ state.slice128;
        state.slice145 = state.slice128 ^ (state.slice145);
        // slice21 has just been flipped. slice145 = slice37 AND NOT slice21, and slice128 =
        // slice37 AND NOT slice145 = slice37 AND slice21. With slice37=1 and slice21=0: slice145=1
        // and slice128=0.
        state.slice21 = state.slice145 ^ (state.slice21);
        state.slice145 = state.slice37 & (~state.slice21);
        state.slice128 = state.slice37 & (~state.slice145);
        state.slice107 = state.slice145 ^ state.slice107;
        state.slice107 = state.slice107 & (~state.slice84);
        state.slice107 = state.slice21 ^ (state.slice107);
        state.slice73 = (state.slice5) | (state.slice145);
        state.slice73 = (state.slice37) ^ (state.slice73);
        state.slice73 = state.slice84 | state.slice73;
        state.slice150 = state.slice5 | state.slice145;
        state.slice127 = state.slice145 & (~state.slice5);
        state.slice113 = state.slice21 & (~state.slice37);
        state.slice85 = state.slice5 | state.slice113;
        state.slice13 = state.slice5 | state.slice113;
        state.slice13 = state.slice128 ^ (state.slice13);
        state.slice128 = state.slice37 | state.slice113;
        state.slice85 = (state.slice128) ^ (state.slice85);
        state.slice85 = state.slice84 | state.slice85;
        state.slice128 = (state.slice128) & (~state.slice5);
        state.slice128 = state.slice21 ^ (state.slice128);
        state.slice85 = state.slice128 ^ state.slice85;
        state.slice113 = (state.slice113) & (~state.slice5);
        state.slice113 = state.slice145 ^ (state.slice113);
        state.slice110 = state.slice113 ^ (state.slice110);
        // slice95 is XORed with slice37 OR slice21, and the result is read by slice113 and slice73
        // before slice95 is replaced by slice21 XOR slice5.
        state.slice113 = state.slice37 | state.slice21;
        state.slice95 = (state.slice113) ^ (state.slice95);
        state.slice113 = state.slice84 & (~state.slice95);
        state.slice113 = (state.slice21) ^ (state.slice113);
        state.slice73 = (state.slice95) ^ (state.slice73);
        state.slice95 = (state.slice21) ^ (state.slice5);
        state.slice145 = state.slice95 | state.slice84;
        state.slice145 = state.slice127 ^ state.slice145;
        state.slice95 = (state.slice95) | state.slice84;
        state.slice95 = state.slice13 ^ (state.slice95);
        state.slice13 = (state.slice21) ^ (state.slice37);
        state.slice150 = (state.slice13) ^ (state.slice150);
        state.slice120 = state.slice150 ^ (state.slice120);
        state.slice150 = state.slice26 & (state.slice164);
        state.slice72 = state.slice150 ^ state.slice72;
        state.slice72 = state.slice50 & state.slice72;
        state.slice72 = state.slice131 ^ state.slice72;
        state.slice72 = (state.slice72) & (~state.slice4);
        state.slice72 = state.slice79 ^ state.slice72;
        // slice57 has just been flipped. The next steps store slice57 AND NOT slice41 (slice72,
        // slice79), slice57 AND slice41 (slice131, slice150, slice128), slice57 AND slice3
        // (slice13), and slice3 AND (slice41 XOR slice57) (slice127). None is read again in this
        // call, but the next call reads each before writing it. Example: slice57=1, slice41=0 and
        // slice3=1 give 1, 0, 1 and 1.
        state.slice57 = state.slice72 ^ (state.slice57);
        state.slice72 = (state.slice57) & (~state.slice41);
        state.slice79 = (state.slice57) & (~state.slice41);
        state.slice131 = state.slice57 & (state.slice41);
        state.slice150 = (state.slice57) & (state.slice41);
        state.slice13 = state.slice57 & state.slice3;
        state.slice127 = (state.slice41) ^ (state.slice57);
        state.slice127 = (state.slice3) & state.slice127;
        state.slice128 = (state.slice57) & (state.slice41);
        state.slice164 = state.slice26 & (state.slice164);
        state.slice164 = state.slice151 ^ state.slice164;
        state.slice114 = state.slice164 ^ state.slice114;
        state.slice114 = state.slice50 & (~state.slice114);
        state.slice114 = state.slice139 ^ state.slice114;
        state.slice114 = (state.slice114) & (~state.slice4);
        state.slice114 = state.slice64 ^ state.slice114;
        // slice47 is assigned only here, by XOR, so it accumulates across calls.
        state.slice47 = state.slice114 ^ (state.slice47);
        // slice114 = slice135 AND NOT slice26, slice64 = slice135 OR slice26, and slice139 =
        // slice135 XOR (slice64 AND NOT slice2). Example: slice135=1, slice26=0 and slice2=0 give
        // 1, 1 and 0.
        state.slice114 = state.slice135 & (~state.slice26);
        state.slice64 = state.slice114 | (state.slice26);
        state.slice139 = state.slice64 & (~state.slice2);
        state.slice139 = state.slice135 ^ (state.slice139);
        state.slice86 = state.slice139 ^ state.slice86;
        state.slice137 = state.slice86 ^ (state.slice137);
        state.slice134 = state.slice137 ^ (state.slice134);
        // slice134 is finished and paired with slice115. slice137, slice86 and slice151 are read
        // by the next call before they are written.
        state.slice134 = state.slice134 ^ (state.slice25);
        state.slice137 = state.slice115 | state.slice134;
        state.slice86 = (state.slice134) & (~state.slice115);
        state.slice164 = state.slice115 | state.slice134;
        state.slice151 = (state.slice134) & (~state.slice115);
        // slice69 and slice64 are not read again in this call. The next call reads slice69 when it
        // rebuilds slice48, and slice64 before it flips slice58.
        state.slice69 = state.slice139 ^ state.slice69;
        state.slice64 = (state.slice64) & (~state.slice2);
        state.slice64 = (state.slice64) & (~state.slice34);
        state.slice64 = state.slice125 ^ state.slice64;
        state.slice64 = (state.slice10) & (~state.slice64);
        state.slice141 = state.slice114 ^ state.slice141;
        state.slice141 = (state.slice141) | (state.slice34);
        state.slice141 = (state.slice2) ^ state.slice141;
        state.slice141 = (state.slice105) | (state.slice141);
        // slice125 is rebuilt three times, and each value is consumed before the next rebuild: by
        // slice91, then by slice141, then by slice123.
        state.slice125 = state.slice2 | (state.slice114);
        state.slice125 = state.slice135 ^ state.slice125;
        state.slice91 = state.slice34 & (state.slice125);
        state.slice91 = state.slice152 ^ state.slice91;
        state.slice91 = (state.slice91) & (~state.slice105);
        state.slice91 = state.slice48 ^ (state.slice91);
        state.slice125 = (state.slice125) & (~state.slice34);
        state.slice125 = state.slice97 ^ (state.slice125);
        state.slice141 = state.slice125 ^ (state.slice141);
        state.slice125 = (state.slice114) & (~state.slice2);
        state.slice125 = (state.slice114) ^ (state.slice125);
        state.slice125 = (state.slice34) & (state.slice125);
        state.slice125 = state.slice118 ^ (state.slice125);
        state.slice123 = state.slice125 ^ (state.slice123);
        state.slice123 = (state.slice10) & (~state.slice123);
        state.slice123 = state.slice91 ^ (state.slice123);
        // slice39 flips. The last steps store slice39 AND NOT slice31 (slice123, slice125),
        // slice31 XOR slice39 (slice91) and slice39 AND slice31 (slice118, slice48). The next call
        // reads slice123, slice91, slice125 and slice48 before writing them. Example: slice39=1
        // and slice31=0 give 1, 1 and 0.
        state.slice39 = state.slice123 ^ state.slice39;
        state.slice123 = state.slice39 & (~state.slice31);
        state.slice91 = (state.slice31) ^ (state.slice39);
        state.slice125 = (state.slice39) & (~state.slice31);
        state.slice118 = (state.slice39) & (state.slice31);
        state.slice48 = (state.slice39) & (state.slice31);
        // slice97 XOR (slice2 OR slice114). Example: slice135=1, slice26=0 and slice2=0 give
        // slice114=1, slice97=1 and slice67=0.
        state.slice67 = (state.slice2) | (state.slice114);
        state.slice67 = state.slice97 ^ (state.slice67);
    }
}

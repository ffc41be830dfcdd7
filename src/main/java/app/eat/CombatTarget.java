package app.eat;

import java.util.Arrays;
import java.util.stream.Stream;

/**
 * The waves of the caves, each by its number; WAVE63 is TzTok-Jad's.
 */
public enum CombatTarget {
    WAVE1, WAVE2, WAVE3, WAVE4, WAVE5, WAVE6, WAVE7, WAVE8, WAVE9,
    WAVE10, WAVE11, WAVE12, WAVE13, WAVE14, WAVE15, WAVE16, WAVE17, WAVE18,
    WAVE19, WAVE20, WAVE21, WAVE22, WAVE23, WAVE24, WAVE25, WAVE26, WAVE27,
    WAVE28, WAVE29, WAVE30, WAVE31, WAVE32, WAVE33, WAVE34, WAVE35, WAVE36,
    WAVE37, WAVE38, WAVE39, WAVE40, WAVE41, WAVE42, WAVE43, WAVE44, WAVE45,
    WAVE46, WAVE47, WAVE48, WAVE49, WAVE50, WAVE51, WAVE52, WAVE53, WAVE54,
    WAVE55, WAVE56, WAVE57, WAVE58, WAVE59, WAVE60, WAVE61, WAVE62, WAVE63;

    public int getWave() {
        return ordinal() + 1;
    }

    public static Stream<CombatTarget> stream() {
        return Arrays.stream(values());
    }
}

package app.eat;

public class CombatTables {
    public static final int[] primaryOffsets;
    public static final int[] secondaryOffsets;
    public static final int[] singleSlot;
    public static final int[] tripleSlots;
    public static final int[] pairA;
    public static final int[] pairB;
    public static final int[] singleB;
    public static final int[] tripleB;

    private static int[] constants;

    static {
        // initConstants must run first, since every array size, index and value below is read from
        // constants.
        initConstants();

        // Entry 0 (4) is the array size and entries 1, 3, 5 and 7 are indices 0 to 3, so this
        // builds {2189, 2190, 3116, 3117}.
        primaryOffsets = new int[constants[0]];
        primaryOffsets[constants[1]] = constants[2];
        primaryOffsets[constants[3]] = constants[4];
        primaryOffsets[constants[5]] = constants[6];
        primaryOffsets[constants[7]] = constants[8];

        // This uses the same size and indices as primaryOffsets, giving {2191, 2192, 3118, 3119}.
        secondaryOffsets = new int[constants[0]];
        secondaryOffsets[constants[1]] = constants[9];
        secondaryOffsets[constants[3]] = constants[10];
        secondaryOffsets[constants[5]] = constants[11];
        secondaryOffsets[constants[7]] = constants[12];

        singleSlot = new int[constants[3]];
        singleSlot[constants[1]] = constants[13];

        // Entry 14 sizes this at 5, and indices 0 to 4 are all filled, giving {141, 2193, 2194,
        // 3121, 3122}.
        tripleSlots = new int[constants[14]];
        tripleSlots[constants[1]] = constants[15];
        tripleSlots[constants[3]] = constants[16];
        tripleSlots[constants[5]] = constants[17];
        tripleSlots[constants[7]] = constants[18];
        tripleSlots[constants[0]] = constants[19];

        pairA = new int[constants[5]];
        pairA[constants[1]] = constants[20];
        pairA[constants[3]] = constants[21];

        pairB = new int[constants[5]];
        pairB[constants[1]] = constants[22];
        pairB[constants[3]] = constants[23];

        singleB = new int[constants[3]];
        singleB[constants[1]] = constants[24];

        // This has three slots, {3128, 7701, 7705}.
        tripleB = new int[constants[7]];
        tripleB[constants[1]] = constants[25];
        tripleB[constants[3]] = constants[26];
        tripleB[constants[5]] = constants[27];
    }

    private static void initConstants() {
        constants = new int[28];
        constants[0] = 4;
        constants[1] = 0;
        constants[2] = 2189;
        constants[3] = 1;
        constants[4] = 2190;
        constants[5] = 2;
        constants[6] = 3116;
        constants[7] = 3;
        constants[8] = 3117;
        constants[9] = 2191;
        constants[10] = 2192;
        constants[11] = 3118;
        constants[12] = 3119;
        constants[13] = 3120;
        constants[14] = 5;
        constants[15] = 141;
        constants[16] = 2193;
        constants[17] = 2194;
        constants[18] = 3121;
        constants[19] = 3122;
        constants[20] = 3123;
        constants[21] = 3124;
        constants[22] = 3125;
        constants[23] = 3126;
        constants[24] = 3127;
        constants[25] = 3128;
        constants[26] = 7701;
        constants[27] = 7705;
    }
}

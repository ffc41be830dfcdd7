/*
 * Builds fixed arrays of NPC ids, one per named group, when the class loads. The static block
 * first fills the private constants table through initConstants. It then uses the table's small
 * entries (0 to 5) as array sizes and indices and its larger entries as the ids stored. Each array
 * is sized exactly to the ids it holds.
 */
package app.eat;

public class CombatTables {
    public static final int[] kihIds;
    public static final int[] kekIds;
    public static final int[] smallKekIds;
    public static final int[] xilIds;
    public static final int[] mejKotIds;
    public static final int[] ketZekIds;
    public static final int[] jadIds;
    public static final int[] jadHealerIds;

    private static int[] constants;

    static {
        initConstants();

        // With size 4 and indices 0 to 3, this gives {2189, 2190, 3116, 3117}.
        kihIds = new int[constants[0]];
        kihIds[constants[1]] = constants[2];
        kihIds[constants[3]] = constants[4];
        kihIds[constants[5]] = constants[6];
        kihIds[constants[7]] = constants[8];

        // This uses the same size and indices as kihIds, giving {2191, 2192, 3118, 3119}.
        kekIds = new int[constants[0]];
        kekIds[constants[1]] = constants[9];
        kekIds[constants[3]] = constants[10];
        kekIds[constants[5]] = constants[11];
        kekIds[constants[7]] = constants[12];

        // constants[3] is 1, so both smallKekIds and jadIds hold a single id: 3120 and 3127.
        smallKekIds = new int[constants[3]];
        smallKekIds[constants[1]] = constants[13];

        // This has length 5, and constants[0] (4) serves as the last index, giving {141, 2193,
        // 2194, 3121, 3122}.
        xilIds = new int[constants[14]];
        xilIds[constants[1]] = constants[15];
        xilIds[constants[3]] = constants[16];
        xilIds[constants[5]] = constants[17];
        xilIds[constants[7]] = constants[18];
        xilIds[constants[0]] = constants[19];

        // These use length 2, giving mejKotIds {3123, 3124} and ketZekIds {3125, 3126}.
        mejKotIds = new int[constants[5]];
        mejKotIds[constants[1]] = constants[20];
        mejKotIds[constants[3]] = constants[21];

        ketZekIds = new int[constants[5]];
        ketZekIds[constants[1]] = constants[22];
        ketZekIds[constants[3]] = constants[23];

        jadIds = new int[constants[3]];
        jadIds[constants[1]] = constants[24];

        // This has length 3, giving {3128, 7701, 7705}.
        jadHealerIds = new int[constants[7]];
        jadHealerIds[constants[1]] = constants[25];
        jadHealerIds[constants[3]] = constants[26];
        jadHealerIds[constants[5]] = constants[27];
    }

    /**
     * This must run before any array above is built, since it supplies every size, index and id.
     */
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

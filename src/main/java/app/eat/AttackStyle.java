package app.eat;

/**
 * The kinds of attacking NPC in the caves, by the name that FightCavesMover.findNpcByType matches.
 */
public enum AttackStyle {
    BLOB("Tz-Kek"),
    RANGER("Tok-Xil"),
    MAGER("Ket-Zek"),
    MELEER("Yt-MejKot"),
    JAD("TzTok-Jad");

    private final String npcName;

    AttackStyle(String npcName) {
        this.npcName = npcName;
    }

    public String getNpcName() {
        return npcName;
    }
}

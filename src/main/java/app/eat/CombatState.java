package app.eat;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All fields are static, so every caller shares one set of flags and tick stamps. canAttack reads
 * the tick stamps through the getters, so the code that records an attack must store the current
 * client tick with the matching setter, or the throttle in canAttack never closes.
 */
public class CombatState {
    private static final Logger log = LoggerFactory.getLogger(CombatState.class);

    /**
     * The three flags start false and change only through their setters or direct writes to these
     * public fields.
     */
    public static boolean enabled = false;
    public static boolean autoAttack = false;
    public static boolean engaged = false;

    /**
     * Tick fields hold client tick counts. Starting at 0 means the first gap check passes as soon
     * as the client tick count reaches 3.
     */
    public static int meleeTick = 0;
    public static int jadAttackTick = 0;
    public static int wave = 0;
    public static int blobTick = 0;

    public static int blobAttackTick = 0;
    public static int magerAttackTick = 0;
    public static int rangerAttackTick = 0;
    public static int cooldownC = 0;

    /**
     * Stays null until setTarget is called.
     */
    public static CombatTarget target = null;
    public static boolean pendingReset = false;

    // Region id compared against the local player's region
    static final int homeRegion;

    /**
     * initTables fills this before homeRegion reads it. The static block depends on that order.
     */
    private static int[] constants;

    static {
        // This must run first, because constants is still null and reading index 0 would fail
        // during class initialisation.
        initTables();
        // The home region id is 26637, taken from constants[0].
        homeRegion = constants[0];
    }

    public static boolean isEnabled() { return enabled; }
    public static void setEnabled(boolean enabled) { CombatState.enabled = enabled; }

    public static boolean isAutoAttack() { return autoAttack; }
    public static void setAutoAttack(boolean autoAttack) { CombatState.autoAttack = autoAttack; }

    public static boolean isEngaged() { return engaged; }
    public static void setEngaged(boolean engaged) { CombatState.engaged = engaged; }

    public static boolean isPendingReset() { return pendingReset; }
    public static void setPendingReset(boolean pendingReset) { CombatState.pendingReset = pendingReset; }

    public static CombatTarget getTarget() { return target; }
    public static void setTarget(CombatTarget target) { CombatState.target = target; }

    public static int getBlobAttackTick() { return blobAttackTick; }
    public static void setBlobAttackTick(int blobAttackTick) { CombatState.blobAttackTick = blobAttackTick; }

    public static int getMeleeTick() { return meleeTick; }
    public static void setMeleeTick(int meleeTick) { CombatState.meleeTick = meleeTick; }

    public static int getJadAttackTick() { return jadAttackTick; }
    public static void setJadAttackTick(int jadAttackTick) { CombatState.jadAttackTick = jadAttackTick; }

    public static int getMagerAttackTick() { return magerAttackTick; }
    public static void setMagerAttackTick(int magerAttackTick) { CombatState.magerAttackTick = magerAttackTick; }

    public static int getWave() { return wave; }
    public static void setWave(int wave) { CombatState.wave = wave; }

    public static int getRangerAttackTick() { return rangerAttackTick; }
    public static void setRangerAttackTick(int rangerAttackTick) { CombatState.rangerAttackTick = rangerAttackTick; }

    public static int getBlobTick() { return blobTick; }
    public static void setBlobTick(int blobTick) { CombatState.blobTick = blobTick; }

    public static int getCooldownC() { return cooldownC; }
    public static void setCooldownC(int cooldownC) { CombatState.cooldownC = cooldownC; }

    /**
     * This is an instance method, but it reads only the shared static homeRegion and the local
     * player's current region.
     */
    public boolean isInHomeRegion() {
        return Players.getLocal().getWorldLocation().getRegionID() == homeRegion;
    }

    /**
     * Returns true only when an NPC of the given style is found, localPlayer is non-null and at
     * least 3 ticks have passed since that style's stored attack tick. MELEER and BLOB must also
     * be within 510 local units and pass FightCavesMover.isNearPlayer. Every other outcome breaks
     * out to the final false.
     */
    public static boolean canAttack(Client client, AttackStyle style, Player localPlayer) {
        switch (style) {
            case MELEER:
            case BLOB: {
                // Both flags start at constants[2], which is 0. Each is raised to 1 only when its
                // own test passes.
                int canHit = constants[2];
                int canAttackFlag = constants[2];
                NPC npc = FightCavesMover.findNpcByType(style);
                if (isNotNull(npc) && isNotNull(localPlayer)) {
                    boolean nearPlayer = FightCavesMover.isNearPlayer(
                            npc.getWorldArea().toWorldPointList()
                    );
                    // The distance is measured between local locations. For example, 400 passes
                    // the 510 limit and 600 leaves canHit at 0.
                    if (intLessOrEqual(
                            npc.getLocalLocation().distanceTo(localPlayer.getLocalLocation()),
                            constants[3])) {
                        canHit = constants[1];
                    }
                    // BLOB measures from blobAttackTick and MELEER from meleeTick, so the two styles
                    // are throttled independently. For example, tick 100 minus 97 gives 3, which
                    // meets the minimum gap.
                    int ticksSince = style.equals(AttackStyle.BLOB)
                            ? client.getTickCount() - getBlobAttackTick()
                            : client.getTickCount() - getMeleeTick();
                    if (intGreaterOrEqual(ticksSince, constants[4])) {
                        canAttackFlag = constants[1];
                    }
                    // All three conditions must hold. A close NPC with a fresh attack tick, or one
                    // that fails isNearPlayer, still gives false.
                    if (isNonZero(canHit) && isNonZero(canAttackFlag) && isNonZero(nearPlayer ? 1 : 0)) {
                        return true;
                    }
                }
                break;
            }
            case MAGER: {
                NPC npc = FightCavesMover.findNpcByType(style);
                if (isNotNull(npc) && isNotNull(localPlayer)) {
                    // MAGER has no distance or proximity check. It needs only 3 or more ticks
                    // since magerAttackTick.
                    int ticksSince = client.getTickCount() - getMagerAttackTick();
                    if (intGreaterOrEqual(ticksSince, constants[4])) {
                        return true;
                    }
                }
                break;
            }
            case RANGER: {
                NPC npc = FightCavesMover.findNpcByType(style);
                if (isNotNull(npc) && isNotNull(localPlayer)) {
                    // RANGER needs only the tick gap since rangerAttackTick, and the NPC's distance is
                    // never checked.
                    int ticksSince = client.getTickCount() - getRangerAttackTick();
                    // constants[5] is 3121. Whichever branch is taken, the result rests on the
                    // same 3-tick gap since rangerAttackTick.
                    if (intEquals(npc.getId(), constants[5])) {
                        if (intGreaterOrEqual(ticksSince, constants[4])) {
                            return true;
                        }
                    } else if (intGreaterOrEqual(ticksSince, constants[4])) {
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    // ---- static helper methods ----

    private static boolean intEquals(int a, int b) { return a == b; }
    /**
     * These helpers are plain comparisons on their arguments, with no side effects.
     */
    private static boolean intLessOrEqual(int a, int b) { return a <= b; }
    private static boolean intGreaterOrEqual(int a, int b) { return a >= b; }
    private static boolean isNonZero(int x) { return x != 0; }
    private static boolean isNotNull(Object o) { return o != null; }

    /**
     * Index 0 is the region id, indices 1 and 2 are the true and false flag values, 3 is the
     * distance limit, 4 is the minimum tick gap and 5 is an NPC id.
     */
    private static void initTables() {
        constants = new int[6];
        constants[0] = 26637;
        constants[1] = 1;
        constants[2] = 0;
        constants[3] = 510;
        constants[4] = 3;
        constants[5] = 3121;
    }
}

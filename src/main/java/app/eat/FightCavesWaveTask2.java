package app.eat;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireFightCavesConfig;
import gg.normetro.minigames.SquireFightCavesPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

/**
 * Task for handling waves 31-62 in Fight Caves
 */
@TaskDesc(name = "wave Wave31_62 Task", priority = 10)
public class FightCavesWaveTask2 extends Task {
    private static int[] constants;  // Integer constants: wave bounds, distances, NPC ids and array indices
    private final CombatState waveState;
    private static String[] strings;  // Status texts and interaction actions
    private final FightCavesMover helper;
    private final SquireFightCavesConfig config;  // Plugin configuration

    @Inject
    public FightCavesWaveTask2(CombatState waveState, SquireFightCavesConfig config, FightCavesMover helper) {
        this.waveState = waveState;
        this.config = config;
        this.helper = helper;
    }

    /**
     * Main task logic, only active for waves 31 to 62.
     * Each branch sets the plugin status, performs a single action and returns false.
     */
    @Override
    public boolean run() {

        int wave = CombatState.getWave();
        if (isAtLeast(wave, constants[0]) && !isGreaterThan(wave, constants[1])) {
            SquireFightCavesPlugin.waveActive = true;

            // Ensure the second attack style is selected
            if (isNotSame(Combat.getAttackStyle(), Combat.AttackStyle.SECOND)) {
                Combat.setAttackStyle(Combat.AttackStyle.SECOND);
            }

            // Find living Fight Caves NPCs by ID
            NPC kih = NPCs.getNearest(npc -> (isEqual(npc.getId(), constants[33]) || isEqual(npc.getId(), constants[34])) && isZero(npc.isDead() ? 1 : 0));
            NPC kek = NPCs.getNearest(npc -> (isEqual(npc.getId(), constants[31]) || isEqual(npc.getId(), constants[32])) && isZero(npc.isDead() ? 1 : 0));
            NPC smallKek = NPCs.getNearest(npc -> isEqual(npc.getId(), constants[30]) && isZero(npc.isDead() ? 1 : 0));
            NPC xil = NPCs.getNearest(npc -> (isEqual(npc.getId(), constants[28]) || isEqual(npc.getId(), constants[29])) && isZero(npc.isDead() ? 1 : 0));
            NPC mejKot = NPCs.getNearest(npc -> (isEqual(npc.getId(), constants[26]) || isEqual(npc.getId(), constants[27])) && isZero(npc.isDead() ? 1 : 0));
            NPC ketZek = NPCs.getNearest(npc -> (isEqual(npc.getId(), constants[24]) || isEqual(npc.getId(), constants[25])) && isZero(npc.isDead() ? 1 : 0));

            // When both attack ticks are equal and positive, walk onto the nearest of these NPCs
            if (isNotNull(ketZek) && isNotNull(mejKot) && isEqual(CombatState.getMeleeTick(), CombatState.getMagerAttackTick()) && isPositive(CombatState.getMeleeTick()) && isPositive(CombatState.getMagerAttackTick())) {
                NPC npcToMove = NPCs.getNearest(npc -> (isEqual(npc.getId(), constants[24]) || isEqual(npc.getId(), constants[25]) || isEqual(npc.getId(), constants[26]) || isEqual(npc.getId(), constants[27])) && isZero(npc.isDead() ? 1 : 0));
                if (isNotNull(npcToMove)) {
                    Movement.setDestination(npcToMove.getWorldLocation());
                    return false;
                }
            }

            // Handle special attack if available
            FightCavesMover.manageSpecialAttack();

            // Wave-specific handling
            if (isEqual(CombatState.getWave(), constants[4]) && isNotNull(mejKot)) {
                List<WorldPoint> ketZekSafeArea = isNotNull(ketZek) ? ketZek.getWorldArea().toWorldPointList() : List.of();
                if (isNonZero(FightCavesMover.isNearPlayer(ketZekSafeArea) ? 1 : 0)) {
                    // Move to the closest walkable tile around the player outside the NPC's area
                    SquireFightCavesPlugin.chatStatus = strings[0];
                    WorldPoint nearestSafeTile = Players.getLocal().getWorldLocation().createWorldArea(constants[5]).toWorldPointList().stream()
                            .filter(p -> isNonZero(Reachable.isWalkable(p) ? 1 : 0)
                                    && isZero(ketZekSafeArea.contains(p) ? 1 : 0)
                                    && isZero(FightCavesMover.isAdjacent(p) ? 1 : 0))
                            .min(Comparator.comparingInt(p -> p.distanceTo(Players.getLocal().getWorldLocation())))
                            .orElse(null);
                    if (isNotNull(nearestSafeTile)) {
                        Movement.setDestination(nearestSafeTile);
                        return false;
                    }
                }
                SquireFightCavesPlugin.chatStatus = strings[1];
                mejKot.interact(strings[2]);
                return false;
            }

            // Attack a nearby moving or melee-capable NPC
            if (isNotNull(kih) && isAtMost(kih.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), constants[7])
                    && (!isZero(kih.isMoving() ? 1 : 0)
                    || isNonZero(kih.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea()) ? 1 : 0))
                    && (isNull(Players.getLocal().getInteracting())
                    || isNotNull(Players.getLocal().getInteracting())
                    && isNotSame(Players.getLocal().getInteracting().getName(), kih.getName()))
                    && isZero(kih.isDead() ? 1 : 0)) {
                SquireFightCavesPlugin.chatStatus = strings[3];
                kih.interact(strings[4]);
                return false;
            }

            // Attack Tok-Xil while the idle Yt-MejKot is far away
            if (isNotNull(mejKot) && isNotNull(ketZek) && isNotNull(xil)
                    && isAtMost(xil.getWorldLocation().distanceTo(mejKot.getWorldLocation()), constants[9])
                    // Verify we have no current interactions
                    && isNull(Players.getLocal().getInteracting())
                    && isZero(FightCavesMover.isNearPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0)
                    && isZero(mejKot.isMoving() ? 1 : 0)
                    && isGreaterThan(mejKot.getWorldLocation().distanceTo(FightCavesMover.target), constants[10])
                    && isGreaterThan(mejKot.getWorldLocation().distanceTo(FightCavesMover.safeTile), constants[10])
                    && isGreaterThan(Players.getLocal().getWorldLocation().distanceTo(mejKot.getWorldLocation()), constants[5])) {
                SquireFightCavesPlugin.chatStatus = strings[5];
                xil.interact(strings[6]);
                return false;
            }

            // Attack Ket-Zek while the idle Yt-MejKot is far away
            if (isNotNull(mejKot) && isNotNull(ketZek) && isZero(FightCavesMover.isNearPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0)
                    && isZero(mejKot.isMoving() ? 1 : 0)
                    && isGreaterThan(mejKot.getWorldLocation().distanceTo(FightCavesMover.target), constants[10])
                    && isGreaterThan(mejKot.getWorldLocation().distanceTo(FightCavesMover.safeTile), constants[10])
                    && isGreaterThan(Players.getLocal().getWorldLocation().distanceTo(mejKot.getWorldLocation()), constants[5])) {
                // Only switch target if we're not attacking anything
                if (isNull(Players.getLocal().getInteracting())) {
                    SquireFightCavesPlugin.chatStatus = strings[7];
                    ketZek.interact(strings[8]);
                }
                return false;
            }

            // Handle Yt-MejKot when it is within range
            if (isNotNull(mejKot) && isAtMost(mejKot.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), constants[12])
                    && (isNull(Players.getLocal().getInteracting())
                    || isNonZero(FightCavesMover.isNearPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0)
                    && !isNonZero(FightCavesMover.isPlayerOnSafeTile() ? 1 : 0)
                    // Retarget if we're attacking something else
                    || isNotNull(Players.getLocal().getInteracting())
                    && isNotSame(Players.getLocal().getInteracting().getName(), mejKot.getName()))
                    && isZero(mejKot.isDead() ? 1 : 0)) {
                if (!isZero(FightCavesMover.isNearPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0)
                        || isNonZero(mejKot.isMoving() ? 1 : 0)) {
                    FightCavesMover.handleNpcMovement(mejKot);
                    return false;
                }
                if (isZero(FightCavesMover.isNearPlayer(mejKot.getWorldArea().toWorldPointList()) ? 1 : 0)
                        && isZero(Players.getLocal().isMoving() ? 1 : 0)
                        && isZero(mejKot.isMoving() ? 1 : 0)) {
                    SquireFightCavesPlugin.chatStatus = strings[9];
                    mejKot.interact(strings[10]);
                    return false;
                }
            }

            // Step away from Ket-Zek when it is near the player
            if (isNotNull(ketZek) && isZero(ketZek.isDead() ? 1 : 0)) {
                List<WorldPoint> npcSafeArea = ketZek.getWorldArea().toWorldPointList();
                if (isNonZero(FightCavesMover.isNearPlayer(npcSafeArea) ? 1 : 0)) {
                    SquireFightCavesPlugin.chatStatus = strings[11];
                    WorldPoint nearestSafeTile = Players.getLocal().getWorldLocation().createWorldArea(constants[5]).toWorldPointList().stream()
                            .filter(p -> isNonZero(Reachable.isWalkable(p) ? 1 : 0)
                                    && isZero(npcSafeArea.contains(p) ? 1 : 0)
                                    && isZero(FightCavesMover.isAdjacent(p) ? 1 : 0))
                            .min(Comparator.comparingInt(p -> p.distanceTo(Players.getLocal().getWorldLocation())))
                            .orElse(null);
                    if (isNotNull(nearestSafeTile)) {
                        Movement.setDestination(nearestSafeTile);
                        return false;
                    }
                }
            }

            // Attack Tok-Xil when no Yt-MejKot is present
            if (isNotNull(xil) && isAtMost(xil.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), constants[16])
                    && isNull(mejKot)
                    && (isNull(Players.getLocal().getInteracting())
                    || isNotNull(Players.getLocal().getInteracting())
                    && isNotSame(Players.getLocal().getInteracting().getName(), xil.getName()))
                    && isNull(Players.getLocal().getInteracting()) && isZero(xil.isDead() ? 1 : 0)) {
                List<WorldPoint> npcSafeArea = xil.getWorldArea().toWorldPointList();
                if (isNonZero(FightCavesMover.isNearPlayer(npcSafeArea) ? 1 : 0)) {
                    WorldPoint nearestSafeTile = Players.getLocal().getWorldLocation().createWorldArea(constants[5]).toWorldPointList().stream()
                            .filter(p -> isNonZero(Reachable.isWalkable(p) ? 1 : 0)
                                    && isZero(npcSafeArea.contains(p) ? 1 : 0)
                                    && isZero(FightCavesMover.isAdjacent(p) ? 1 : 0))
                            .min(Comparator.comparingInt(p -> p.distanceTo(Players.getLocal().getWorldLocation())))
                            .orElse(null);
                    if (isNotNull(nearestSafeTile)) {
                        Movement.setDestination(nearestSafeTile);
                        return false;
                    }
                }
                SquireFightCavesPlugin.chatStatus = strings[12];
                xil.interact(strings[13]);
                return false;
            }

            // Attack the small Tz-Kek
            if (isNotNull(smallKek)
                    && (isNull(Players.getLocal().getInteracting())
                    || isNotNull(Players.getLocal().getInteracting())
                    && isNotSame(Players.getLocal().getInteracting().getName(), smallKek.getName()))
                    && isZero(smallKek.isDead() ? 1 : 0)) {
                SquireFightCavesPlugin.chatStatus = strings[14];
                smallKek.interact(strings[15]);
                return false;
            }

            // Attack Tz-Kek when no Yt-MejKot is present
            if (isNotNull(kek) && isNull(mejKot)
                    && isNull(Players.getLocal().getInteracting()) && isZero(kek.isDead() ? 1 : 0)) {
                SquireFightCavesPlugin.chatStatus = strings[16];
                kek.interact(strings[17]);
                return false;
            }

            // Attack Ket-Zek when no Yt-MejKot is present, stepping away first if it is near
            if (isNotNull(ketZek) && isNull(mejKot)
                    && isNull(Players.getLocal().getInteracting()) && isZero(ketZek.isDead() ? 1 : 0)) {
                SquireFightCavesPlugin.chatStatus = strings[18];
                List<WorldPoint> npcSafeArea = ketZek.getWorldArea().toWorldPointList();
                if (isNonZero(FightCavesMover.isNearPlayer(npcSafeArea) ? 1 : 0)) {
                    WorldPoint nearestSafeTile = Players.getLocal().getWorldLocation().createWorldArea(constants[5]).toWorldPointList().stream()
                            .filter(p -> isNonZero(Reachable.isWalkable(p) ? 1 : 0)
                                    && isZero(npcSafeArea.contains(p) ? 1 : 0)
                                    && isZero(FightCavesMover.isAdjacent(p) ? 1 : 0))
                            .min(Comparator.comparingInt(p -> p.distanceTo(Players.getLocal().getWorldLocation())))
                            .orElse(null);
                    if (isNotNull(nearestSafeTile)) {
                        Movement.setDestination(nearestSafeTile);
                        return false;
                    }
                }
                ketZek.interact(strings[19]);
                return false;
            }
            return false;
        }
        return false;
    }

    static {
        initConstants();
        initStrings();
    }

    private static boolean isNull(Object nullReference) {
        return nullReference == null;
    }

    private static boolean isNotNull(Object reference) {
        return reference != null;
    }

    private static boolean isNotSame(Object first, Object second) {
        return first != second;
    }

    private static boolean isEqual(int value, int other) {
        return value == other;
    }

    /**
     * Initializes integer constants used for comparisons, NPC ids and array indices
     */
    private static void initConstants() {
        constants = new int[35];
        constants[0] = 0x9e ^ 0x81;
        constants[1] = 0x80 ^ 0xbe;
        constants[2] = 0 & ((0 ^ 0) ^ 0);
        constants[3] = 0 + 1;
        constants[4] = 0xb8 ^ 0x85;
        constants[5] = 0x6c ^ 0x6a;
        constants[6] = 0 + 1 + 1;
        constants[7] = 4;
        constants[8] = 1 + 1 + 1;
        constants[9] = 0x5e ^ 0x5b;
        constants[10] = 7;
        constants[11] = 8;
        constants[12] = 20;
        constants[13] = 9;
        constants[14] = 10;
        constants[15] = 11;
        constants[16] = 18;
        constants[17] = 12;
        constants[18] = 13;
        constants[19] = 14;
        constants[20] = 0x3d ^ 0x32;
        constants[21] = 16;
        constants[22] = 0x7c ^ 0x6d;
        constants[23] = 19;
        constants[24] = 3125;
        constants[25] = 3126;
        constants[26] = 3123;
        constants[27] = 3124;
        constants[28] = 3121;
        constants[29] = 3122;
        constants[30] = 3120;
        constants[31] = 3118;
        constants[32] = 3119;
        constants[33] = 3116;
        constants[34] = 3117;
    }

    /**
     * Positive integer check
     */
    private static boolean isPositive(int value) {
        return value > 1 - 1;
    }

    /**
     * Initializes the encrypted status and action strings
     */
    private static void initStrings() {
        strings = new String[constants[12]];
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptXor("", "");
        strings[constants[6]] = decryptXor("", "");
        strings[constants[8]] = decryptDes("", "");
        strings[constants[7]] = decryptXor("", "");
        strings[constants[9]] = decryptWithDigestKey("", "");
        strings[constants[5]] = decryptWithDigestKey("", "");
        strings[constants[10]] = decryptDes("", "");
        strings[constants[11]] = decryptDes("", "");
        strings[constants[13]] = decryptXor("", "");
        strings[constants[14]] = decryptXor("", "");
        strings[constants[15]] = decryptDes("", "");
        strings[constants[17]] = decryptXor("", "");
        strings[constants[18]] = decryptXor("", "");
        strings[constants[19]] = decryptXor("", "");
        strings[constants[20]] = decryptWithDigestKey("", "");
        strings[constants[21]] = decryptDes("", "");
        strings[constants[22]] = decryptXor("", "");
        strings[constants[16]] = decryptDes("", "");
        strings[constants[23]] = decryptXor("", "");
    }

    /**
     * String decryption methods using various ciphers
     */
    private static String decryptDes(String input, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Integer comparison helper methods
     */
    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isAtMost(int value, int threshold) {
        return value <= threshold;
    }


    private static String decryptXor(String inputString, String seedValue) {
        inputString = new String(Base64.getDecoder().decode(inputString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        char[] seedChars = seedValue.toCharArray();
        int seedIndex = constants[2];
        for (char currentChar : inputString.toCharArray()) {
            decodedString.append((char) (currentChar ^ seedChars[seedIndex % seedChars.length]));
            seedIndex++;
        }
        return String.valueOf(decodedString);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isGreaterThan(int value, int threshold) {
        return value > threshold;
    }

    private static boolean isAtLeast(int value, int threshold) {
        return value >= threshold;
    }

    private static String decryptWithDigestKey(String input, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}

/*
 * Runs one step of a boss fight: each call to run picks at most one action and returns. It finds
 * the nearest NPC whose id is in CombatTables.jadIds and then looks for two groups of helper NPCs
 * among four tracked ids. It tries four actions in a fixed order: attack a helper that targets the
 * player, attack the boss when the player is idle, step off tiles next to the boss's area, or
 * attack a helper near the boss. Status text and interaction options come from the static strings
 * table, which can only be filled after the constants table exists. Every return in run yields
 * false because constants[0] is 0.
 */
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
import net.unethicalite.api.game.Combat.AttackStyle;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "jad fight",
        priority = 10
)
public class JadFightTask extends Task {
    private final CombatState combatState;
    private final FightCavesMover mover;
    private final SquireFightCavesConfig config;

    @Override
    public boolean run() {
        NPC boss = NPCs.getNearest(CombatTables.jadIds);

        // With no boss in range the task stops here and returns false.
        if (isNull(boss)) return constants[0] != 0;

        // constants[1] is 1, so this always sets the shared flag to true while a boss exists.
        SquireFightCavesPlugin.waveActive = constants[1] != 0;

        // NPCs of the tracked ids close to the boss that are alive and not targeting the player
        NPC jadHealer = NPCs.getNearest((npc) ->
                !(isNotEqual(npc.getId(), constants[7]) &&
                        isNotEqual(npc.getId(), constants[8]) &&
                        isNotEqual(npc.getId(), constants[9]) &&
                        isNotEqual(npc.getId(), constants[10]) &&
                        !isEqual(npc.getId(), constants[7]) ||
                        !isAtMost(npc.getWorldLocation().distanceTo(boss.getWorldLocation()), constants[11]) ||
                        !isZero(npc.isDead() ? 1 : 0) ||
                        !isNotSame(npc.getInteracting(), Players.getLocal())));

        // NPCs of the tracked ids that are alive and targeting the player
        NPC healer = NPCs.getNearest((npc) ->
                !(isNotEqual(npc.getId(), constants[7]) &&
                        isNotEqual(npc.getId(), constants[8]) &&
                        isNotEqual(npc.getId(), constants[9]) &&
                        isNotEqual(npc.getId(), constants[10]) &&
                        !isEqual(npc.getId(), constants[7]) ||
                        !isZero(npc.isDead() ? 1 : 0) ||
                        !isSame(npc.getInteracting(), Players.getLocal())));

        // The first branch needs two things: no live helper within constants[11] (15) tiles of the
        // boss is ignoring the player, and some live helper is targeting the player. In that case
        // it sets status strings[0], switches to AttackStyle.SECOND and uses option strings[1] on
        // that helper.
        if (isNull(jadHealer) && isNotNull(healer)) {
            SquireFightCavesPlugin.chatStatus = strings[constants[0]];

            if (isNotSame(Combat.getAttackStyle(), AttackStyle.SECOND)) {
                Combat.setAttackStyle(AttackStyle.SECOND);
            }

            healer.interact(strings[constants[1]]);
            return constants[0] != 0;
        }

        // This runs only when no helper is free near the boss and the player has no current
        // target. It sets status strings[2] and attacks the boss with option strings[3].
        if (isNull(jadHealer) && isNull(Players.getLocal().getInteracting())) {
            SquireFightCavesPlugin.chatStatus = strings[constants[2]];

            if (isNotSame(Combat.getAttackStyle(), AttackStyle.SECOND)) {
                Combat.setAttackStyle(AttackStyle.SECOND);
            }

            boss.interact(strings[constants[3]]);

            return constants[0] != 0;
        }

        // These are the tiles the boss covers, so a larger boss gives a longer list.
        List<WorldPoint> points = boss.getWorldArea().toWorldPointList();

        // If any boss tile is near the player, the code searches the area built around the player
        // with argument constants[4] (6). It keeps walkable tiles that are neither boss tiles nor
        // adjacent per FightCavesMover.isAdjacent, and picks the one closest to the player. If no
        // tile qualifies, openTile is null and control falls through to the helper check.
        if (isNonZero(FightCavesMover.isNearPlayer(points) ? 1 : 0)) {
            WorldPoint openTile = Players.getLocal()
                    .getWorldLocation()
                    .createWorldArea(constants[4])
                    .toWorldPointList()
                    .stream()
                    .filter(p -> isNonZero(Reachable.isWalkable(p) ? 1 : 0) &&
                            isZero(points.contains(p) ? 1 : 0) &&
                            isZero(FightCavesMover.isAdjacent(p) ? 1 : 0))
                    .min(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
                    .orElse(null);

            if (isNotNull(openTile)) {
                Movement.setDestination(openTile);
                return constants[0] != 0;
            }
        }

        // A helper near the boss is attacked only if it has stopped moving or is within 6 tiles of
        // the player. This avoids chasing a helper that is still walking far away.
        if (isNotNull(jadHealer) && (
                !isNonZero(jadHealer.isMoving() ? 1 : 0) ||
                isAtMost(jadHealer.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), constants[4]))) {
            SquireFightCavesPlugin.chatStatus = strings[constants[5]];

            // The style switch to FOURTH is skipped when the avoidDefXp option is on, and the
            // helper is then attacked with whatever style is already set.
            if (isNotSame(Combat.getAttackStyle(), AttackStyle.FOURTH) && isZero(config.avoidDefXp() ? 1 : 0)) {
                Combat.setAttackStyle(AttackStyle.FOURTH);
            }

            jadHealer.interact(strings[constants[6]]);

            return constants[0] != 0;
        }

        // Reached when the player is already fighting and no move or helper attack applies.
        return constants[0] != 0;
    }

    private static boolean isNotEqual(final int i, final int i2) {
        return i != i2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isEqual(final int i, final int i2) {
        return i == i2;
    }

    private static boolean isAtMost(final int i, final int i2) {
        return i <= i2;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    /**
     * Guice injects the shared combat state, config and mover.
     */
    @Inject
    public JadFightTask(final CombatState combatState, final SquireFightCavesConfig config, final FightCavesMover mover) {
        this.combatState = combatState;
        this.config = config;
        this.mover = mover;
    }

    static {
        // initConstants must come first, because initStrings reads constants for both the array
        // size and the indices.
        initConstants();
        initStrings();
    }

    /**
     * Indices 0 to 3 hold 0 to 3. Index 4 holds 6, used as the string table size and as a range.
     * Indices 5 and 6 hold the string indices 4 and 5. Indices 7 to 10 hold the tracked NPC ids,
     * 11 holds the 15-tile range and 12 holds the 8-byte key length.
     */
    private static void initConstants() {
        (constants = new int[13])[0] = 0;
        JadFightTask.constants[1] = 1;
        JadFightTask.constants[2] = 2;
        JadFightTask.constants[3] = 3;
        JadFightTask.constants[4] = 6;
        JadFightTask.constants[5] = 4;
        JadFightTask.constants[6] = 5;
        JadFightTask.constants[7] = 3128;
        JadFightTask.constants[8] = 7701;
        JadFightTask.constants[9] = 7705;
        JadFightTask.constants[10] = 10624;
        JadFightTask.constants[11] = 15;
        JadFightTask.constants[12] = 8;
    }

    private static void initStrings() {
        // The table has six slots, and indices 0 to 5 are each filled once below.
        JadFightTask.strings = new String[JadFightTask.constants[4]];
        JadFightTask.strings[JadFightTask.constants[0]] = decryptXor("", "");
        JadFightTask.strings[JadFightTask.constants[1]] = decryptDes("", "");
        JadFightTask.strings[JadFightTask.constants[2]] = decryptXor("", "");
        JadFightTask.strings[JadFightTask.constants[3]] = decryptDes("", "");
        JadFightTask.strings[JadFightTask.constants[5]] = decryptDigestKey("", "");
        JadFightTask.strings[JadFightTask.constants[6]] = decryptDigestKey("", "");
    }

    /**
     * Hashes the passphrase with MessageDigest and uses the full hash as the key. The cipher is
     * started in mode constants[2], which is 2, the value of Cipher.DECRYPT_MODE. The Base64 data
     * is then decrypted as UTF-8 text. Any failure prints the stack trace and returns null, which
     * leaves a null slot in strings.
     */
    private static String decryptDigestKey(final String data, final String passphrase) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptDigestKey, except the hash is cut to its first 8 bytes (constants[12]) to
     * form a DES key.
     */
    private static String decryptDes(final String data, final String passphrase) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the data to UTF-8 text and then XORs each character with the passphrase,
     * cycling through the key. For example, with a 3-character key, the fourth data character uses
     * keyChars[0] again, since 3 % 3 is 0.
     */
    private static String decryptXor(String data, final String passphrase) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = passphrase.toCharArray();
        int n = constants[0];
        for (char c : data.toCharArray()) {
            sb.append((char)(c ^ keyChars[n++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    private static int[] constants;

    private static String[] strings;
}

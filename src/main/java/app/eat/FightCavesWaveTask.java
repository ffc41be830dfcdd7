/*
 * Each call to run acts only while the wave read from CombatState is 15 to 30. It then sets the
 * plugin's active flag, keeps the second attack style, finds the nearest living NPCs by id groups
 * and calls the mover's special-attack routine. After that it goes through a fixed priority chain
 * of targets, and the first branch that matches sets the plugin's chat status and issues an
 * interact. Text for each branch comes from a static table that is filled once at class load by
 * three decoding helpers. Shared state lives in static members of CombatState, FightCavesMover and
 * the plugin, and run always returns false.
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.client.Static;

@TaskDesc(name = "wave 15 to 30 Task", priority = 10)
public class FightCavesWaveTask extends Task {
    // Handled waves lie strictly between these bounds
    private static final int WAVE_MIN = 14;
    /**
     * Together with WAVE_MIN this admits waves 15 to 30: wave 31 fails wave < 31, and wave 14
     * fails wave > 14.
     */
    private static final int WAVE_MAX = 31;
    /**
     * The kih lookup and the kih branch both apply this, so a kih more than 4 tiles away is never
     * targeted.
     */
    private static final int MAX_DISTANCE = 4;
    /**
     * The xil branch needs mejKot to be more than 7 tiles from both FightCavesMover.target and
     * FightCavesMover.safeTile.
     */
    private static final int TARGET_TILE_DISTANCE = 7;
    private static final int DISTANCE_TO_MOVE = 5;
    private static final int CHASE_DISTANCE = 20;
    /**
     * Compared with the CombatState.wave field. On this wave the first mejKot branch takes
     * priority, and the mejKot chase branch is skipped.
     */
    private static final int TRIGGER_WAVE = 30;
    private final SquireFightCavesConfig config;
    /**
     * Holds 14 entries read in pairs: each even index is the status text and the next odd index is
     * the interact action for one branch of run. An entry is null when desDecrypt or cipherDecrypt
     * fails.
     */
    private static String[] strings;
    private final FightCavesMover combatHelper;
    private final CombatState waveTracker;

    static {
        // Runs once at class initialisation, before any instance exists, so run always finds the
        // table filled.
        initStrings();
    }

    // Key is the first 8 bytes of the digest of the password
    private static String desDecrypt(String encoded, String password) {
        try {
            // Arrays.copyOf cuts the digest to 8 bytes, the key length DES uses. A shorter digest
            // would be padded with zero bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            // With only the algorithm name, the provider's default mode and padding are used.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, from the digest, key, padding or Base64, is printed and turned into
            // null rather than thrown.
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text, then XORs each char with the repeating key
    private static String xorDecrypt(String encoded, String key) {
        // The Base64 bytes are read as UTF-8 text first, so the XOR works on chars, not raw bytes.
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // With key "ab", chars 0, 1 and 2 are XORed with 'a', 'b' and 'a', since 2 % 2 wraps
            // back to index 0.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        // There is no try block here, so bad Base64 throws IllegalArgumentException out of
        // initStrings during class load, unlike the two helpers that return null.
        return String.valueOf(result);
    }

    @Inject
    public FightCavesWaveTask(CombatState waveTracker, SquireFightCavesConfig config, FightCavesMover combatHelper) {
        this.waveTracker = waveTracker;
        this.config = config;
        this.combatHelper = combatHelper;
    }

    private static void initStrings() {
        // Size 14 matches indexes 0 to 13 used by run.
        strings = new String[14];
        strings[0] = desDecrypt("", "");
        strings[1] = xorDecrypt("", "");
        strings[2] = cipherDecrypt("", "");
        strings[3] = xorDecrypt("", "");
        strings[4] = xorDecrypt("", "");
        strings[5] = xorDecrypt("", "");
        strings[6] = desDecrypt("", "");
        strings[7] = cipherDecrypt("", "");
        strings[8] = cipherDecrypt("", "");
        strings[9] = cipherDecrypt("", "");
        strings[10] = cipherDecrypt("", "");
        strings[11] = xorDecrypt("", "");
        strings[12] = desDecrypt("", "");
        strings[13] = cipherDecrypt("", "");
    }

    // Key is the full digest of the password
    private static String cipherDecrypt(String encoded, String password) {
        try {
            // Unlike desDecrypt, the digest is not shortened, so the key length equals the
            // digest's full output length.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean run() {
        // The range check uses getWave(), while the wave-30 checks below read the CombatState.wave
        // field.
        int wave = CombatState.getWave();
        if (wave < WAVE_MAX && wave > WAVE_MIN) {
            // Set on every in-range call and never cleared in this class.
            SquireFightCavesPlugin.waveActive = true;
            // Switches only when the style differs, so no action is sent on each call.
            if (Combat.getAttackStyle() != Combat.AttackStyle.SECOND) {
                Combat.setAttackStyle(Combat.AttackStyle.SECOND);
            }
            // Distance is filtered at lookup for kih only, so null means no living match within 4
            // tiles. The other lookups search at any range.
            NPC kih = NPCs.getNearest(npc -> (npc.getId() == 3116 || npc.getId() == 3117)
                    && npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= MAX_DISTANCE
                    && !npc.isDead());
            NPC kek = NPCs.getNearest(npc -> (npc.getId() == 3118 || npc.getId() == 3119) && !npc.isDead());
            NPC smallKek = NPCs.getNearest(npc -> npc.getId() == 3120 && !npc.isDead());
            NPC xil = NPCs.getNearest(npc -> (npc.getId() == 3121 || npc.getId() == 3122) && !npc.isDead());
            NPC mejKot = NPCs.getNearest(npc -> (npc.getId() == 3123 || npc.getId() == 3124) && !npc.isDead());
            if (xil != null && mejKot != null && CombatState.getMeleeTick() == CombatState.getRangerAttackTick()
                    && CombatState.getMeleeTick() > 0 && CombatState.getRangerAttackTick() > 0
                    && NPCs.getNearest(npc -> (npc.getId() == 3121 || npc.getId() == 3122
                    || npc.getId() == 3123 || npc.getId() == 3124) && !npc.isDead()) != null) {
                // nothing is done here
            }
            // Runs on every in-range call before any target branch, whichever branch follows.
            FightCavesMover.manageSpecialAttack();
            if (CombatState.wave == TRIGGER_WAVE && mejKot != null && !mejKot.isDead()
                    && Players.getLocal().getInteracting() == null) {
                SquireFightCavesPlugin.chatStatus = strings[0];
                mejKot.interact(strings[1]);
                return false;
            }
            // Second priority: a nearby kih that is moving or can melee the player's area. It
            // applies when the player is idle or its target's name fails the != check against
            // kih's.
            if (kih != null && kih.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= MAX_DISTANCE
                    && (kih.isMoving() || kih.getWorldArea()
                    .canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea()))
                    && (Players.getLocal().getInteracting() == null || Players.getLocal().getInteracting() != null
                    && Players.getLocal().getInteracting().getName() != kih.getName())
                    && !kih.isDead()) {
                SquireFightCavesPlugin.chatStatus = strings[2];
                kih.interact(strings[3]);
                return false;
            }
            // Third priority: with the player idle, xil is attacked while a stationary mejKot is
            // more than 5 tiles away and not near the target or safe tiles.
            if (mejKot != null && xil != null && Players.getLocal().getInteracting() == null
                    && !FightCavesMover.isNearPlayer(mejKot.getWorldArea().toWorldPointList())
                    && mejKot.getWorldLocation().distanceTo(FightCavesMover.target) > TARGET_TILE_DISTANCE
                    && mejKot.getWorldLocation().distanceTo(FightCavesMover.safeTile) > TARGET_TILE_DISTANCE
                    && !mejKot.isMoving()
                    && Players.getLocal().getWorldLocation().distanceTo(mejKot.getWorldLocation()) > DISTANCE_TO_MOVE) {
                SquireFightCavesPlugin.chatStatus = strings[4];
                xil.interact(strings[5]);
                return false;
            }
            // Since && binds tighter than ||, the grouped test passes when the player is idle, or
            // mejKot is near while the player is off the safe tile, or the player's target name
            // fails the != check.
            if (mejKot != null && kih == null && CombatState.wave != TRIGGER_WAVE
                    && mejKot.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= CHASE_DISTANCE
                    && (Players.getLocal().getInteracting() == null
                    || FightCavesMover.isNearPlayer(mejKot.getWorldArea().toWorldPointList())
                    && !FightCavesMover.isPlayerOnSafeTile()
                    || Players.getLocal().getInteracting() != null
                    && Players.getLocal().getInteracting().getName() != mejKot.getName())
                    && !mejKot.isDead()) {
                // The mover is called without returning, so the same call goes on to the attack
                // check below.
                if (FightCavesMover.isNearPlayer(mejKot.getWorldArea().toWorldPointList()) || mejKot.isMoving()) {
                    FightCavesMover.handleNpcMovement(mejKot);
                }
                // If mejKot or the player is still moving, nothing is returned here. The later
                // branches all need mejKot to be null, so the call ends at the final return.
                if (!FightCavesMover.isNearPlayer(mejKot.getWorldArea().toWorldPointList())
                        && !Players.getLocal().isMoving() && !mejKot.isMoving()) {
                    SquireFightCavesPlugin.chatStatus = strings[6];
                    mejKot.interact(strings[7]);
                    return false;
                }
            }
            // The remaining branches run only with no mejKot, in the order xil, smallKek, kek.
            if (xil != null && mejKot == null && Players.getLocal().getInteracting() == null && !xil.isDead()) {
                SquireFightCavesPlugin.chatStatus = strings[8];
                xil.interact(strings[9]);
                return false;
            }
            if (smallKek != null && mejKot == null && (Players.getLocal().getInteracting() == null
                    || Players.getLocal().getInteracting() != null
                    && Players.getLocal().getInteracting().getName() != smallKek.getName())
                    && !smallKek.isDead()) {
                SquireFightCavesPlugin.chatStatus = strings[10];
                smallKek.interact(strings[11]);
                return false;
            }
            if (kek != null && mejKot == null && Players.getLocal().getInteracting() == null && !kek.isDead()) {
                SquireFightCavesPlugin.chatStatus = strings[12];
                kek.interact(strings[13]);
                return false;
            }
            // Reached when no branch matched on this call.
            return false;
        }
        // Waves outside 15 to 30 leave all state untouched.
        return false;
    }
}

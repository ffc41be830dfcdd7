/*
 * Runs one step of banking between Fight Caves trips. When the local player stands inside a fixed
 * bank area and the selected loadout is missing or still needs items, it walks to a fixed bank
 * tile, opens the bank through the nearest NPC of one id, withdraws the loadout with retries, and
 * closes the bank once nothing is missing. Each call to run does at most one of these actions and
 * then returns. A static initializer fills an int table and a text table before any instance
 * exists, and the constructor and run index both tables.
 */
package app.eat;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.minigames.SquireFightCavesConfig;
import gg.normetro.minigames.SquireFightCavesPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Bank Task",
        priority = 10
)
public class BankTask extends Task
{
    private final CombatState combatState;
    private final SquireFightCavesConfig config;
    private final FightCavesMover mover;
    /**
     * The gate for run: no banking happens unless the player's location is inside this area, built
     * in the constructor from constants entries 0 to 4.
     */
    WorldArea bankArea;
    /**
     * Walking target; a distance of up to constants[8] (15) tiles counts as arrived.
     */
    WorldPoint bankPoint;
    /**
     * Status texts, a log message and the bank interact action; filled by initStrings and indexed
     * only through constants entries.
     */
    private static String[] decodedStrings;
    /**
     * Sixteen ints filled by initConstants; they must exist before initStrings runs, because
     * initStrings sizes its array from entry 14.
     */
    private static int[] constants;

    /**
     * Read from config on every call, so a changed selection takes effect on the next run; the
     * result may be null.
     */
    protected BankLoadout getBankLoadout() {
        return this.config.bankLoadout().selected(BankLoadout.class);
    }
    
    @Inject
    public BankTask(final CombatState combatState, final SquireFightCavesConfig config, final FightCavesMover mover) {
        // The area and the point both use constants[4] as their plane, and the static block has
        // already filled the table by the time this runs.
        this.bankArea = new WorldArea(BankTask.constants[0], BankTask.constants[1], BankTask.constants[2], BankTask.constants[3], BankTask.constants[4]);
        this.bankPoint = new WorldPoint(BankTask.constants[5], BankTask.constants[6], BankTask.constants[4]);
        this.combatState = combatState;
        this.config = config;
        this.mover = mover;
    }
    
    /**
     * Every return gives constants[4] != 0; entry 4 evaluates to zero, so each call returns false
     * after its single action.
     */
    public boolean run() {
        // Leaves at once unless the player is in bankArea, the loadout is null or needs banking,
        // and it is not the case that the cape was received with stopAfterCape on.
        if (!toBoolean(this.bankArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0) || !toBoolean(isNull(this.getBankLoadout()) || this.getBankLoadout().needsToBank() ? 1 : 0) || (toBoolean(SquireFightCavesPlugin.fireCapeReceived ? 1 : 0) && toBoolean(this.config.stopAfterCape() ? 1 : 0))) {
            return BankTask.constants[4] != 0;
        }
        // The reset fires only while lastResult is below constants[7] (1). For example, lastResult
        // 0 resets startTime and becomes 1, so later calls skip it.
        if (toBoolean(SquireFightCavesPlugin.waveActive ? 1 : 0) && lessThan(EnterCaveTask.lastResult, BankTask.constants[7])) {
            EnterCaveTask.startTime = System.currentTimeMillis();
            EnterCaveTask.lastResult += BankTask.constants[7];
        }
        final WorldPoint playerLocation = Players.getLocal().getWorldLocation();
        // At 16 tiles the player walks and returns; at 15 the player falls through to the
        // bank-opening step.
        if (greaterThan(playerLocation.distanceTo(this.bankPoint), BankTask.constants[8])) {
            SquireFightCavesPlugin.chatStatus = BankTask.decodedStrings[BankTask.constants[4]];
            Movement.walkTo(this.bankPoint);
            return BankTask.constants[4] != 0;
        }
        // Searches for a single NPC id, constants[9]. If no such NPC is found, execution falls
        // through to the loadout checks with the bank still closed.
        if (lessOrEqual(playerLocation.distanceTo(this.bankPoint), BankTask.constants[8]) && isZero(Bank.isOpen() ? 1 : 0)) {
            final int[] array = new int[BankTask.constants[7]];
            array[BankTask.constants[4]] = BankTask.constants[9];
            final NPC nearest = NPCs.getNearest(array);
            if (isNotNull(nearest)) {
                SquireFightCavesPlugin.chatStatus = BankTask.decodedStrings[BankTask.constants[7]];
                nearest.interact(BankTask.decodedStrings[BankTask.constants[10]]);
                return BankTask.constants[4] != 0;
            }
        }
        // A null loadout passed the gate above as needing a bank, but it is reported here and
        // nothing is withdrawn.
        if (isNull(this.getBankLoadout())) {
            Log.error(BankTask.decodedStrings[BankTask.constants[11]]);
            return BankTask.constants[4] != 0;
        }
        // Nothing left to withdraw, so the bank is closed and the task pauses for constants[11]
        // (3).
        if (isZero(this.getBankLoadout().needsToBank() ? 1 : 0)) {
            SquireFightCavesPlugin.chatStatus = BankTask.decodedStrings[BankTask.constants[12]];
            Bank.close();
            sleep(BankTask.constants[11]);
            return BankTask.constants[4] != 0;
        }
        // Passes constants[13] (5) to withdrawWithRetries. A failure is only logged, and the same
        // value is returned either way.
        if (isZero(BankLoadouts.withdrawWithRetries(this.getBankLoadout(), BankTask.constants[13]) ? 1 : 0)) {
            Log.info(BankTask.decodedStrings[BankTask.constants[13]]);
            return BankTask.constants[4] != 0;
        }
        return BankTask.constants[4] != 0;
    }
    
    /**
     * Fills six slots at indexes taken from constants, so it depends on initConstants having run
     * first.
     */
    private static void initStrings() {
        (BankTask.decodedStrings = new String[BankTask.constants[14]])[BankTask.constants[4]] = aesDecrypt("", "");
        BankTask.decodedStrings[BankTask.constants[7]] = aesDecrypt("", "");
        BankTask.decodedStrings[BankTask.constants[10]] = xorDecode("", "");
        BankTask.decodedStrings[BankTask.constants[11]] = aesDecrypt("", "");
        BankTask.decodedStrings[BankTask.constants[12]] = desDecrypt("", "");
        BankTask.decodedStrings[BankTask.constants[13]] = aesDecrypt("", "");
    }
    
    /**
     * Base64-decodes the first argument into UTF-8 text, then XORs each character with the key
     * character at position n modulo the key length, where n starts at constants[4] and rises by
     * one per character.
     */
    private static String xorDecode(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = BankTask.constants[4];
        for (final char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }
    
    private static String desDecrypt(String s, final String s2) {
        try {
            // The digest is cut to constants[15] (8) bytes to form the DES key, and mode
            // constants[10] (2) equals Cipher.DECRYPT_MODE.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), BankTask.constants[15]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(BankTask.constants[10], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String aesDecrypt(final String s, final String s2) {
        try {
            // Unlike desDecrypt, the whole digest is used as the key bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(BankTask.constants[10], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean greaterThan(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean toBoolean(final int n) {
        return n != 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean lessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    
    static {
        // The order matters, because initStrings reads sizes and indexes from the constants table.
        initConstants();
        initStrings();
    }
    
    private static void initConstants() {
        (BankTask.constants = new int[16])[0] = 2374;
        BankTask.constants[1] = 5124;
        BankTask.constants[2] = 160;
        BankTask.constants[3] = 75;
        // (0x13 & 0x45) is 1 and the middle factor is 0x20, so the whole AND is 0 whatever the
        // last factor is.
        BankTask.constants[4] = ((0x13 & 0x45) & ((0xB4 & 0x64) ^ (0xA7 & 0x1F) ^ "   ".length()) & ((0x93 & 0xE8) ^ (0x8D & 0x95) ^ "   ".length() ^ (0xA8 & 0xF9) ^ -" ".length()));
        BankTask.constants[5] = 2445;
        BankTask.constants[6] = 5178;
        // Entries 7, 10 and 11 come from string lengths of 1, 2 and 3 spaces.
        BankTask.constants[7] = " ".length();
        BankTask.constants[8] = 15;
        BankTask.constants[9] = 7677;
        BankTask.constants[10] = "  ".length();
        BankTask.constants[11] = "   ".length();
        BankTask.constants[12] = 4;
        BankTask.constants[13] = 5;
        BankTask.constants[14] = 6;
        BankTask.constants[15] = 8;
    }
}

/*
 * Picks at most one consumable action per call, checking the inventory and player stats in a fixed
 * priority order: the stringConsts[0] item, then healing, restore, ranging potion, then plain food
 * below a health threshold. Each branch that acts returns at once, so later checks wait for a
 * later call. Item names and action labels are read from stringConsts, which the static
 * initializer decodes once through xorDecode, decryptDes and decryptWithDigestKey. Numeric
 * thresholds and table indices come from intConsts.
 */
package app.eat;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(name = "Eat Task", priority = 100)
public class EatTask extends Task {

    private static String[] stringConsts;
    /**
     * initInts must run first: initStrings sizes its array with intConsts[17] and picks slots by
     * intConsts values, and the decoders read intConsts[1], [2] and [10].
     */
    private static int[] intConsts; static {initInts();initStrings();}

    @Override
    public boolean run() {
        // This check comes before every other one, so while a matching item is held nothing else
        // happens in this call.
        if (Inventory.contains(stringConsts[0])) {
            Inventory.getFirst(stringConsts[1]).interact(stringConsts[2]);
            return false;
        }

        Item healingItem = Inventory.getFirst(x -> x.getName().contains(stringConsts[14]));

        // Heals when missing health reaches intConsts[3], or when both attack and hitpoints sit
        // below their base levels.
        if (nonNull(healingItem) && (Combat.getMissingHealth() >= intConsts[3]
                || (Skills.getBoostedLevel(Skill.ATTACK) < Skills.getLevel(Skill.ATTACK) && Skills.getBoostedLevel(Skill.HITPOINTS) < Skills.getLevel(Skill.HITPOINTS)))) {
            Item prayerPotion = Inventory.getFirst(x -> x.hasAction(stringConsts[13]));
            if (nonNull(prayerPotion)) {
                prayerPotion.interact(stringConsts[3]);
                // Waits between the two interactions so that the potion click and the heal click
                // go out separately.
                sleep(intConsts[0]);
            }

            healingItem.interact(stringConsts[4]);
            return false;
        }

        Item restorePotion = Inventory.getFirst(x -> x.getName().contains(stringConsts[11]) || x.getName().contains(stringConsts[12]));
        // Restores when prayer points fall to intConsts[6] or lower, or when ranged is drained
        // below base.
        if (nonNull(restorePotion) && (Prayers.getPoints() <= intConsts[6] || Skills.getBoostedLevel(Skill.RANGED) < Skills.getLevel(Skill.RANGED))) {
            restorePotion.interact(stringConsts[5]);
            return false;
        }

        Item rangingPotion = Inventory.getFirst(x -> x.getName().contains(stringConsts[9]) || x.getName().contains(stringConsts[10]));
        // Only inside an instanced region from wave intConsts[8] on, and only while the ranged
        // boost is at most intConsts[5] above base.
        if (nonNull(rangingPotion) && Static.getClient().isInInstancedRegion() && CombatState.getWave() >= intConsts[8] && Skills.getBoostedLevel(Skill.RANGED) <= Skills.getLevel(Skill.RANGED) + intConsts[5]) {
            rangingPotion.interact(stringConsts[6]);
            return false;
        }

        // At 58 percent health or more the task stops here, so food is eaten only below that.
        if (compareDoubles(Combat.getHealthPercent(), 58.0) >= 0) {
            return false;
        }

        Item food = Inventory.getFirst(x -> x.hasAction(stringConsts[8]));
        if (nonNull(food)) {
                food.interact(stringConsts[7]);
                return false;    
        }

        // Every path returns false, whether or not an item was used.
        return false;
    }

    // XOR encoding/decoding for strings using combined input
    private static String xorDecode(String encoded, String combinedInput) {
        // Base64 decode the encoded string
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        int keyIndex = intConsts[1];
        char[] combinedChars = combinedInput.toCharArray();

        // Loop through encoded characters and XOR them with the key
        for (char c : encoded.toCharArray()) {
            // The key repeats through the modulo: with key "ab" and a three-char input, the chars
            // are XORed with a, b, a.
            sb.append((char) (c ^ combinedChars[keyIndex % combinedChars.length]));
            keyIndex++;
        }

        return sb.toString();
    }

    // DES decryption method using combined input
    private static String decryptDes(String encryptedText, String combinedInput) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to intConsts[10] bytes to form the key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(combinedInput.getBytes(StandardCharsets.UTF_8)), intConsts[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConsts[2] is 2 (two spaces), the value of Cipher.DECRYPT_MODE.
            cipher.init(intConsts[2], secretKey);
            byte[] decodedData = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decodedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the stack trace is printed and null is stored in that stringConsts slot.
        return null;
    }

    // Decryption keyed with the full digest of the key string
    private static String decryptWithDigestKey(String encryptedText, String key) {
        try {
            // Unlike decryptDes, the whole digest is used as the key with no truncation.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConsts[2], secretKey);
            byte[] decodedData = cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
            return new String(decodedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean nonNull(Object object) {
        return object != null;
    }

    /**
     * NaN compares as -1, so an undefined health percent falls through to eating.
     */
    private static int compareDoubles(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }



/**
 * Values come from string lengths and XOR expressions; run reads some as thresholds, the decoders
 * read others, and initStrings uses the rest as slot indices.
 */
private static void initInts() {
    intConsts = new int[18];
    intConsts[0] = " ".length();
    intConsts[1] = "".length();
    intConsts[2] = "  ".length();
    intConsts[3] = 6 ^ 0x26;
    intConsts[4] = "   ".length();
    intConsts[5] = 0x7e ^ 0x3b ^ (0x15 ^ 0x54);
    intConsts[6] = 0x1d ^ 0x1b;
    intConsts[7] = 9 ^ 0x4a ^ (0x5e ^ 0x18);
    intConsts[8] = 0x88 ^ 0x9c;
    intConsts[9] = 0x1d ^ 0x6e ^ (0x62 ^ 0x16);
    intConsts[10] = 0x16 ^ 0x1e;
    intConsts[11] = 0x20 ^ 0x29;
    intConsts[12] = 57 + 134 - 159 + 105 ^ 4 + 100 - 65 + 92;
    intConsts[13] = 0x86 ^ 0x8d;
    intConsts[14] = 0x30 ^ 0x28 ^ (0x55 ^ 0x41);
    intConsts[15] = 0x74 ^ 0x79;
    intConsts[16] = 0x13 ^ 0x30 ^ (0x88 ^ 0xa5);
    intConsts[17] = 0x28 ^ 0x4e ^ (0xa9 ^ 0xc0);
}
private static void initStrings() {
    stringConsts = new String[intConsts[17]];
    stringConsts[intConsts[1]] = xorDecode("", "");
    stringConsts[intConsts[0]] = decryptWithDigestKey("", "");
    stringConsts[intConsts[2]] = xorDecode("", "");
    stringConsts[intConsts[4]] = xorDecode("", "");
    stringConsts[intConsts[5]] = decryptDes("", "");
    stringConsts[intConsts[7]] = decryptWithDigestKey("", "");
    stringConsts[intConsts[6]] = xorDecode("", "");
    stringConsts[intConsts[9]] = xorDecode("", "");
    stringConsts[intConsts[10]] = xorDecode("", "");
    stringConsts[intConsts[11]] = decryptDes("", "");
    stringConsts[intConsts[12]] = decryptWithDigestKey("", "");
    stringConsts[intConsts[13]] = decryptWithDigestKey("", "");
    stringConsts[intConsts[14]] = decryptDes("", "");
    stringConsts[intConsts[15]] = decryptDes("", "");
    stringConsts[intConsts[16]] = decryptWithDigestKey("", "");
}
}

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

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Enter cave Task", priority = 10)
public class EnterCaveTask extends Task
{

    WorldPoint destination;
    public static int lastResult;
    private final FightCavesMover mover;
    private final CombatState combatState;
    WorldArea area = new WorldArea(2374, 5124, 160, 75, 0);
    public static long startTime;

    private final SquireFightCavesConfig config;

    private static final String[] STRINGS = new String[5];

    static {
        initStrings();
        startTime = System.currentTimeMillis();
    }

    protected BankLoadout getBankLoadout()
    {
        return config.bankLoadout().selected(BankLoadout.class);
    }

    private static String xorDecode(String ciphertext, String keyStr) {
        ciphertext = new String(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] key = keyStr.toCharArray();
        int keyIndex = 0;

        for (char c : ciphertext.toCharArray()) {
            decoded.append((char) (c ^ key[keyIndex % key.length]));
            keyIndex++;
        }

        return String.valueOf(decoded);
    }

    private static String desDecrypt(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptWithDigestKey(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean run() {
        if (!area.contains(Players.getLocal().getWorldLocation()) || getBankLoadout() == null || getBankLoadout().needsToBank()) {
            return false;
        }

        if (SquireFightCavesPlugin.fireCapeReceived && config.stopAfterCape())
        {
            return false;
        }

        // More than two minutes past startTime while a wave is active: only update the status
        if (System.currentTimeMillis() > startTime + 120000L) {
            if (SquireFightCavesPlugin.waveActive) {
                SquireFightCavesPlugin.chatStatus = STRINGS[0];
                return false;
            }
        }

        TileObject caveEntrance = TileObjects.getNearest(tileObject ->
                tileObject.getName().contains(STRINGS[3])
                        && tileObject.hasAction(STRINGS[4])
                        && tileObject.getWorldLocation().distanceTo(destination) <= 10);
        if (caveEntrance != null) {
            SquireFightCavesPlugin.chatStatus = STRINGS[1];
            caveEntrance.interact(STRINGS[2]);
            FightCavesMover.spawnTile = null;
            SquireFightCavesPlugin.waveActive = false;
            lastResult = 0;
        }

        return false;
    }

    @Inject
    public EnterCaveTask(CombatState combatState, SquireFightCavesConfig config, FightCavesMover mover)
    {
        this.destination = new WorldPoint(2439, 5169, 0);
        this.combatState = combatState;
        this.config = config;
        this.mover = mover;
    }

    private static void initStrings() {
        STRINGS[0] = xorDecode("", "");
        STRINGS[1] = desDecrypt("", "");
        STRINGS[2] = decryptWithDigestKey("", "");
        STRINGS[3] = xorDecode("", "");
        STRINGS[4] = decryptWithDigestKey("", "");
    }
}

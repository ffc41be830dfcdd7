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
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "wave 7 to 14 Task", priority = 10)
public class FightCavesWaveTask3 extends Task {

    private final CombatState waveState;
    private final FightCavesMover npcHelper;
    private final SquireFightCavesConfig config;


    // Numeric lookup table: NPC ids, array indices and thresholds
    private static int[] constants;


    private static String[] decodedStrings;



    static {
        initConstants();
        initStrings();
    }
    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        int keyIndex = constants[2];
        for (char c : input.toCharArray()) {
            decoded.append((char) (c ^ key.toCharArray()[keyIndex % key.length()]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }
    private static String decryptDes(String input, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[16]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptCipher(String input, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Inject
    public FightCavesWaveTask3(CombatState waveState, SquireFightCavesConfig config, FightCavesMover npcHelper) {
        this.waveState = waveState;
        this.config = config;
        this.npcHelper = npcHelper;
    }

    @Override

    public boolean run() {
        int wave = CombatState.getWave();
        // Only acts while the value lies between constants[0] and constants[1]
        if (!(wave >= constants[0]) || (wave > constants[1])) {
            return constants[2] != 0;
        }


        SquireFightCavesPlugin.waveActive = true;

        if (Combat.getAttackStyle()!= Combat.AttackStyle.SECOND){
            Combat.setAttackStyle(Combat.AttackStyle.SECOND);
        }


        FightCavesMover.manageSpecialAttack();
        NPC kih = NPCs.getNearest(npc -> !((npc.getId() !=constants[14] && npc.getId() != constants[15]) || (npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) > constants[4]))
                && ((npc.isDead() ? constants[3] : constants[2]) == 0));
        NPC kek = NPCs.getNearest(npc -> !(npc.getId() !=constants[12] && npc.getId() != constants[13]) && ((npc.isDead() ? constants[3] : constants[2]) == 0));
        NPC smallKek = NPCs.getNearest(npc -> (npc.getId() == constants[11]) && ((npc.isDead()? constants[3] : constants[2]) == 0));
        NPC xil = NPCs.getNearest(npc -> !(npc.getId() !=constants[9] && npc.getId() != constants[10]) && ((npc.isDead() ? constants[3] : constants[2]) == 0));



        // Attack priority: nearby kih, then xil, then smallKek, then kek
        if ((kih != null) && (kih.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= constants[4]) && ((Players.getLocal().getInteracting() == null) || ((Players.getLocal().getInteracting() != null) && !Objects.equals(Players.getLocal().getInteracting().getName(), kih.getName()))) && ((kih.isDead() ? constants[3]:constants[2]) == 0)){
            SquireFightCavesPlugin.chatStatus = decodedStrings[constants[2]];
            kih.interact(decodedStrings[constants[3]]);
            return constants[2] != 0;

        } else if ((xil != null) && (kih == null) && (Players.getLocal().getInteracting() == null) && ((xil.isDead() ? constants[3]:constants[2]) == 0)) {

            SquireFightCavesPlugin.chatStatus = decodedStrings[constants[5]];
            xil.interact(decodedStrings[constants[6]]);
            return constants[2] != 0;

        } else if ((smallKek != null) && (kih == null) && ((Players.getLocal().getInteracting() == null) || (((Players.getLocal().getInteracting() != null) && !Objects.equals(Players.getLocal().getInteracting().getName(), smallKek.getName())))) && ((smallKek.isDead() ? constants[3]:constants[2]) == 0)) {

            SquireFightCavesPlugin.chatStatus = decodedStrings[constants[7]];
            smallKek.interact(decodedStrings[constants[8]]);
            return constants[2] != 0;

        } else if ((kek != null) && (kih == null) && (Players.getLocal().getInteracting() == null) && ((kek.isDead() ? constants[3]:constants[2]) == 0)){

            SquireFightCavesPlugin.chatStatus = decodedStrings[constants[4]];
            kek.interact(decodedStrings[constants[0]]);
            return constants[2] != 0;
        }

        return constants[2] != 0;
    }

    private static void initConstants() {
        constants = new int[17];
        constants[0] = 7;
        constants[1] = 14;
        constants[2] = 0;
        constants[3] = 1;
        constants[4] = 6;
        constants[5] = 2;
        constants[6] = 3;
        constants[7] = 4;
        constants[8] = 5;
        constants[9] = 3121;
        constants[10] = 3122;
        constants[11] = 3120;
        constants[12] = 3118;
        constants[13] = 3119;
        constants[14] = 3116;
        constants[15] = 3117;
        constants[16] = 8;
    }

    private static void initStrings() {
        decodedStrings = new String[constants[16]];
        decodedStrings[constants[2]] = decryptCipher("", "");
        decodedStrings[constants[3]] = decryptDes("", "");
        decodedStrings[constants[5]] = decryptCipher("", "");
        decodedStrings[constants[6]] = decryptDes("", "");
        decodedStrings[constants[7]] = decryptCipher("", "");
        decodedStrings[constants[8]] = decryptCipher("", "");
        decodedStrings[constants[4]] = xorDecode("", "");
        decodedStrings[constants[0]] = xorDecode("", "");
    }
}

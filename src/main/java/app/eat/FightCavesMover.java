/*
 * Picks where the local player should stand relative to hostile NPCs and sends the player there
 * through the movement API. The tile searches gather candidate tiles and skip the NPC's own
 * footprint. They take the first walkable tile that the NPC cannot melee from and whose walking
 * path from the NPC is longer than the straight distance. handleNpcMovement instead chooses among
 * the shared static tiles target, pivot, alternate and safeTile, which other code must assign
 * first, and reports each choice through the plugin's chatStatus. Numbers and texts are read from
 * the constants and messages tables filled at class load.
 */
package app.eat;

import com.google.inject.Inject;

import gg.normetro.minigames.SquireFightCavesConfig;
import gg.normetro.minigames.SquireFightCavesPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.scene.Tiles;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FightCavesMover {
    private static final Logger log;
    /**
     * Filled by initStrings with 19 entries and always indexed through constants rather than
     * literals, so messages[constants[14]] is slot 8.
     */
    private static String[] messages; // <-- String pool
    /**
     * Tile that handleNpcMovement falls back to when the id-matched NPC is near target or
     * safeTile; once the handled NPC comes within 2 tiles of it, alternate is chosen instead.
     */
    public static WorldPoint pivot;
    /**
     * Default standing tile: handleNpcMovement walks back to it when no other rule picks a tile,
     * and gives it up for safeTile once the NPC gets within 2 tiles of it.
     */
    public static WorldPoint target;
    public static WorldPoint alternate;
    private final SquireFightCavesConfig config;
    public static CompletableFuture<WorldPoint> pendingTile;
    /**
     * Reference row: when the handled NPC's y is 31 or more below this tile's y, handleNpcMovement
     * sends the player to safeTile.
     */
    public static WorldPoint spawnTile;
    public static final ThreadLocalRandom random;
    public static WorldPoint safeTile;
    public static WorldPoint origin;
    /**
     * Built first in the static block; every later setup step and most methods read their numbers
     * from it.
     */
    private static int[] constants;

    static {
        // Constants must exist before initStrings, which picks array slots and cipher settings
        // from them; swapping these two calls would throw on a null array.
        initConstants();
        initStrings();
        log = LoggerFactory.getLogger(FightCavesMover.class);
        // The shared tiles start null, so handleNpcMovement and isPlayerOnSafeTile need other code
        // to assign them first; in handleNpcMovement an unset spawnTile ends in the catch block.
        spawnTile = null;
        safeTile = null;
        target = null;
        origin = null;
        pivot = null;
        alternate = null;
        pendingTile = null;
        // Captured once at class load and used only by randomBetween.
        random = ThreadLocalRandom.current();
    }

    // Numeric constants referenced by index throughout the class
    private static void initConstants() {
        // Indexes 0 to 33; several slots hold small counts used as message indexes (constants[14]
        // is 8), others hold tile distances, ids and coordinates used by the methods below.
        constants = new int[34];
        constants[0] = 3;
        constants[1] = 0;
        constants[2] = 664;
        constants[3] = 1;
        constants[4] = 665;
        constants[5] = 2;
        constants[6] = 11852;
        constants[7] = 20;
        constants[8] = 4;
        constants[9] = 5;
        constants[10] = 3169;
        constants[11] = 3426;
        constants[12] = 6;
        constants[13] = 7;
        constants[14] = 8;
        constants[15] = 9;
        constants[16] = 10;
        constants[17] = 11;
        constants[18] = 31;
        constants[19] = 12;
        constants[20] = 13;
        constants[21] = 14;
        constants[22] = 128;
        constants[23] = 861;
        constants[24] = 55;
        constants[25] = 50;
        constants[26] = 15;
        constants[27] = 3125;
        constants[28] = 3126;
        constants[29] = 16;
        constants[30] = 17;
        constants[31] = 3118;
        constants[32] = 18;
        constants[33] = 19;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    /**
     * Hashes the password into the key, Base64-decodes the input and decrypts with mode
     * constants[5], which is 2, Cipher.DECRYPT_MODE. Any exception is printed and yields null, so
     * the matching messages slot stays null.
     */
    private static String decryptAes(String encryptedMsg, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedMsg.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decodedBytes);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    /**
     * Returns false as soon as any tile of the NPC's footprint is within 1 tile of the player;
     * only otherwise does it use the footprint's canMelee test, printing messages[14] when that
     * passes.
     */
    public static boolean canMeleePlayer(NPC npc) {
        List<WorldPoint> npcTiles = npc.getWorldArea().toWorldPointList();
        for(int i = 0; i < npcTiles.size(); i = i + 1) {
            if (isAtMost(npcTiles.get(i).distanceTo(Players.getLocal().getWorldLocation()), constants[3])) {
                return false;
            }
        }
        boolean canMelee = npc.getWorldArea().canMelee(npc.getWorldView(), Players.getLocal().getWorldArea());
        if (canMelee) {
            System.out.println(messages[constants[21]]);
        }
        return canMelee;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isSameRef(Object o1, Object o2) {
        return o1 == o2;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * Returns the (2d+1) by (2d+1) square centred on wPoint on its plane, centre included, in
     * column order with dx outer and dy inner; distance 3 gives 49 points starting at (x-3, y-3).
     * A negative distance gives an empty list.
     */
    public static List<WorldPoint> surroundingPoints(WorldPoint wPoint, int distance) {
        List<WorldPoint> surrounding = new ArrayList<>();
        for(int dx = -distance; isAtMost(dx, distance); dx = dx + 1) {
            for(int dy = -distance; isAtMost(dy, distance); dy = dy + 1) {
                surrounding.add(new WorldPoint(wPoint.dx(dx).getX(), wPoint.dy(dy).getY(), wPoint.getPlane()));
            }
        }
        return surrounding;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    /**
     * True when the player stands exactly on safeTile or on target; the two isZero tests joined by
     * && and then negated are that either-or.
     */
    public static boolean isPlayerOnSafeTile() {
        return !(isZero(Players.getLocal().getWorldLocation().equals(safeTile) ? 1 : 0) && isZero(Players.getLocal().getWorldLocation().equals(target) ? 1 : 0));
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    /**
     * Returns an integer in the inclusive range between the two bounds, given in either order.
     * Trace randomBetween(5, 2): difference -3, bounds swap to 2 and 5, result 2 + nextInt(4), so
     * 2 to 5. Equal bounds return min, and bounds one apart pick either with a coin flip.
     */
    public static int randomBetween(int min, int max) {
        int difference = max - min;
        if (isZero(difference)) {
            return min;
        } else if (isEqual(Math.abs(difference), constants[3])) {
            return isNonZero(random.nextBoolean() ? 1 : 0) ? min : max;
        } else {
            if (isNegative(difference)) {
                int temp = min;
                min = max;
                max = temp;
            }
            return min + random.nextInt(max - min + 1);
        }
    }

    /**
     * Straight-line distance on x and y only, plane ignored; (0,0) to (3,4) gives 5.0.
     * canAttackPlayer uses it to test whether a third point lies on the segment between two
     * others.
     */
    static double distance(WorldPoint sourcePoint, WorldPoint targetPoint) {
        return Math.sqrt((targetPoint.getY() - sourcePoint.getY()) * (targetPoint.getY() - sourcePoint.getY()) + (targetPoint.getX() - sourcePoint.getX()) * (targetPoint.getX() - sourcePoint.getX()));
    }

    private static boolean isNotSameRef(Object o1, Object o2) {
        return o1 != o2;
    }

    /**
     * Needs the NPC, the local player and the client's NPC list, otherwise returns false. It looks
     * for another NPC lying exactly on the line between this NPC and the player, and for scene
     * line of sight between their tiles.
     */
    public static boolean canAttackPlayer(NPC npc, int maxDistance) {
        boolean hasNpcBlock = false;
        boolean isVisible = false;
        Player player = Static.getClient().getLocalPlayer();
        List<NPC> npcs = Static.getClient().getNpcs();
        if (isNotNull(npc) && isNotNull(player) && isNotNull(npcs)) {
            int plane = Static.getClient().getPlane();
            // Local coordinates are converted to scene tile indices
            int localTileSize = constants[22];
            int npcRX = npc.getLocalLocation().getX() / localTileSize;
            int npcRY = npc.getLocalLocation().getY() / localTileSize;
            int playerRX = player.getLocalLocation().getX() / localTileSize;
            int playerRY = player.getLocalLocation().getY() / localTileSize;
            WorldPoint npcW = npc.getWorldLocation();
            WorldPoint playerW = player.getWorldLocation();
            // Another NPC blocks when its two distances add up exactly to the direct distance,
            // i.e. it sits on the segment: NPC at (0,0), player at (4,0), other at (2,0) gives 2 +
            // 2 = 4. With exact comparison, NPCs slightly off the line never count.
            for(NPC otherNpc : npcs) {
                if (isNotNull(otherNpc)) {
                    WorldPoint otherW = otherNpc.getWorldLocation();
                    if (isZero(compareDoubles(distance(npcW, otherW) + distance(playerW, otherW), distance(npcW, playerW))) && isNotSameRef(otherNpc, npc)) {
                        hasNpcBlock = true;
                    }
                }
            }
            // Line of sight runs from the NPC's scene tile to the player's scene tile, both on the
            // client's current plane.
            if (isNonZero(Static.getClient().getScene().getTiles()[plane][npcRX][npcRY].hasLineOfSightTo(Static.getClient().getScene().getTiles()[plane][playerRX][playerRY]) ? 1 : 0)) {
                isVisible = true;
            }
            // For the NPCs that findNpcByType reports as RANGER, MAGER or JAD only line of sight
            // decides; for any other NPC the result is true when a blocker was found or line of
            // sight exists.
            return isNotSameRef(npc, findNpcByType(AttackStyle.RANGER)) && isNotSameRef(npc, findNpcByType(AttackStyle.MAGER)) && !isSameRef(npc, findNpcByType(AttackStyle.JAD))
                ? !(isZero(hasNpcBlock ? 1 : 0) && !isNonZero(isVisible ? 1 : 0))
                : isVisible;
        } else {
            return false;
        }
    }

    /**
     * Base64-decodes the input to text, then XORs each character with the key's characters in
     * turn; the modulo wraps the key, so a 3-character key reuses its first character at every
     * fourth position.
     */
    private static String decodeXor(String obfuscatedB64, String key) {
        obfuscatedB64 = new String(Base64.getDecoder().decode(obfuscatedB64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder xored = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        for(char c : obfuscatedB64.toCharArray()) {
            xored.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex = keyIndex + 1;
        }
        return String.valueOf(xored);
    }

    /**
     * Runs the search through supplyAsync on the common fork-join pool, so the caller gets a
     * future instead of blocking. The result is null when there are no surrounding tiles, no
     * matching NPC is interacting with the player, or no tile passes.
     */
    public CompletableFuture<WorldPoint> findAttackTileAsync() {
        return CompletableFuture.supplyAsync(() -> {
            // Candidates are the tiles within 20 of the player, sorted nearest first so findFirst
            // yields the closest qualifying tile.
            List<Tile> tiles2Check = Tiles.getSurrounding(Players.getLocal().getWorldLocation(), constants[7]);
            if (isZero(tiles2Check.isEmpty() ? 1 : 0)) {
                List<Tile> checkedTiles = tiles2Check.stream()
                    .sorted(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
                    .collect(Collectors.toList());
                // Matches by name (messages[18]) and requires the NPC to be interacting with the
                // local player, so other NPCs of that name are ignored.
                NPC jadNpc = NPCs.getNearest(npc -> isNonZero(npc.getName().equalsIgnoreCase(messages[constants[32]]) ? 1 : 0) && isSameRef(npc.getInteracting(), Players.getLocal()));
                if (isNotNull(jadNpc)) {
                    WorldPoint npcPos = jadNpc.getWorldLocation();
                    // A tile passes when walkable, outside the NPC's footprint, not meleeable from
                    // the NPC's area, and the path from the NPC is longer than straight distance
                    // plus 2: a tile 3 away needs a path of more than 5 entries.
                    return checkedTiles.stream()
                        .map(Tile::getWorldLocation)
                        .filter(tileWP -> isNonZero(Reachable.isWalkable(tileWP) ? 1 : 0) && isZero(tileWP.equals(jadNpc.getWorldLocation()) ? 1 : 0) && !isNonZero(jadNpc.getWorldArea().contains(tileWP) ? 1 : 0) && isGreater(Movement.getPath(Arrays.asList(npcPos), tileWP).size(), tileWP.distanceTo(npcPos) + constants[5]) && isZero(jadNpc.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), tileWP.toWorldArea()) ? 1 : 0))
                        .findFirst()
                        .orElse(null);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        });
    }

    /**
     * Synchronous form of the tile search that also sets the destination. The path start comes
     * from one named NPC (messages[17]) and the footprint to avoid from another (messages[16]),
     * both interacting with the player. Timings and diagnostics go to standard output.
     */
    public static void repositionNearNpc() {
        long start = System.currentTimeMillis();
        List<Tile> tiles2Move = Tiles.getSurrounding(Players.getLocal().getWorldLocation(), constants[7]);
        if (isZero(tiles2Move.isEmpty() ? 1 : 0)) {
            List<Tile> checkTiles = tiles2Move.stream()
                .sorted(Comparator.comparingInt(tile2 -> tile2.distanceTo(Players.getLocal().getWorldLocation())))
                .collect(Collectors.toList());
            System.out.println(checkTiles.size());
            NPC jadNpc = NPCs.getNearest(npc -> isNonZero(npc.getName().equalsIgnoreCase(messages[constants[30]]) ? 1 : 0) && isSameRef(npc.getInteracting(), Players.getLocal()));
            WorldPoint jadTile = isNotNull(jadNpc) ? jadNpc.getWorldLocation() : null;
            if (isNotNull(jadTile)) {
                System.out.println("" + Movement.getPath(Arrays.asList(jadTile), Players.getLocal().getWorldLocation()).size());
            }
            NPC npc_2 = NPCs.getNearest(npc -> isNonZero(npc.getName().equalsIgnoreCase(messages[constants[29]]) ? 1 : 0) && isSameRef(npc.getInteracting(), Players.getLocal()));
            // All three conditions must hold; the loop stops at the first passing tile in
            // nearest-first order, so each call sets at most one destination.
            if (isNotNull(jadTile) && isNotNull(npc_2) && isZero(Players.getLocal().isMoving() ? 1 : 0)) {
                WorldPoint jadWP = npc_2.getWorldLocation();
                WorldArea jadWA = npc_2.getWorldArea();
                for(Tile tile2 : checkTiles) {
                    WorldPoint tileWP = tile2.getWorldLocation();
                    if (isNonZero(Reachable.isWalkable(tileWP) ? 1 : 0) && isZero(tileWP.equals(jadWP) ? 1 : 0)) {
                        // Tiles under the NPC's footprint are skipped, since a large NPC covers
                        // more than its location tile.
                        if (isNonZero(jadWA.contains(tileWP) ? 1 : 0)) {
                            continue;
                        }
                        // Same test as findAttackTileAsync: the path from jadTile must be longer
                        // than the tile distance plus 2, and the NPC's area must have no melee
                        // reach to the tile.
                        if (isGreater(Movement.getPath(Arrays.asList(jadTile), tileWP).size(), tile2.distanceTo(jadTile) + constants[5]) && isZero(jadWA.canMelee(Static.getClient().getTopLevelWorldView(), tileWP.toWorldArea()) ? 1 : 0)) {
                            System.out.println("" + tileWP);
                            Movement.setDestination(tileWP);
                            break;
                        }
                    }
                }
            }
            // Only prints whether the nearest NPC named messages[3] lacks melee reach to the
            // player; no movement follows from it.
            NPC meleeNpc = NPCs.getNearest(messages[constants[0]]);
            if (isNotNull(meleeNpc) && isZero(meleeNpc.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldLocation().toWorldArea()) ? 1 : 0)) {
                System.out.println(messages[constants[8]]);
            }
            System.out.println(messages[constants[9]]);
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        System.out.println("" + duration + "");
        WorldPoint testPoint = new WorldPoint(constants[10], constants[11], constants[1]);
        NPC testNpc = NPCs.getNearest(messages[constants[12]]);
        WorldPoint testJad = isNotNull(testNpc) ? testNpc.getWorldLocation() : null;
        if (isNotNull(testJad) && isGreater(Movement.getPath(Arrays.asList(testJad), Players.getLocal().getWorldLocation()).size(), constants[3])) {}
        NPC testMelee = NPCs.getNearest(messages[constants[13]]);
        if (isNotNull(testMelee) && isNonZero(testMelee.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea()) ? 1 : 0)) {}
        if (isAtMost(Players.getLocal().getWorldLocation().distanceTo(testPoint), constants[3]) && isGreater(Movement.getPath(testPoint).size(), constants[3])) {}
    }

    /**
     * True when the NPC is at least 5 tiles from the player and standing still.
     */
    public static boolean isFarAndStill(NPC npc) {
        return isAtLeast(npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), constants[9]) && isZero(npc.isMoving() ? 1 : 0);
    }

    /**
     * Finds the nearest object with one of three ids. When an NPC with id constants[31] is
     * interacting with a player who is standing still, it walks to a tile around that object.
     * Candidates are the 7 by 7 square from surroundingPoints with radius 3, in column order
     * rather than nearest first.
     */
    public static void walkAroundTileObject() {
        int[] tileObjectIds = new int[] {constants[2], constants[4], constants[6]};
        TileObject tileObject = TileObjects.getNearest(tileObjectIds);
        long start = System.currentTimeMillis();
        if (isNotNull(tileObject)) {
            System.out.println(messages[constants[1]]);
            NPC jadNpc = NPCs.getNearest(npc -> isEqual(npc.getId(), constants[31]) && isSameRef(npc.getInteracting(), Players.getLocal()));
            if (isNotNull(jadNpc) && isZero(Players.getLocal().isMoving() ? 1 : 0)) {
                WorldPoint jadWP = jadNpc.getWorldLocation();
                WorldArea jadWA = jadNpc.getWorldArea();
                System.out.println("" + jadWP.distanceTo(Players.getLocal().getWorldLocation()));
                List<WorldPoint> tiles2Check = surroundingPoints(tileObject.getWorldLocation(), constants[0]);
                System.out.println(messages[constants[3]]);
                tiles2Check.forEach(wp -> System.out.println(wp.getWorldLocation()));
                System.out.println("" + tileObject.getWorldLocation());
                for(int j = 0; j < tiles2Check.size(); j = j + 1) {
                    WorldPoint tileWP = tiles2Check.get(j).getWorldLocation();
                    if (isNonZero(Reachable.isWalkable(tileWP) ? 1 : 0) && isZero(jadWP.equals(tileWP) ? 1 : 0)) {
                        if (isNonZero(jadWA.contains(tileWP) ? 1 : 0)) {
                            continue;
                        }
                        // Unlike the other searches there is no +2 margin: a tile 3 from the NPC
                        // only needs a path longer than 3 entries.
                        if (isGreater(Movement.getPath(Arrays.asList(jadWP), tileWP).size(), tileWP.distanceTo(jadWP)) && isZero(jadWA.canMelee(Static.getClient().getTopLevelWorldView(), tileWP.toWorldArea()) ? 1 : 0)) {
                            System.out.println("" + tileWP);
                            Movement.setDestination(tileWP);
                            break;
                        }
                    }
                }
            }
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        System.out.println("" + duration + "");
        System.out.println(messages[constants[5]]);
    }

    /**
     * Guice supplies the config; all other state in this class is static and shared across
     * instances.
     */
    @Inject
    public FightCavesMover(SquireFightCavesConfig config) {
        this.config = config;
    }

    /**
     * Paired with boolean ? 1 : 0 throughout, so isZero(x ? 1 : 0) reads as !x and isNonZero as x.
     */
    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Decides, on each call, where the player stands against the given NPC. An NPC that is neither
     * within 2 tiles of the player nor moving is ignored. Rules run in order: the id-matched NPC
     * near target or safeTile, then the spawn row, then target proximity, then the fallback to
     * currentTarget. Each move is issued only when the player is not already on that tile, and
     * exceptions are printed and swallowed.
     */
    public static void handleNpcMovement(NPC npc) {
        try {
            if (isZero(isNearPlayer(npc.getWorldArea().toWorldPointList()) ? 1 : 0) && !isNonZero(npc.isMoving() ? 1 : 0)) {
                return;
            }
            SquireFightCavesPlugin.chatStatus = messages[constants[14]];
            WorldPoint currentTarget = target;
            // Starts false because constants[1] is 0; it turns true only when the alternate move
            // is issued, which then ends the call.
            boolean processingComplete = constants[1] != 0;
            // Nearest living NPC whose id is constants[27] or constants[28]; the predicate is the
            // negation of "id matches neither, or dead".
            NPC npcFound = NPCs.getNearest(n -> !((isNotEqual(n.getId(), constants[27]) && !isEqual(n.getId(), constants[28])) || !isZero(n.isDead() ? 1 : 0)));
            if (isNotNull(npcFound)) {
                List<WorldPoint> npcTiles = npcFound.getWorldArea().toWorldPointList();
                for(int k = 0; k < npcTiles.size(); k = k + 1) {
                    // Runs when any footprint tile of that NPC is within 6 of target or of
                    // safeTile.
                    if (!isGreater(npcTiles.get(k).distanceTo(target), constants[12]) || isAtMost(npcTiles.get(k).distanceTo(safeTile), constants[12])) {
                        System.out.println(messages[constants[15]]);
                        List<WorldPoint> playerTiles = npc.getWorldArea().toWorldPointList();
                        for(int l = 0; l < playerTiles.size(); l = l + 1) {
                            // When the handled NPC comes within 2 of pivot the choice moves to
                            // alternate; if the player already stands there the loop keeps
                            // checking without moving.
                            if (isAtMost(playerTiles.get(l).distanceTo(pivot), constants[5])) {
                                SquireFightCavesPlugin.chatStatus = messages[constants[16]];
                                currentTarget = alternate;
                                if (isZero(Players.getLocal().getWorldLocation().equals(currentTarget) ? 1 : 0)) {
                                    Movement.setDestination(currentTarget);
                                    processingComplete = true;
                                    break;
                                }
                            }
                        }
                        if (isNonZero(processingComplete ? 1 : 0)) {
                            break;
                        }
                        // Reached when no alternate move was issued. currentTarget may already
                        // hold alternate here, so the player heads to pivot only when not on that
                        // tile, and the scan of this NPC's tiles stops.
                        if (isZero(Players.getLocal().getWorldLocation().equals(currentTarget) ? 1 : 0)) {
                            currentTarget = pivot;
                            SquireFightCavesPlugin.chatStatus = messages[constants[17]];
                            Movement.setDestination(currentTarget);
                            break;
                        }
                    }
                }
            }
            if (isNonZero(processingComplete ? 1 : 0)) {
                return;
            }
            List<WorldPoint> npcWorldTiles = npc.getWorldArea().toWorldPointList();
            for(int m = 0; m < npcWorldTiles.size(); m = m + 1) {
                // This check does not depend on m, so with a non-empty footprint it is decided on
                // the first pass: with spawn y 5100, an NPC at y 5069 or lower sends the player to
                // safeTile.
                if (isAtMost(npc.getWorldLocation().getY(), spawnTile.getY() - constants[18])) {
                    Movement.setDestination(FightCavesMover.safeTile);
                    return;
                }
                // Any footprint tile within 2 of target switches the choice to safeTile; when the
                // player is already there the loop continues, and the fallback below compares
                // against safeTile.
                if (isAtMost(npcWorldTiles.get(m).distanceTo(target), constants[5])) {
                    SquireFightCavesPlugin.chatStatus = messages[constants[19]];
                    currentTarget = safeTile;
                    if (isZero(Players.getLocal().getWorldLocation().equals(currentTarget) ? 1 : 0)) {
                        Movement.setDestination(currentTarget);
                        return;
                    }
                }
            }
            // Fallback: walk to currentTarget, which is target unless an earlier rule replaced it.
            if (isZero(Players.getLocal().getWorldLocation().equals(currentTarget) ? 1 : 0)) {
                SquireFightCavesPlugin.chatStatus = messages[constants[20]];
                Movement.setDestination(currentTarget);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());
            System.out.println(ex.getStackTrace());
        }
    }

    private static boolean isAtMost(int a, int b) {
        return a <= b;
    }

    /**
     * True when any point is within 2 tiles of the player; an empty list gives false.
     */
    public static boolean isNearPlayer(List<WorldPoint> targetPoints) {
        for(int i = 0; i < targetPoints.size(); i = i + 1) {
            if (isAtMost(targetPoints.get(i).distanceTo(Players.getLocal().getWorldLocation()), constants[5])) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNegative(int a) {
        return a < 0;
    }

    /**
     * Turns special attack on under two separate rules, each only while it is off. One needs item
     * id constants[23] worn and at least 55 energy. The other needs a worn item whose name
     * contains messages[15], at least 50 energy and at least 10 missing health. Both rules are
     * checked in the same call.
     */
    public static void manageSpecialAttack() {
        int[] specialWeapon = new int[] {constants[23]};
        if (isNonZero(Equipment.contains(specialWeapon) ? 1 : 0) && isZero(Combat.isSpecEnabled() ? 1 : 0) && isAtLeast(Combat.getSpecEnergy(), constants[24])) {
            Combat.toggleSpec();
        }
        if (isNonZero(Equipment.contains(item -> item.getName().contains(messages[constants[26]])) ? 1 : 0) && isZero(Combat.isSpecEnabled() ? 1 : 0) && isAtLeast(Combat.getMissingHealth(), constants[16]) && isAtLeast(Combat.getSpecEnergy(), constants[25])) {
            Combat.toggleSpec();
        }
    }

    /**
     * Scans the client's cached NPC array in order and returns the first non-null NPC whose name
     * equals the type's getNpcName ignoring case, or null; canAttackPlayer calls it three times
     * per call.
     */
    public static NPC findNpcByType(AttackStyle type) {
        for(NPC npc : Static.getClient().getCachedNPCs()) {
            if (isNotNull(npc) && isNotNull(npc.getName()) && isNonZero(type.getNpcName().toLowerCase().equals(npc.getName().toLowerCase()) ? 1 : 0)) {
                return npc;
            }
        }
        return null;
    }

    /**
     * True when the point is within 1 tile of the player as measured by distanceTo.
     */
    public static boolean isAdjacent(WorldPoint npcTile) {
        return isAtMost(npcTile.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), constants[3]);
    }

    /**
     * Fills all 19 slots, indexes 0 to 18, through constants lookups with three decoders; the two
     * cipher decoders return null on failure, so their slots can end up null.
     */
    private static void initStrings() {
        messages = new String[constants[33]];
        messages[constants[1]] = decryptDes("", "");
        messages[constants[3]] = decryptDes("", "");
        messages[constants[5]] = decodeXor("", "");
        messages[constants[0]] = decryptAes("", "");
        messages[constants[8]] = decodeXor("", "");
        messages[constants[9]] = decryptDes("", "");
        messages[constants[12]] = decryptDes("", "");
        messages[constants[13]] = decodeXor("", "");
        messages[constants[14]] = decryptAes("", "");
        messages[constants[15]] = decryptDes("", "");
        messages[constants[16]] = decryptDes("", "");
        messages[constants[17]] = decryptDes("", "");
        messages[constants[19]] = decodeXor("", "");
        messages[constants[20]] = decryptAes("", "");
        messages[constants[21]] = decryptDes("", "");
        messages[constants[26]] = decryptAes("", "");
        messages[constants[29]] = decodeXor("", "");
        messages[constants[30]] = decryptDes("", "");
        messages[constants[32]] = decryptAes("", "");
    }

    /**
     * Null gives false; otherwise the NPC's area canMelee test against the player's area.
     */
    public static boolean isInNpcMeleeRange(NPC npc) {
        return isNull(npc) ? false : npc.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea());
    }

    /**
     * Same steps as decryptAes, but the hashed password is cut to constants[14], 8 bytes, the key
     * length DES takes.
     */
    private static String decryptDes(String encryptedMsg, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
            key = Arrays.copyOf(key, constants[14]);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedMsg.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decodedBytes);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Three-way comparison returning 1, 0 or -1; a NaN on either side gives -1, since it is
     * neither greater nor equal.
     */
    private static int compareDoubles(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }
}

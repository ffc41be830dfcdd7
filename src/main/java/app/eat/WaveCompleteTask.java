package app.eat;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireFightCavesPlugin;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

/**
 * Takes the standing tiles of a new cave from its spawn tile, and counts each wave cleared.
 * Its priority is above the wave tasks', so that the tiles are taken before they read them.
 */
@TaskDesc(name = "Wave complete Task", priority = 50)
public class WaveCompleteTask extends Task {
    // Offsets of the standing tiles from the spawn tile, far enough apart for the 2-tile rules to tell them apart
    private static final int SAFE_TILE_DX = 3;
    private static final int PIVOT_DY = 5;
    private static final int ALTERNATE_DX = -5;
    private static final Set<Integer> CAVE_NPC_IDS = Stream.of(CombatTables.kihIds, CombatTables.kekIds,
                    CombatTables.smallKekIds, CombatTables.xilIds, CombatTables.mejKotIds, CombatTables.ketZekIds,
                    CombatTables.jadIds, CombatTables.jadHealerIds)
            .flatMapToInt(IntStream::of).boxed().collect(Collectors.toSet());
    // Whether a cave NPC was alive on the last tick
    private boolean waveAlive;

    @Override
    public boolean run() {
        if (!Static.getClient().isInInstancedRegion()) {
            waveAlive = false;
            return false;
        }
        if (FightCavesMover.spawnTile == null) {
            WorldPoint spawn = Players.getLocal().getWorldLocation();
            FightCavesMover.spawnTile = spawn;
            FightCavesMover.target = spawn;
            FightCavesMover.safeTile = spawn.dx(SAFE_TILE_DX);
            FightCavesMover.pivot = spawn.dy(PIVOT_DY);
            FightCavesMover.alternate = spawn.dx(ALTERNATE_DX);
        }
        boolean aliveNow = Static.getClient().getNpcs().stream()
                .anyMatch(npc -> CAVE_NPC_IDS.contains(npc.getId()) && !npc.isDead());
        if (waveAlive && !aliveNow) {
            SquireFightCavesPlugin.waveKills++;
        }
        waveAlive = aliveNow;
        return false;
    }
}

// Stand-in for the host client (no registry serves it): a plain version of what the plug-in calls.
// It holds the game state as plain data that a run sets; the game itself is not simulated.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.game.Combat;

public class Client
{
	/** What interact(action) was called on, and with which action. Clicks are recorded, not carried out. */
	public record Click(Object target, String action)
	{
	}

	private final WorldView worldView = new WorldView();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final List<Item> equipment = new ArrayList<>();
	private final List<Item> bank = new ArrayList<>();
	private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private final List<Click> clicks = new ArrayList<>();
	private int tickCount;
	private boolean inInstancedRegion;
	private Player localPlayer;
	private int plane;
	private int baseX;
	private int baseY;
	private Scene scene;
	private boolean bankOpen;
	private Combat.AttackStyle attackStyle = Combat.AttackStyle.FIRST;
	private boolean specEnabled;
	private int specEnergy = 100;
	private int prayerPoints;
	private WorldPoint destination;

	public int getTickCount()
	{
		return tickCount;
	}

	public void setTickCount(int tickCount)
	{
		this.tickCount = tickCount;
	}

	public boolean isInInstancedRegion()
	{
		return inInstancedRegion;
	}

	public void setInInstancedRegion(boolean inInstancedRegion)
	{
		this.inInstancedRegion = inInstancedRegion;
	}

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	public void setLocalPlayer(Player localPlayer)
	{
		this.localPlayer = localPlayer;
	}

	public List<NPC> getNpcs()
	{
		return npcs;
	}

	public NPC[] getCachedNPCs()
	{
		return npcs.toArray(new NPC[0]);
	}

	public List<TileObject> getTileObjects()
	{
		return tileObjects;
	}

	public int getPlane()
	{
		return plane;
	}

	public int getBaseX()
	{
		return baseX;
	}

	public int getBaseY()
	{
		return baseY;
	}

	/** Moves the scene's base, the south-west corner of the 104 x 104 tiles around the player. */
	public void setSceneBase(int baseX, int baseY, int plane)
	{
		this.baseX = baseX;
		this.baseY = baseY;
		this.plane = plane;
		scene = null;
	}

	public Scene getScene()
	{
		if (scene == null)
		{
			scene = new Scene(baseX, baseY);
		}
		return scene;
	}

	public WorldView getTopLevelWorldView()
	{
		return worldView;
	}

	public List<Item> getInventory()
	{
		return inventory;
	}

	public List<Item> getEquipment()
	{
		return equipment;
	}

	public List<Item> getBank()
	{
		return bank;
	}

	public boolean isBankOpen()
	{
		return bankOpen;
	}

	public void setBankOpen(boolean bankOpen)
	{
		this.bankOpen = bankOpen;
	}

	public int getRealSkillLevel(Skill skill)
	{
		return levels.getOrDefault(skill, 1);
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		return boostedLevels.getOrDefault(skill, getRealSkillLevel(skill));
	}

	public void setSkill(Skill skill, int level, int boostedLevel)
	{
		levels.put(skill, level);
		boostedLevels.put(skill, boostedLevel);
	}

	public Combat.AttackStyle getAttackStyle()
	{
		return attackStyle;
	}

	public void setAttackStyle(Combat.AttackStyle attackStyle)
	{
		this.attackStyle = attackStyle;
	}

	public boolean isSpecEnabled()
	{
		return specEnabled;
	}

	public void setSpecEnabled(boolean specEnabled)
	{
		this.specEnabled = specEnabled;
	}

	public int getSpecEnergy()
	{
		return specEnergy;
	}

	public void setSpecEnergy(int specEnergy)
	{
		this.specEnergy = specEnergy;
	}

	public int getPrayerPoints()
	{
		return prayerPoints;
	}

	public void setPrayerPoints(int prayerPoints)
	{
		this.prayerPoints = prayerPoints;
	}

	/** The last destination a walk or a click on the ground asked for. Walks are recorded, not carried out. */
	public WorldPoint getDestination()
	{
		return destination;
	}

	public void setDestination(WorldPoint destination)
	{
		this.destination = destination;
	}

	public List<Click> getClicks()
	{
		return clicks;
	}
}

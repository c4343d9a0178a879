/*
 * Holds one player's grave and auto-equip preferences and moves them between the client config, a
 * network buffer and a server-side map. On the client, fromClientConfig takes a snapshot of the
 * config and toBytes writes it. On the receiving side, fromBytes reads the fields back in the same
 * order and set stores the result under the player's id. get returns the stored entry, or a shared
 * default when none exists, and clear empties the map. hasChangedFromConfig compares an instance
 * with the config, and updateClientConfig copies it back into the config.
 */
package ovh.corail.tombstone.helper;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.block.BlockGraveMarble.MarbleType;
import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.config.ConfigTombstone;

public final class PlayerPreference {
	/**
	 * A ConcurrentHashMap lets get and set run from different threads without external locking.
	 * Keys are the getId() of whatever m_36316_ returns for the player.
	 */
	private static final Map<UUID, PlayerPreference> PLAYER_PREFERENCES = new ConcurrentHashMap<>();
	/**
	 * The constructor takes the booleans in this order: elytra false, curio book false, knowledge
	 * message true, tool on hotbar false, sneaking true, deny grave false, grave in water true.
	 * get hands this same instance to every player without a stored entry, so a change made
	 * through it is seen by all of them.
	 */
	private static final PlayerPreference DEFAULT_PREFERENCE = new PlayerPreference(GraveModel.getDefault(),
			MarbleType.getDefault(),
			ConfigTombstone.Client.GraveSpawnRule.getDefault(),
			ConfigTombstone.Client.AutoEquipRule.getDefault(),
			false,
			false,
			true,
			false,
			true,
			false,
			true);

	private GraveModel graveModel;
	private MarbleType marbleType;
	private ConfigTombstone.Client.GraveSpawnRule graveSpawnRule;
	private ConfigTombstone.Client.AutoEquipRule autoEquipRule;
	private boolean equipElytraInPriority;
	private boolean equipCurioSlotMagicBook;
	private boolean knowledgeMessage;
	private boolean priorizeToolOnHotbar;
	private boolean activateGraveBySneaking;
	private boolean denyGraveOnDeath;
	private boolean allowGraveInWater;

	/**
	 * Private, so instances come only from DEFAULT_PREFERENCE, fromBytes and fromClientConfig. The
	 * boolean parameter order must match the order toBytes writes and fromBytes reads.
	 */
	private PlayerPreference(GraveModel graveModel, MarbleType marbleType, ConfigTombstone.Client.GraveSpawnRule graveSpawnRule, ConfigTombstone.Client.AutoEquipRule autoEquipRule, boolean equipElytraInPriority, boolean equipCurioSlotMagicBook, boolean knowledgeMessage, boolean priorizeToolOnHotbar, boolean activateGraveBySneaking, boolean denyGraveOnDeath, boolean allowGraveInWater) {
		this.graveModel = graveModel;
		this.marbleType = marbleType;
		this.graveSpawnRule = graveSpawnRule;
		this.autoEquipRule = autoEquipRule;
		this.equipElytraInPriority = equipElytraInPriority;
		this.equipCurioSlotMagicBook = equipCurioSlotMagicBook;
		this.knowledgeMessage = knowledgeMessage;
		this.priorizeToolOnHotbar = priorizeToolOnHotbar;
		this.activateGraveBySneaking = activateGraveBySneaking;
		this.denyGraveOnDeath = denyGraveOnDeath;
		this.allowGraveInWater = allowGraveInWater;
	}

	public GraveModel getFavoriteGrave() {
		return graveModel;
	}

	public MarbleType getMarbleType() {
		return marbleType;
	}

	@OnlyIn(Dist.CLIENT)
	public void setFavoriteGrave(@Nullable GraveModel graveModel) {
		// A null argument falls back to the default model, so this setter never leaves the field
		// null.
		this.graveModel = Optional.ofNullable(graveModel).orElse(GraveModel.getDefault());
	}

	@OnlyIn(Dist.CLIENT)
	public void setMarbleType(@Nullable MarbleType marbleType) {
		this.marbleType = Optional.ofNullable(marbleType).orElse(MarbleType.getDefault());
	}

	/**
	 * Both the model and the marble must match, so the same model with a different marble counts
	 * as a different grave.
	 */
	public boolean hasSameFavoriteGrave(PlayerPreference aPlayerPreference) {
		return hasSameFavoriteGrave(aPlayerPreference.getFavoriteGrave(), aPlayerPreference.getMarbleType());
	}

	private boolean hasSameFavoriteGrave(GraveModel graveModel, MarbleType marbleType) {
		// Enum constants are compared by identity, which is exact for enums.
		return getFavoriteGrave() == graveModel && getMarbleType() == marbleType;
	}

	public boolean equipElytraInPriority() {
		return equipElytraInPriority;
	}

	@OnlyIn(Dist.CLIENT)
	public void setEquipElytraInPriority(boolean equipElytraInPriority) {
		this.equipElytraInPriority = equipElytraInPriority;
	}

	public boolean equipCurioSlotMagicBook() {
		return equipCurioSlotMagicBook;
	}

	@OnlyIn(Dist.CLIENT)
	public void setEquipCurioSlotMagicBook(boolean equipCurioSlotMagicBook) {
		this.equipCurioSlotMagicBook = equipCurioSlotMagicBook;
	}

	public boolean displayKnowledgeMessage() {
		return knowledgeMessage;
	}

	@OnlyIn(Dist.CLIENT)
	public void setDisplayKnowledgeMessage(boolean displayKnowledgeMessage) {
		this.knowledgeMessage = displayKnowledgeMessage;
	}

	public boolean priorizeToolOnHotbar() {
		return priorizeToolOnHotbar;
	}

	@OnlyIn(Dist.CLIENT)
	public void setPriorizeToolOnHotbar(boolean priorizeToolOnHotbar) {
		this.priorizeToolOnHotbar = priorizeToolOnHotbar;
	}

	public boolean activateGraveBySneaking() {
		return activateGraveBySneaking;
	}

	@OnlyIn(Dist.CLIENT)
	public void setActivateGraveBySneaking(boolean activateGraveBySneaking) {
		this.activateGraveBySneaking = activateGraveBySneaking;
	}

	public boolean denyGraveOnDeath() {
		return denyGraveOnDeath;
	}

	@OnlyIn(Dist.CLIENT)
	public void setDenyGraveOnDeath(boolean denyGraveOnDeath) {
		this.denyGraveOnDeath = denyGraveOnDeath;
	}

	public boolean allowGraveInWater() {
		return allowGraveInWater;
	}

	@OnlyIn(Dist.CLIENT)
	public void setAllowGraveInWater(boolean allowGraveInWater) {
		this.allowGraveInWater = allowGraveInWater;
	}

	public ConfigTombstone.Client.GraveSpawnRule getGraveSpawnRule() {
		return graveSpawnRule;
	}

	@OnlyIn(Dist.CLIENT)
	public void setGraveSpawnRule(ConfigTombstone.Client.GraveSpawnRule graveSpawnRule) {
		this.graveSpawnRule = graveSpawnRule;
	}

	public ConfigTombstone.Client.AutoEquipRule getAutoEquipRule() {
		return autoEquipRule;
	}

	@OnlyIn(Dist.CLIENT)
	public void setAutoEquipRule(ConfigTombstone.Client.AutoEquipRule autoEquipRule) {
		this.autoEquipRule = autoEquipRule;
	}

	/**
	 * Any null enum field is replaced with its default before storing. This changes the passed
	 * object itself and ensures toBytes can later call ordinal() on every enum field of a stored
	 * entry. A second call for the same player replaces the earlier entry.
	 */
	public static void set(ServerPlayer player, PlayerPreference playerPreference) {
		if (playerPreference.graveModel == null) {
			playerPreference.graveModel = GraveModel.getDefault();
		}
		if (playerPreference.marbleType == null) {
			playerPreference.marbleType = MarbleType.getDefault();
		}
		if (playerPreference.graveSpawnRule == null) {
			playerPreference.graveSpawnRule = ConfigTombstone.Client.GraveSpawnRule.getDefault();
		}
		if (playerPreference.autoEquipRule == null) {
			playerPreference.autoEquipRule = ConfigTombstone.Client.AutoEquipRule.getDefault();
		}
		PLAYER_PREFERENCES.put(player.m_36316_().getId(), playerPreference);
	}

	public static PlayerPreference get(ServerPlayer player) {
		// When the id has no entry, this returns the shared DEFAULT_PREFERENCE rather than a new
		// object.
		return PLAYER_PREFERENCES.getOrDefault(player.m_36316_().getId(), DEFAULT_PREFERENCE);
	}

	public static void clear() {
		// Afterwards every get returns the default until set is called again for that player.
		PLAYER_PREFERENCES.clear();
	}

	/**
	 * Each enum goes out as a single byte holding its ordinal, followed by seven booleans.
	 * readByte on the other side is signed, so an ordinal must stay within 0 to 127 to come back
	 * unchanged: ordinal 3 round-trips as 3, while 200 would read back as -56. Every enum field
	 * must be non-null here, or ordinal() throws.
	 */
	public static void toBytes(PlayerPreference playerPreference, FriendlyByteBuf buf) {
		buf.writeByte(playerPreference.graveModel.ordinal());
		buf.writeByte(playerPreference.marbleType.ordinal());
		buf.writeByte(playerPreference.graveSpawnRule.ordinal());
		buf.writeByte(playerPreference.autoEquipRule.ordinal());
		buf.writeBoolean(playerPreference.equipElytraInPriority);
		buf.writeBoolean(playerPreference.equipCurioSlotMagicBook);
		buf.writeBoolean(playerPreference.knowledgeMessage);
		buf.writeBoolean(playerPreference.priorizeToolOnHotbar);
		buf.writeBoolean(playerPreference.activateGraveBySneaking);
		buf.writeBoolean(playerPreference.denyGraveOnDeath);
		buf.writeBoolean(playerPreference.allowGraveInWater);
	}

	/**
	 * Fields are read in exactly the order toBytes writes them. Swapping any read or write shifts
	 * every later field, for example turning the knowledge-message flag into the hotbar-tool flag.
	 * Constructor arguments are evaluated left to right, so the reads happen in order.
	 */
	public static PlayerPreference fromBytes(FriendlyByteBuf buf) {
		return new PlayerPreference(
				GraveModel.byId(buf.readByte()),
				MarbleType.byId(buf.readByte()),
				ConfigTombstone.Client.GraveSpawnRule.byId(buf.readByte()),
				ConfigTombstone.Client.AutoEquipRule.byId(buf.readByte()),
				buf.readBoolean(),
				buf.readBoolean(),
				buf.readBoolean(),
				buf.readBoolean(),
				buf.readBoolean(),
				buf.readBoolean(),
				buf.readBoolean()
		);
	}

	@OnlyIn(Dist.CLIENT)
	public static PlayerPreference fromClientConfig() {
		return new PlayerPreference(
				ConfigTombstone.client.favoriteGrave.get(),
				ConfigTombstone.client.favoriteGraveMarble.get(),
				ConfigTombstone.client.graveSpawnRule.get(),
				ConfigTombstone.client.autoEquipRule.get(),
				ConfigTombstone.client.equipElytraInPriority.get(),
				ConfigTombstone.client.equipCurioSlotMagicBook.get(),
				ConfigTombstone.client.displayKnowledgeMessage.get(),
				ConfigTombstone.client.priorizeToolOnHotbar.get(),
				ConfigTombstone.client.activateGraveBySneaking.get(),
				ConfigTombstone.client.denyGraveOnDeath.get(),
				ConfigTombstone.client.allowGraveInWater.get());
	}

	/**
	 * The config getters return boxed values. For the booleans, != unboxes them and compares
	 * values, while enums are compared by identity. The chain stops at the first field that
	 * differs, for instance an AutoEquipRule that no longer equals the configured one.
	 */
	public boolean hasChangedFromConfig() {
		return !hasSameFavoriteGrave(ConfigTombstone.client.favoriteGrave.get(), ConfigTombstone.client.favoriteGraveMarble.get()) ||
				graveSpawnRule != ConfigTombstone.client.graveSpawnRule.get() ||
				autoEquipRule != ConfigTombstone.client.autoEquipRule.get() ||
				equipElytraInPriority != ConfigTombstone.client.equipElytraInPriority.get() ||
				equipCurioSlotMagicBook != ConfigTombstone.client.equipCurioSlotMagicBook.get() ||
				knowledgeMessage != ConfigTombstone.client.displayKnowledgeMessage.get() ||
				priorizeToolOnHotbar != ConfigTombstone.client.priorizeToolOnHotbar.get() ||
				activateGraveBySneaking != ConfigTombstone.client.activateGraveBySneaking.get() ||
				denyGraveOnDeath != ConfigTombstone.client.denyGraveOnDeath.get() ||
				allowGraveInWater != ConfigTombstone.client.allowGraveInWater.get();
	}

	@OnlyIn(Dist.CLIENT)
	public void updateClientConfig() {
		ConfigTombstone.client.favoriteGrave.set(this.graveModel);
		ConfigTombstone.client.favoriteGraveMarble.set(this.marbleType);
		ConfigTombstone.client.graveSpawnRule.set(this.graveSpawnRule);
		ConfigTombstone.client.autoEquipRule.set(this.autoEquipRule);
		ConfigTombstone.client.displayKnowledgeMessage.set(this.knowledgeMessage);
		ConfigTombstone.client.equipElytraInPriority.set(this.equipElytraInPriority);
		ConfigTombstone.client.equipCurioSlotMagicBook.set(this.equipCurioSlotMagicBook);
		ConfigTombstone.client.priorizeToolOnHotbar.set(this.priorizeToolOnHotbar);
		ConfigTombstone.client.activateGraveBySneaking.set(this.activateGraveBySneaking);
		ConfigTombstone.client.denyGraveOnDeath.set(this.denyGraveOnDeath);
		ConfigTombstone.client.allowGraveInWater.set(this.allowGraveInWater);
	}
}

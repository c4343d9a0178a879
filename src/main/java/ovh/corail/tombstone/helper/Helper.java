/*
 * Static helpers used across the mod: random picks, server and packet checks, grave search around
 * a block, teleporting an entity, clamping positions, locating structures and biomes, spawning
 * spectral bites, item damage, colors, gui drawing and reflection lookups. The methods share no
 * state except the two random fields. Several report "nothing found" by returning Location.ORIGIN,
 * null or an empty Optional instead of throwing, so callers must check for those values.
 */
package ovh.corail.tombstone.helper;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.commands.arguments.ResourceOrTagArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

import ovh.corail.tombstone.block.BlockGraveBase;
import ovh.corail.tombstone.entity.SpectralBite;
import ovh.corail.tombstone.tileentity.BlockEntityDecorativeGrave;

public final class Helper {
    public static final Random RANDOM = new Random();
    public static final RandomSource RANDOM_SOURCE = new RandomSource();

    // a value for the fields the registration fills later
    @SuppressWarnings("unchecked")
    public static <T> T unsafeNullCast() {
        return (T) null;
    }

    public static <T> Optional<T> getRandomInList(Collection<T> collection) {
        if (collection.isEmpty()) {
            return Optional.empty();
        }
        // A List is indexed directly; any other collection is first copied into a list. For a set
        // of 3 elements, nextInt(3) picks index 0, 1 or 2 of the copy.
        List<T> list = collection instanceof List<T> l ? l : new ArrayList<>(collection);
        // ofNullable gives an empty result when the chosen element is null, so a present Optional
        // never holds null.
        return Optional.ofNullable(list.get(RANDOM.nextInt(list.size())));
    }

    @Nullable
    public static MinecraftServer getServer() {
        return ServerLifecycleHooks.getCurrentServer();
    }

    public static boolean isPacketToClient(NetworkEvent.Context ctx) {
        return ctx.getDirection() == NetworkDirection.PLAY_TO_CLIENT;
    }

    public static Optional<BlockEntityDecorativeGrave> getDecorativeGrave(Level level, BlockPos pos) {
        return level.m_7702_(pos) instanceof BlockEntityDecorativeGrave grave ? Optional.of(grave) : Optional.empty();
    }

    /**
     * The position itself when it holds a grave, else the first grave in the 3x3x3 cube around it.
     */
    @Nullable
    public static BlockPos findGraveAround(Level level, BlockPos pos) {
        if (level.m_8055_(pos).m_60734_() instanceof BlockGraveBase) {
            return pos;
        }
        // Scans dx, then dy, then dz, each from -1 to 1. With several graves around, the one with
        // the lowest dx wins, then the lowest dy, then the lowest dz. The centre is tested again,
        // but it already failed above.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos around = pos.m_7918_(dx, dy, dz);
                    if (level.m_8055_(around).m_60734_() instanceof BlockGraveBase) {
                        return around;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Moves the entity to the centre of the block of the location, in the given level; returns the
     * entity that stands there afterwards (another instance after a change of level).
     */
    public static Entity teleport(Entity entity, Location loc, ServerLevel level) {
        // x and z get 0.5 added to reach the centre of the block; y is kept as given, so the
        // entity stands at the bottom of the block.
        double x = loc.x + 0.5d, y = loc.y, z = loc.z + 0.5d;
        if (entity instanceof ServerPlayer player) {
            // Players take their own path, which receives the target level and keeps their current
            // yaw and pitch; the same instance is returned.
            player.m_8999_(level, x, y, z, player.m_146908_(), player.m_146909_());
            return player;
        }
        // Other entities change level only when they are not already in the target level. The
        // anonymous teleporter overrides nothing, so only the interface's default methods apply,
        // and the position is set afterwards.
        Entity moved = entity.m_9236_() == level ? entity : entity.changeDimension(level, new ITeleporter() {});
        if (moved == null) {
            // When the change of level fails, the original entity is returned and no position is
            // set.
            return entity;
        }
        moved.m_6021_(x, y, z);
        return moved;
    }

    // keeps the position inside the world border and the build height
    public static BlockPos getCloserValidPos(ServerLevel level, BlockPos pos) {
        // y is clamped between one above the level's minimum and two below its top value. With
        // bounds of -64 and 320, y 400 becomes 318 and y -100 becomes -63.
        int y = Mth.m_14045_(pos.m_123342_(), level.m_141937_() + 1, level.m_151558_() - 2);
        // x and z are clamped to a fixed range of plus or minus 29999984, whatever border the
        // level actually has.
        int x = Mth.m_14045_(pos.m_123341_(), -29999984, 29999984);
        int z = Mth.m_14045_(pos.m_123343_(), -29999984, 29999984);
        return new BlockPos(x, y, z);
    }

    public static Optional<? extends HolderSet<Structure>> asHolderSet(ServerLevel level, TagKey<Structure> tag) {
        return level.m_9598_().m_175515_(Registries.f_256944_).m_203431_(tag);
    }

    /**
     * The nearest structure of the set within 100 chunks, with its id; the origin when none.
     */
    public static Pair<Location, ResourceLocation> findNearestStructure(ServerLevel level, BlockPos pos, HolderSet<Structure> holderSet, boolean skipKnownStructures) {
        // skipKnownStructures is passed through unchanged, and 100 is given as the search
        // distance.
        com.mojang.datafixers.util.Pair<BlockPos, Holder<Structure>> found = level.m_7726_().m_8481_().m_223037_(level, holderSet, pos, 100, skipKnownStructures);
        if (found == null) {
            // Nothing in range gives the origin paired with a null id, so callers must not use the
            // id without checking the location.
            return Pair.of(Location.ORIGIN, null);
        }
        // The id is read from the structure registry of this level, using the value of the found
        // holder.
        return Pair.of(new Location(found.getFirst(), level), level.m_9598_().m_175515_(Registries.f_256944_).m_7981_(found.getSecond().m_203334_()));
    }

    public static Location findNearestVillage(ServerLevel level, BlockPos pos) {
        // The origin is returned both when the registry has no set for the village tag and when no
        // village is found.
        return asHolderSet(level, StructureTags.f_215890_).map(villages -> findNearestStructure(level, pos, villages, false).getLeft()).orElse(Location.ORIGIN);
    }

    /**
     * The nearest biome matching the argument within 6400 blocks; the origin when none.
     */
    public static Location findNearestBiome(ServerLevel level, BlockPos pos, ResourceOrTagArgument.Result<Biome> biome) {
        // A null pair means no match within the search distance.
        com.mojang.datafixers.util.Pair<BlockPos, Holder<Biome>> found = level.m_213971_(biome, pos, 6400, 32, 64);
        return found == null ? Location.ORIGIN : new Location(found.getFirst(), level);
    }

    /**
     * Spectral bites from the caster: a line of 16 toward a target at more than 3 blocks, else two
     * circles of 5 and 8 around the caster (always when asked, or without a target).
     */
    public static void castSpectralBite(LivingEntity caster, @Nullable LivingEntity target, boolean circle) {
        // The bites span from the lower feet height of caster and target to the higher one plus
        // one block. This lets spawnSpectralBite find ground when the target stands higher or
        // lower than the caster.
        double minY = target == null ? caster.m_20186_() : Math.min(target.m_20186_(), caster.m_20186_());
        double maxY = (target == null ? caster.m_20186_() : Math.max(target.m_20186_(), caster.m_20186_())) + 1d;
        // Without a target, the angle is scaled from the caster's own yaw; with a target, it is
        // computed from the z and x offsets toward the target, so the line points at it.
        float angle = target == null ? caster.m_146908_() * Mth.f_144830_ / 180f : (float) Mth.m_14136_(target.m_20189_() - caster.m_20189_(), target.m_20185_() - caster.m_20185_());
        // A squared distance below 9 means the target is closer than 3 blocks, too close for a
        // line, so the circles are used instead.
        if (circle || target == null || caster.m_20280_(target) < 9d) {
            for (int i = 0; i < 5; i++) {
                float yaw = angle + i * Mth.f_144830_ * 0.4f;
                // Inner ring: 5 bites, evenly spaced, 1.5 blocks from the caster, with no delay.
                spawnSpectralBite(caster, caster.m_20185_() + Mth.m_14089_(yaw) * 1.5d, caster.m_20189_() + Mth.m_14031_(yaw) * 1.5d, minY, maxY, yaw, 0);
            }
            for (int i = 0; i < 8; i++) {
                // Outer ring: 8 bites, 2.5 blocks out, with a delay of 3. The whole ring is turned
                // by a fifth of a turn.
                float yaw = angle + i * Mth.f_144830_ * 2f / 8f + Mth.f_144830_ * 2f / 5f;
                spawnSpectralBite(caster, caster.m_20185_() + Mth.m_14089_(yaw) * 2.5d, caster.m_20189_() + Mth.m_14031_(yaw) * 2.5d, minY, maxY, yaw, 3);
            }
        } else {
            for (int i = 0; i < 16; i++) {
                // Bite i stands 1.25 × (i + 1) blocks out, so the 16th is 20 blocks away. Its
                // delay equals i, so the delays grow by one along the line.
                double dist = 1.25d * (i + 1);
                spawnSpectralBite(caster, caster.m_20185_() + Mth.m_14089_(angle) * dist, caster.m_20189_() + Mth.m_14031_(angle) * dist, minY, maxY, angle, i);
            }
        }
    }

    // on the first solid ground from maxY down to minY
    private static void spawnSpectralBite(LivingEntity caster, double x, double z, double minY, double maxY, float yaw, int delay) {
        Level level = caster.m_9236_();
        BlockPos pos = BlockPos.m_274561_(x, maxY, z);
        // The walk goes down one block at a time to one block below the floored minY. A column
        // where no block passes the test spawns nothing, with no error.
        while (pos.m_123342_() >= Mth.m_14107_(minY) - 1) {
            if (level.m_8055_(pos).m_60795_() && !level.m_8055_(pos.m_7495_()).m_60795_()) {
                level.m_7967_(new SpectralBite(level, x, pos.m_123342_(), z, yaw, delay, caster));
                return;
            }
            pos = pos.m_7495_();
        }
    }

    public static boolean damageItem(ItemStack stack, int amount, ServerPlayer player, InteractionHand hand) {
        // When this first check fails, nothing is changed and false is returned. Otherwise true is
        // returned, whatever the damage call did.
        if (!stack.m_41763_()) {
            return false;
        }
        stack.m_41622_(amount, player, p -> p.m_21190_(hand));
        return true;
    }

    // the details of a tooltip are shown while shift is down
    public static boolean canShowTooltip(@Nullable Level level) {
        return level != null && level.m_5776_() && Screen.m_96638_();
    }

    public static String capitalizeWord(String word) {
        return word.isEmpty() ? word : word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1);
    }

    // the mean of both colors, channel by channel
    public static int combineColor(int oldColor, int color) {
        // Each channel is averaged with integer division, and any alpha bits are dropped from the
        // result. For example, 0xFF0000 and 0x0000FF give 0x7F007F, since 255 / 2 is 127.
        int r = (((oldColor >> 16) & 255) + ((color >> 16) & 255)) / 2;
        int g = (((oldColor >> 8) & 255) + ((color >> 8) & 255)) / 2;
        int b = ((oldColor & 255) + (color & 255)) / 2;
        return (r << 16) | (g << 8) | b;
    }

    public static boolean containRL(List<String> ids, String id) {
        // An entry without a colon is given the minecraft namespace, so "stone" matches
        // "minecraft:stone". The id argument is never prefixed, so it must be given in full.
        return ids.stream().anyMatch(s -> (s.contains(":") ? s : "minecraft:" + s).equals(id));
    }

    public static float[] getRGBColor3F(int rgb) {
        // Each channel from 0 to 255 becomes a float from 0 to 1, in red, green, blue order; the
        // alpha byte is ignored.
        return new float[] {((rgb >> 16) & 255) / 255f, ((rgb >> 8) & 255) / 255f, (rgb & 255) / 255f};
    }

    /**
     * A rectangle fading from the top color to the bottom color, blended when asked.
     */
    public static void fillGradient(Matrix4f matrix, int x1, int y1, int x2, int y2, int colorFrom, int colorTo, int z, boolean blend) {
        if (blend) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
        }
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // The two top vertices take colorFrom and the two bottom ones take colorTo. Alpha is the
        // top byte, read with an unsigned shift so that 0xFF gives 255 instead of a negative
        // value.
        builder.m_252986_(matrix, x2, y1, z).m_6122_((colorFrom >> 16) & 255, (colorFrom >> 8) & 255, colorFrom & 255, colorFrom >>> 24).m_5752_();
        builder.m_252986_(matrix, x1, y1, z).m_6122_((colorFrom >> 16) & 255, (colorFrom >> 8) & 255, colorFrom & 255, colorFrom >>> 24).m_5752_();
        builder.m_252986_(matrix, x1, y2, z).m_6122_((colorTo >> 16) & 255, (colorTo >> 8) & 255, colorTo & 255, colorTo >>> 24).m_5752_();
        builder.m_252986_(matrix, x2, y2, z).m_6122_((colorTo >> 16) & 255, (colorTo >> 8) & 255, colorTo & 255, colorTo >>> 24).m_5752_();
        Tesselator.m_85913_().m_85914_();
        if (blend) {
            // When blend was asked, it is switched off here even if the caller had it on before
            // the call.
            RenderSystem.disableBlend();
        }
    }

    public static void renderCircle(GuiGraphics guiGraphics, int x, int y, int color, int size) {
        float radius = size / 2f;
        for (int row = 0; row < size; row++) {
            float dy = row + 0.5f - radius;
            // Each row gets its half width from the circle equation at the row's middle (row +
            // 0.5). For size 4 the radius is 2, the rows sit at dy -1.5, -0.5, 0.5 and 1.5, and
            // the half widths are 1, 2, 2 and 1.
            int halfWidth = Math.round((float) Math.sqrt(radius * radius - dy * dy));
            guiGraphics.m_280509_(x + Math.round(radius) - halfWidth, y + row, x + Math.round(radius) + halfWidth, y + row + 1, color);
        }
    }

    public static void renderCircle(GuiGraphics guiGraphics, int x, int y, int color, int borderColor, int size) {
        // The border color fills the full circle first. The inner circle, two pixels smaller and
        // shifted by one, is drawn over it and leaves a one-pixel ring. A size of 2 or less leaves
        // no room for the inner circle.
        renderCircle(guiGraphics, x, y, borderColor, size);
        renderCircle(guiGraphics, x + 1, y + 1, color, size - 2);
    }

    @Nullable
    public static Class<?> getClass(String name) {
        try {
            // forName also initialises the class, so any Throwable from that step is caught as
            // well and gives null.
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    @Nullable
    public static Method getMethod(@Nullable Class<?> clazz, String name, Class<?>... params) {
        if (clazz != null) {
            try {
                Method method = clazz.getDeclaredMethod(name, params);
                // setAccessible lets private methods be invoked. A missing method and a refused
                // access both end in null.
                method.setAccessible(true);
                return method;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    public static List<ItemStack> getStacks(TagKey<Item> tag) {
        // Builds a stack for every registered item and keeps those in the tag, so each call walks
        // the whole item registry.
        return ForgeRegistries.ITEMS.getValues().stream().map(ItemStack::new).filter(stack -> stack.m_204117_(tag)).toList();
    }
}

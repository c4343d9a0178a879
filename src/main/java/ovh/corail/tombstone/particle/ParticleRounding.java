/*
 * A client particle bound to a living entity that lays out count copies of a type-specific texture
 * in a ring around it. Each ParticleData gets an even fraction of the ring and the type's height;
 * rolling types alternate their starting angle between neighbours. Removal follows an optional
 * predicate tested against the still-referenced entity, or the parent rule when there is none. For
 * BONE, every data update also spawns a faint blinking aura at that element's position.
 */
package ovh.corail.tombstone.particle;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.Helper;

@OnlyIn(Dist.CLIENT)
public final class ParticleRounding extends BoundParticle {
    /**
     * Built once from every enum constant's rl, so getTexture is a single map lookup.
     */
    private static final EnumMap<Type, ResourceLocation> COMMON_TEXTURE = new EnumMap<>(Arrays.stream(Type.values()).collect(Collectors.toMap(Function.identity(), type -> type.rl)));

    private final Type type;
    private final int count;
    private final double height;
    @Nullable
    private final Predicate<LivingEntity> requireRemoval;

    public ParticleRounding(ClientLevel world, LivingEntity entity, Type type) {
        this(world, entity, type, null);
    }

    public ParticleRounding(ClientLevel world, LivingEntity entity, Type type, @Nullable Predicate<LivingEntity> requireRemoval) {
        super(world, entity, entity.m_20205_());
        this.type = type;
        // The ring count grows with m_20205_ times 2π, so wider entities get more elements;
        // m_20205_ is also the radius handed to the parent.
        count = Mth.m_14167_(entity.m_20205_() * 6.2831855F);
        // SHIELD and BONE use a fixed 0.3; the other types use a quarter of m_20206_.
        height = type.heightProvider.apply(entity);
        this.requireRemoval = requireRemoval;
        if (this.type.rolling) {
            setRolling(DEFAULT_ROLL);
        }
        setSolid(true);
    }

    @Override
    protected void addParticleDatas(List<ParticleData> datas) {
        // Element i gets fraction i/count, so count 4 gives 0, 0.25, 0.5 and 0.75 and no element
        // repeats the starting point. For rolling types, even elements start at angle 0 and odd
        // ones at π. A count of 0 adds nothing.
        IntStream.range(0, count).forEach(part -> datas.add(new ParticleData(type.size, (double) part / count, height, type.rolling ? part % 2 == 0 ? 0.0F : 3.1415927F : 0.0F)));
    }

    @Override
    protected boolean requireRemoval() {
        // With a predicate, removal is requested when the predicate holds for the entity or when
        // the weak reference has already been cleared; without one the parent decides.
        return requireRemoval != null ? Optional.ofNullable(entityWeakReference.get()).map(requireRemoval::test).orElse(true) : super.requireRemoval();
    }

    @Override
    protected ResourceLocation getTexture() {
        return COMMON_TEXTURE.get(type);
    }

    @Override
    protected void onParticleDataUpdate(ParticleData data, double turnProgress) {
        super.onParticleDataUpdate(data, turnProgress);
        if (type == Type.BONE) {
            // The third argument is 0.5 plus a nextFloat from Helper.RANDOM, so each aura differs.
            // One aura is queued per element per update, so the number spawned scales with count.
            ParticleBlinkingAura part = new ParticleBlinkingAura(f_107208_, data.pos.f_82479_, data.pos.f_82480_, data.pos.f_82481_, 1f, 0.8f, Helper.RANDOM.nextFloat() + 0.5f);
            part.m_107271_(0.15F);
            part.m_6569_(2.5F);
            Minecraft.m_91087_().f_91061_.m_107344_(part);
        }
    }

    /**
     * Each constant carries a texture, a size passed into every ParticleData, a rolling flag, and
     * a height provider.
     */
    public enum Type {
        HEART(new ResourceLocation("minecraft", "textures/particle/heart.png"), 0.6f, false),
        SHIELD(new ResourceLocation("tombstone", "textures/item/pray_of_protection.png"), 1f, false, entity -> 0.3D),
        BONE(new ResourceLocation("minecraft", "textures/item/bone.png"), 1f, true, entity -> 0.3D),
        ANKH(new ResourceLocation("tombstone", "textures/item/ankh.png"), 1f, false),
        GHAST_TEAR(new ResourceLocation("minecraft", "textures/item/ghast_tear.png"), 1f, false);

        private final ResourceLocation rl;
        private final float size;
        private final boolean rolling;
        private final Function<LivingEntity, Double> heightProvider;

        Type(ResourceLocation rl, float size, boolean rolling) {
            // Constants built through this shorter constructor get a height of a quarter of
            // m_20206_.
            this(rl, size, rolling, entity -> entity.m_20206_() / 4D);
        }

        Type(ResourceLocation rl, float size, boolean rolling, Function<LivingEntity, Double> heightProvider) {
            this.rl = rl;
            this.size = size;
            this.rolling = rolling;
            this.heightProvider = heightProvider;
        }

        public static Type byId(int id) {
            // The id goes through Mth.m_14045_ with bounds 0 and the last ordinal before it is
            // used as an index.
            return values()[Mth.m_14045_(id, 0, values().length - 1)];
        }
    }
}

/*
 * Reaches the DruidCraft TameableMonsterEntity class through reflection, so that Tombstone can
 * tell whether an entity is one of its tameable monsters, read its owner and tame it for a player.
 * The class and both methods are looked up once, in the constructor. If DruidCraft is absent or
 * either method is missing, failed is set and every method does nothing and returns false or null.
 */
package ovh.corail.tombstone.compatibility;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.RegistryHelper;

public final class CompatibilityDruidCraft {

    public static final CompatibilityDruidCraft instance = new CompatibilityDruidCraft();

    private final Class<?> classTameableMonsterEntity;
    private final Method methodGetOwnerId;
    private final Method methodSetTamedBy;
    private boolean failed;

    private CompatibilityDruidCraft() {
        classTameableMonsterEntity = SupportMods.DRUIDCRAFT.isLoaded() ? Helper.getClass("com.vulp.druidcraft.entities.TameableMonsterEntity") : null;
        if (classTameableMonsterEntity != null) {
            methodGetOwnerId = Helper.getMethod(classTameableMonsterEntity, "getOwnerId");
            methodSetTamedBy = Helper.getMethod(classTameableMonsterEntity, "setTamedBy", Player.class);
        } else {
            methodGetOwnerId = null;
            methodSetTamedBy = null;
        }
        failed = methodGetOwnerId == null || methodSetTamedBy == null;
    }

    public boolean isTameable(Entity entity) {
        if (!failed) {
            final ResourceLocation typeRL = RegistryHelper.getRegistryName(entity.m_6095_());
            // Requires both that the registry namespace is DruidCraft's mod id and that the
            // runtime class extends the reflected class.
            return typeRL != null && typeRL.m_135827_().equals(SupportMods.DRUIDCRAFT.m_7912_()) && classTameableMonsterEntity.isAssignableFrom(entity.getClass());
        }
        return false;
    }

    @Nullable
    public UUID getOwnerId(Entity entity) {
        if (!failed) {
            try {
                return (UUID) methodGetOwnerId.invoke(entity);
            } catch (Throwable ignored) {
                // Any failed reflective call switches off the whole bridge for the rest of the
                // run, isTameable included.
                failed = true;
            }
        }
        return null;
    }

    public void setTameBy(Player player, Entity entity) {
        if (!failed) {
            try {
                methodSetTamedBy.invoke(entity, player);
            } catch (Throwable ignored) {
                failed = true;
            }
        }
    }
}

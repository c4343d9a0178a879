// Stand-in for net.minecraft.client.particle.Particle: only the members this mod calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_, f_107210_, f_107211_;
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107219_ = true;
    private boolean removed;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107227_ = 1F, f_107228_ = 1F, f_107229_ = 1F, f_107230_ = 1F;
    protected float f_107231_, f_107204_;
    private float width = 0.6F, height = 1.8F;
    private AABB box;

    protected Particle(ClientLevel level, double x, double y, double z) {
        f_107208_ = level;
        m_107250_(0.2F, 0.2F);
        m_107264_(x, y, z);
        f_107209_ = x;
        f_107210_ = y;
        f_107211_ = z;
        // Fixed at 60 ticks; the game picks a random lifetime for each particle.
        f_107225_ = 60;
    }

    /**
     * Only saves the previous position and counts age, removing the particle once age passes
     * lifetime; the game's velocity, gravity, friction and collision step are skipped.
     */
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
        }
    }

    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks);

    public abstract ParticleRenderType m_7556_();

    public Particle m_6569_(float scale) {
        m_107250_(0.2F * scale, 0.2F * scale);
        return this;
    }

    public void m_107253_(float r, float g, float b) {
        f_107227_ = r;
        f_107228_ = g;
        f_107229_ = b;
    }

    public void m_107271_(float alpha) {
        f_107230_ = alpha;
    }

    public void m_107257_(int lifetime) {
        f_107225_ = lifetime;
    }

    public void m_107274_() {
        removed = true;
    }

    public boolean m_107276_() {
        return !removed;
    }

    protected void m_107250_(float width, float height) {
        this.width = width;
        this.height = height;
        if (box != null) {
            m_107264_(f_107212_, f_107213_, f_107214_);
        }
    }

    public void m_107264_(double x, double y, double z) {
        f_107212_ = x;
        f_107213_ = y;
        f_107214_ = z;
        box = new AABB(x - width / 2F, y, z - width / 2F, x + width / 2F, y + height, z + width / 2F);
    }

    public AABB m_107277_() {
        return box;
    }

    public void m_107259_(AABB box) {
        this.box = box;
    }

    protected void m_107275_() {
        f_107212_ = (box.f_82288_ + box.f_82291_) / 2D;
        f_107213_ = box.f_82289_;
        f_107214_ = (box.f_82290_ + box.f_82293_) / 2D;
    }

    public boolean shouldCull() {
        return true;
    }
}

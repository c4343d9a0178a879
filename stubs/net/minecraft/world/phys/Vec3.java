// Stand-in for net.minecraft.world.phys.Vec3: only the members this mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) {
        f_82479_ = x;
        f_82480_ = y;
        f_82481_ = z;
    }

    public static Vec3 m_82539_(BlockPos pos) {
        return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
    }

    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
    }

    public Vec3 m_82549_(Vec3 v) {
        return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public Vec3 m_82546_(Vec3 v) {
        return m_82520_(-v.f_82479_, -v.f_82480_, -v.f_82481_);
    }

    public Vec3 m_82490_(double f) {
        return new Vec3(f_82479_ * f, f_82480_ * f, f_82481_ * f);
    }

    public Vec3 m_82542_(double x, double y, double z) {
        return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z);
    }

    public double m_82553_() {
        return Math.sqrt(m_82556_());
    }

    public double m_82556_() {
        return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_;
    }

    public Vec3 m_82492_(double x, double y, double z) {
        return m_82520_(-x, -y, -z);
    }

    public Vec3 m_82537_(Vec3 v) {
        return new Vec3(f_82480_ * v.f_82481_ - f_82481_ * v.f_82480_, f_82481_ * v.f_82479_ - f_82479_ * v.f_82481_, f_82479_ * v.f_82480_ - f_82480_ * v.f_82479_);
    }

    public Vec3 m_82548_() {
        return m_82490_(-1.0D);
    }

    public Vec3 m_82541_() {
        double len = m_82553_();
        return len < 1.0E-4D ? f_82478_ : m_82490_(1D / len);
    }

    @Override
    public boolean equals(Object o) {
        // Compares with ==, so NaN never equals itself and 0.0 equals -0.0, unlike Minecraft,
        // which uses Double.compare.
        return o instanceof Vec3 v && v.f_82479_ == f_82479_ && v.f_82480_ == f_82480_ && v.f_82481_ == f_82481_;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(f_82479_) * 961 + Double.hashCode(f_82480_) * 31 + Double.hashCode(f_82481_);
    }

    @Override
    public String toString() {
        return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
    }
}

// Stand-in for net.minecraft.world.phys.Vec3 (Minecraft): an immutable 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public Vec3 add(Vec3 o) { return add(o.x, o.y, o.z); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 subtract(Vec3 o) { return new Vec3(x - o.x, y - o.y, z - o.z); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public double dot(Vec3 o) { return x * o.x + y * o.y + z * o.z; }
    public Vec3 cross(Vec3 o) { return new Vec3(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    public double length() { return Math.sqrt(lengthSqr()); }
    public Vec3 normalize() { double l = length(); return l < 1.0E-4 ? ZERO : new Vec3(x / l, y / l, z / l); }
    public double distanceTo(Vec3 o) { return Math.sqrt(distanceToSqr(o)); }
    public double distanceToSqr(Vec3 o) { return subtract(o).lengthSqr(); }

    /**
     * Uses exact Math trigonometry; Minecraft uses its table-based Mth sine and cosine, so results
     * can differ slightly.
     */
    public static Vec3 directionFromRotation(float xRot, float yRot) {
        double p = Math.toRadians(xRot), yw = Math.toRadians(-yRot) - Math.PI;
        double cp = -Math.cos(-p);
        return new Vec3(Math.sin(yw) * cp, Math.sin(-p), Math.cos(yw) * cp);
    }

    /**
     * == makes 0.0 equal -0.0 and NaN unequal; Minecraft compares with Double.compare.
     */
    @Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return Double.hashCode(x) * 31 * 31 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}

// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil (Minecraft): what a projectile hits along this tick's movement, blocks first, then the nearest entity.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 move = projectile.getDeltaMovement();
        Vec3 from = projectile.position();
        Vec3 to = from.add(move);
        HitResult hit = projectile.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        EntityHitResult entityHit = null;
        double best = Double.MAX_VALUE;
        for (Entity e : projectile.level().getEntities(projectile, projectile.getBoundingBox().expandTowards(move).inflate(1.0), filter)) {
            Optional<Vec3> at = e.getBoundingBox().inflate(0.3).clip(from, to);
            if (at.isPresent() && from.distanceToSqr(at.get()) < best) {
                best = from.distanceToSqr(at.get());
                entityHit = new EntityHitResult(e, at.get());
            }
        }
        return entityHit != null ? entityHit : hit;
    }

    /** The nearest entity in the box that passes the filter and whose box the ray from start to end crosses within the squared distance; null if none. */
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double distanceSqr) {
        EntityHitResult best = null;
        for (Entity e : shooter.level().getEntities(shooter, box, filter)) {
            Optional<Vec3> at = e.getBoundingBox().clip(start, end);
            double d = at.map(start::distanceToSqr).orElse(Double.MAX_VALUE);
            if (d < distanceSqr) { distanceSqr = d; best = new EntityHitResult(e, at.get()); }
        }
        return best;
    }
}

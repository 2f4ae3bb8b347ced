// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.adapters;

public class AbstractLocation {
    private final AbstractWorld world;
    /**
     * Holds no yaw or pitch, unlike the real class.
     */
    private final double x, y, z;

    public AbstractLocation(AbstractWorld world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AbstractWorld getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}

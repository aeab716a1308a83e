// Stand-in for net.minecraft.util.RandomSource (Minecraft): a random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float nextFloat();
    double nextDouble();
    int nextInt(int bound);
    boolean nextBoolean();
    double nextGaussian();
    void setSeed(long seed);

    static RandomSource create() { return create(System.nanoTime()); }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public float nextFloat() { return r.nextFloat(); }
            public double nextDouble() { return r.nextDouble(); }
            public int nextInt(int bound) { return r.nextInt(bound); }
            public boolean nextBoolean() { return r.nextBoolean(); }
            public double nextGaussian() { return r.nextGaussian(); }
            public void setSeed(long s) { r.setSeed(s); }
        };
    }
}

// Stand-in for Minecraft's AttributeInstance: only what the gnomes mod uses.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }
    public double getValue() { return baseValue; }
    public void setBaseValue(double value) { baseValue = value; }
}

/** Stand-in for Minecraft's Random (intermediary class_5819): only what Grave Beacon calls. */
package net.minecraft;

public interface class_5819 {
    float method_43057();

    double method_43058();
}

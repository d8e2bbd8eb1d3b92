/** Stand-in for Minecraft's TypedActionResult (intermediary class_1271): only what Grave Beacon calls. */
package net.minecraft;

public class class_1271<T> {
    public final class_1269 result;
    public final T value;

    private class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> method_22427(T value) {
        return new class_1271<>(class_1269.field_5811, value);
    }
}

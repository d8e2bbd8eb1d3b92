/** Stand-in for Minecraft's NbtCompound (intermediary class_2487): only what Grave Beacon calls. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new HashMap<>();

    public void method_10569(String key, int value) { entries.put(key, value); }
    public void method_10582(String key, String value) { entries.put(key, value); }
    public void method_25927(String key, UUID value) { entries.put(key, value); }
    public void method_10544(String key, long value) { entries.put(key, value); }
    public void method_10556(String key, boolean value) { entries.put(key, value); }
    public class_2520 method_10566(String key, class_2520 element) { return (class_2520) entries.put(key, element); }

    /**
     * Only a value stored by the int setter reads back here, so a long or boolean under the key
     * gives 0, whereas NbtCompound's getInt converts any numeric tag.
     */
    public int method_10550(String key) { return entries.get(key) instanceof Integer i ? i : 0; }
    public String method_10558(String key) { return entries.get(key) instanceof String s ? s : ""; }
    public UUID method_25926(String key) { return (UUID) entries.get(key); }
    public long method_10537(String key) { return entries.get(key) instanceof Long l ? l : 0L; }
    public boolean method_10577(String key) { return entries.get(key) instanceof Boolean b && b; }
    public boolean method_10545(String key) { return entries.containsKey(key); }
    public boolean method_25928(String key) { return entries.get(key) instanceof UUID; }

    /** The type is not checked: every list here holds compounds (type 10). */
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 list ? list : new class_2499();
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value instanceof class_2520 element ? element.copy() : value));
        return copy;
    }
}

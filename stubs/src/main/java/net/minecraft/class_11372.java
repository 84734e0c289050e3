// Stand-in for Minecraft's WriteView (host): writes values through their codecs into a plain data tree.
package net.minecraft;

import java.util.Map;

import com.mojang.serialization.Codec;

public record class_11372(Map<String, Object> data) {
    public <T> void method_71468(String key, Codec<T> codec, T value) { data.put(key, codec.encode(value)); }
}

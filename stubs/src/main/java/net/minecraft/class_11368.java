// Stand-in for Minecraft's ReadView (host): reads values through their codecs from a plain data tree.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

public record class_11368(Map<String, Object> data) {
    public <T> Optional<T> method_71426(String key, Codec<T> codec) { return Optional.ofNullable(data.get(key)).map(codec::decode); }
}

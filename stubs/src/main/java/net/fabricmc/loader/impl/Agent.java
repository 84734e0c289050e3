// Stand-in for Fabric Loader's class transformation (host): a java agent that has Mixin apply the mods' configs.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class Agent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/google/", "net/fabricmc/loader/impl/", "org/junit/", "org/apache/maven/", "org/opentest4j/"};

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (FabricLoaderImpl.Mod mod : FabricLoaderImpl.mods()) {
            for (String config : mod.mixins()) Mixins.addConfiguration(config);
        }
        // The side is always client here, whereas Fabric Loader sets it from the environment it
        // launches in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        if (MixinServiceImpl.phaseConsumer != null) MixinServiceImpl.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        else {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        }
        MixinEnvironment env = MixinEnvironment.getCurrentEnvironment();
        MixinServiceImpl.transformer.couldTransformClass(env, "net.minecraft.class_1297");
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> cls, ProtectionDomain pd, byte[] bytes) {
                if (name == null || cls != null || loader != ClassLoader.getSystemClassLoader()) return null;
                for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
                try {
                    byte[] out = MixinServiceImpl.transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    System.err.println("Mixin failed on " + name + ": " + t);
                    t.printStackTrace();
                    Runtime.getRuntime().halt(3);
                    return null;
                }
            }
        });
    }
}

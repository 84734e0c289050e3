/*
 * Declares per-player Gaster state: glitch ticks, void form end time in milliseconds, a passive
 * hit count, and a void form activity check.
 */
package com.quavirex.mod.rune;

public interface GasterHolder {
    int paradise$getGasterGlitchTicks();
    void paradise$setGasterGlitchTicks(int ticks);
    
    long paradise$getGasterVoidFormEndMs();
    void paradise$setGasterVoidFormEndMs(long endMs);
    
    boolean paradise$isGasterVoidFormActive();
    
    int paradise$getGasterPassiveHits();
    void paradise$setGasterPassiveHits(int passiveHits);
}

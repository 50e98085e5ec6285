// Stand-in for Forge 47's IKeyConflictContext: when a key mapping may fire, not Forge's code.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
}

// Stand-in for the named (not intermediary) server player type that PuffishSkillsCompatAdapter looks up; class_3222 implements it.
package net.minecraft.server.network;

public interface ServerPlayerEntity {
}

// Stand-in for FML's IConfigSpec.
package net.neoforged.fml.config;

public interface IConfigSpec {
}

// Stand-in for FML's ModContainer: a loaded mod and the configs it registered.
package net.neoforged.fml;

import java.util.*;

import net.neoforged.fml.config.*;

public class ModContainer {
	private final String modId;
	private final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

	public ModContainer(String modId) {
		this.modId = modId;
	}


	public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
		configs.put(type, spec);
	}

	public IConfigSpec getConfig(ModConfig.Type type) {
		return configs.get(type);
	}
}

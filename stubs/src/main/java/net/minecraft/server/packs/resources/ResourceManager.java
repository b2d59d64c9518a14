// Stand-in for Minecraft's ResourceManager: reads assets and data from the classpath, as packs would.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import com.google.gson.*;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
	public BufferedReader openAsReader(ResourceLocation id) throws IOException {
		// Always looks under assets, whereas vanilla's server data manager resolves ids under
		// data.
		InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/" + id.getPath());
		if (in == null)
			throw new FileNotFoundException(id.toString());
		return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	/** Every {@code <root>/<namespace>/<folder>/<path>.json} on the classpath, by {@code namespace:path}. */
	public static Map<ResourceLocation, JsonElement> listJson(String root, String folder) {
		Map<ResourceLocation, JsonElement> out = new TreeMap<>();
		try {
			for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(root))) {
				URI uri = url.toURI();
				Path base;
				if (uri.getScheme().equals("jar")) {
					try {
						FileSystems.newFileSystem(uri, Map.of());
					} catch (FileSystemAlreadyExistsException e) {
						// already open
					}
				}
				base = Path.of(uri);
				try (Stream<Path> namespaces = Files.list(base)) {
					for (Path ns : namespaces.toList()) {
						Path dir = ns.resolve(folder);
						if (!Files.isDirectory(dir))
							continue;
						try (Stream<Path> files = Files.walk(dir)) {
							for (Path f : files.filter(p -> p.toString().endsWith(".json")).toList()) {
								String path = dir.relativize(f).toString().replace('\\', '/');
								try (var reader = Files.newBufferedReader(f)) {
									out.put(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""),
											path.substring(0, path.length() - 5)), JsonParser.parseReader(reader));
								}
							}
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (java.net.URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}
}

// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** "minecraft" when no namespace is given; null for characters outside a-z 0-9 _ - . (and / in the path). */
    public static ResourceLocation m_135820_(String id) { // tryParse
        int colon = id.indexOf(':');
        String namespace = colon > 0 ? id.substring(0, colon) : "minecraft";
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9_./-]*") ? new ResourceLocation(namespace, path) : null;
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}

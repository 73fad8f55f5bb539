// Stand-in for Minecraft 1.21.1: a client's particles, made through the registered providers and ticked.
package net.minecraft.client.particle;

import com.google.gson.*;

import java.io.*;
import java.util.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new HashMap<>();

    static {
        // vanilla's puff of smoke, without a texture
        register(ParticleTypes.POOF, (type, level, x, y, z, xd, yd, zd) -> new Particle(level, x, y, z, xd, yd, zd) {
            @Override
            public ParticleRenderType getRenderType() {
                return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
            }
        });
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private final ClientLevel level;
    private final List<Particle> particles = new ArrayList<>();

    public ParticleEngine(ClientLevel level) {
        this.level = level;
    }

    public static <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        register(type, registration.create(sprites(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
    }

    /** The sprites that assets/&lt;ns&gt;/particles/&lt;name&gt;.json names, each of which must have its texture. */
    private static SpriteSet sprites(ResourceLocation id) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (InputStream in = resource("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json")) {
            for (JsonElement texture : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonArray("textures")) {
                ResourceLocation name = ResourceLocation.parse(texture.getAsString());
                resource("assets/" + name.getNamespace() + "/textures/particle/" + name.getPath() + ".png").close();
                sprites.add(new TextureAtlasSprite(name));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new SpriteSet() {
            @Override
            public TextureAtlasSprite get(int age, int lifetime) {
                // Same age-to-sprite formula as Minecraft's sprite set, but Math.max keeps a zero
                // lifetime from dividing by zero, which Minecraft does not guard.
                return sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime));
            }

            @Override
            public TextureAtlasSprite get(RandomSource random) {
                return sprites.get(random.nextInt(sprites.size()));
            }
        };
    }

    private static InputStream resource(String path) {
        InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalStateException("Missing client resource " + path);
        }
        return in;
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) PROVIDERS.get(options.getType());
        Particle particle = provider == null ? null : provider.createParticle(options, level, x, y, z, xd, yd, zd);
        if (particle != null) {
            // Particles are not capped in this stub, unlike Minecraft, which keeps at most 16384
            // per render type and drops the oldest.
            particles.add(particle);
        }
        return particle;
    }

    public void tick() {
        particles.forEach(Particle::tick);
        particles.removeIf(p -> !p.isAlive());
    }

    /** The stand-in's view of what is on screen: the live particles. */
    public List<Particle> particles() {
        return particles;
    }
}

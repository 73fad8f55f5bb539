// Stand-in for Minecraft 1.21.1: a pool of weighted template elements that jigsaw structures start from.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.*;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;

public class StructureTemplatePool {
    public static final Codec<Holder<StructureTemplatePool>> CODEC = RegistryFileCodec.create(Registries.TEMPLATE_POOL);

    /** A weighted element naming its structure template. */
    private record Element(ResourceLocation location, int weight) {
        static final Codec<Element> CODEC = MapCodec.<Element>of((ops, input) ->
                ResourceLocation.CODEC.fieldOf("location").codec().fieldOf("element").decode(ops, input).flatMap(location ->
                        Codec.intRange(1, 150).fieldOf("weight").decode(ops, input).map(weight -> new Element(location, weight)))).codec();
    }

    /**
     * Encoding writes an empty element list and drops the pool; decoding ignores "fallback" and
     * element projection and processors, which Minecraft keeps.
     */
    public static final Codec<StructureTemplatePool> DIRECT_CODEC = Element.CODEC.listOf().fieldOf("elements").codec()
            .xmap(StructureTemplatePool::new, pool -> List.of());

    private final List<ResourceLocation> templates = new ArrayList<>();

    private StructureTemplatePool(List<Element> elements) {
        elements.forEach(e -> {
            for (int i = 0; i < e.weight(); i++) {
                templates.add(e.location());
            }
        });
    }

    /** A template picked by weight, or null for an empty pool. */
    public ResourceLocation getRandomTemplate(RandomSource random) {
        return templates.isEmpty() ? null : templates.get(random.nextInt(templates.size()));
    }
}

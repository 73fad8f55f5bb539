// Stand-in for Minecraft 1.21.1: suggests the given words that start with what was typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.*;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Stream<String> strings, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        // Matches only at the start of a word in this stub, unlike Minecraft, which also matches
        // after each underscore.
        strings.filter(s -> s.toLowerCase().startsWith(typed)).forEach(builder::suggest);
        return builder.buildFuture();
    }
}

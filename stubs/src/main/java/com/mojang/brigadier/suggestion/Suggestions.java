// Stand-in for Brigadier: a list of completions.
package com.mojang.brigadier.suggestion;

import java.util.List;

/**
 * Brigadier's getList gives Suggestion objects with text ranges, not strings.
 */
public record Suggestions(List<String> getList) {
}

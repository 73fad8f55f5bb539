// Stand-in for DataFixerUpper: the JSON format that codecs decode from (Gson underneath).
package com.mojang.serialization;

public class JsonOps {
    /**
     * DataFixerUpper's JsonOps has INSTANCE and the DynamicOps methods; this one has neither, and
     * no codec here reads it.
     */
    protected JsonOps() {
    }
}

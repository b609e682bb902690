// Stand-in for the host's type: reads a configuration from its JSON form.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    /**
     * Decodes JSON directly. DataFixerUpper's decode takes DynamicOps and returns a DataResult.
     */
    A decode(JsonElement json);

    static <A> Codec<A> unit(A value) {
        return json -> value;
    }
}

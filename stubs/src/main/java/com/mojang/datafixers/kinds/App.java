// Stand-in for DataFixerUpper: a type constructor applied to a type.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}

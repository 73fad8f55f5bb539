// Stand-in for DataFixerUpper: the applicative that record builders are grouped under.
package com.mojang.datafixers.kinds;

/**
 * DataFixerUpper's Applicative extends Functor with point and ap methods; this one declares none.
 */
public interface Applicative<F, Mu> {
}

/*
 * Adds two type parameters to AbstractBase and declares nothing else.
 */
package base;

import core.AbstractBase;

public abstract class TypedBase<D, T> extends AbstractBase {

}

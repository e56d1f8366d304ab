/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.branora.cotuong;

public interface ChessCallback {}

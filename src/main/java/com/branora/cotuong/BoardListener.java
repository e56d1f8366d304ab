package com.branora.cotuong;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface BoardListener {
}

/*
 * Asks AppContext.renderer to render a frame each time it runs.
 */
package com.branora.cotuong;

import core.AppContext;

public final class StaticLoopTask implements Runnable {

    @Override
    public final void run() {
        AppContext.renderer.requestRender();
    }
}

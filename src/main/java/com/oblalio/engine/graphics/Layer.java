package com.oblalio.engine.graphics;

/**
 * A drawing layer handed to the renderer. The game builds a single one and draws straight through
 * the renderer, so it holds no state of its own.
 */
public class Layer {

    public void build() {
    }
}

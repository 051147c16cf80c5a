package com;

/**
 * A step that updates the shared state; BitsliceRound is one.
 */
interface StateTransform {
  void apply(byte[] input, byte[] output);
}

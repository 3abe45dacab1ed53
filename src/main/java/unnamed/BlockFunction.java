package unnamed;

/**
 * One pass of a block transform over its state. The transforms keep their words in a shared state
 * object, so the byte arrays may go unused.
 */
interface BlockFunction {
    void processBlock(byte[] input, byte[] output);
}

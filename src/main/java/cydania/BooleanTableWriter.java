/*
 * Writes a one-slot table holding a boolean in slot 0, defaulting to false: call startTable, then
 * addBooleanField0, then endTable for its int result.
 */
package cydania;

public final class BooleanTableWriter extends FlatTable {
    public static int endTable(BufferBuilder w) {
        return w.endTable();
    }

    public static void startTable(BufferBuilder b) {
        b.startTable(1);
    }

    public static void addBooleanField0(BufferBuilder b, boolean i) {
        b.addBoolean(0, i, false);
    }
}

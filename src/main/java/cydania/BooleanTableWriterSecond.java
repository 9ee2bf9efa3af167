/*
 * Writes a table whose only slot, 0, holds a boolean with false as its default; the calls go
 * startTable, addBooleanField0, then endTable.
 */
package cydania;

public final class BooleanTableWriterSecond extends FlatTable {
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
